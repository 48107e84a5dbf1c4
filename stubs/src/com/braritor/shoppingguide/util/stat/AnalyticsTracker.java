// Stand-in for the analytics service (not rebuilt): each page view is written to the log.
package com.braritor.shoppingguide.util.stat;

import android.content.Context;

import com.braritor.shoppingguide.util.common.LogUtil;

public class AnalyticsTracker {
    public static void trackPageView(Context context, String pageName) {
        LogUtil.log("Analytics-page-->" + pageName);
    }

    public static void trackPageStat(Context context, String index, String type, String name, String id) {
        LogUtil.log("Analytics-stat-->" + index + "|" + type + "|" + name + "|" + id);
    }
}
