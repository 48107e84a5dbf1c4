/*
 * Keeps one static tab index string, overwritten by every setTabIndex call.
 */
package com.braritor.shoppingguide.cache.tab;

/**
 * 记录首页当前页卡（"-1"：无）
 */
public class TabIndexRecorder {
    private static String tabIndex = "-1";

    public static void setTabIndex(String index) {
        tabIndex = index;
    }
}
