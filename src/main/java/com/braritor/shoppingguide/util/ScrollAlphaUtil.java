/*
 * Tints a view with color_primary at an alpha that grows with the scroll offset t over a fixed
 * fade distance.
 */
package com.braritor.shoppingguide.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

import com.dataoke.shoppingguide.app1217436.R;
import com.dtk.lib_base.util.DensityUtil;

/**
 * 标题栏随滑动渐显：滑动距离在渐变区间内时背景透明度由 0 增至 1
 */
public class ScrollAlphaUtil {
    private static final int FADE_DISTANCE_DP = 120;

    public static void applyScrollAlpha(Context context, int t, int oldt, View view) {
        int distance = DensityUtil.dp2px(context, FADE_DISTANCE_DP);
        // If distance is 240px, t = 120 gives 120*255/240 = 127 by integer division, t of 240 or
        // more caps at 255, and a negative t counts as 0.
        int alpha = Math.min(255, Math.max(0, t) * 255 / distance);
        view.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.color_primary), alpha));
    }
}
