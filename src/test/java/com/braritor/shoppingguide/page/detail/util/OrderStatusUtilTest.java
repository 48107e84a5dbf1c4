/*
 * Pins OrderStatusUtil's two conversions: status text to status code, and status code plus a flag
 * to a display label.
 */
package com.braritor.shoppingguide.page.detail.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrderStatusUtilTest {

    @Test
    public void statusTextToCode() {
        // Unknown text, the empty string and null all map to an empty code rather than throwing.
        String[][] pairs = {{"已结算", "HAS_ACCOUNT"}, {"已付款", "HAS_PAID"}, {"已到账", "HAS_ARRIVE"},
                {"全部状态", "ALL"}, {"已失效", "HAS_LOSE_EFFICACY"}, {"未知", ""}, {"", ""}, {null, ""}};
        for (String[] pair : pairs) {
            assertEquals(pair[1], OrderStatusUtil.toStatusCode(pair[0]));
        }
    }

    @Test
    public void statusCodeToLabel() {
        // Only HAS_LOSE_EFFICACY with the flag true gives "--"; the same code with false, and
        // every other code whether known, unknown or empty, give an empty label.
        assertEquals("--", OrderStatusUtil.toStatusLabel("HAS_LOSE_EFFICACY", true));
        assertEquals("", OrderStatusUtil.toStatusLabel("HAS_LOSE_EFFICACY", false));
        assertEquals("", OrderStatusUtil.toStatusLabel("HAS_PAID", true));
        assertEquals("", OrderStatusUtil.toStatusLabel("UNKNOWN", true));
        assertEquals("", OrderStatusUtil.toStatusLabel("", true));
    }
}
