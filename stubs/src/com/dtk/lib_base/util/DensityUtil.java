// Stand-in for the maker's com.dtk base library (not served): dp to pixels.
package com.dtk.lib_base.util;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
