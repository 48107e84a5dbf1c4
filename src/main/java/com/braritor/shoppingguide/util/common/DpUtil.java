/*
 * Converts dp to pixels with the system display density, and reads the status-bar height from the
 * platform dimension resource.
 */
package com.braritor.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DpUtil {
    public static int dp2px(double dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 5dp at density
        // 1.5 is 7.5, which becomes 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform does not define the resource.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
