// Stand-in for the analytics service where it sends: sendEvent writes the event to the log; the routes are computed for real.
package com.braritor.shoppingguide.util.stat.event.track;

import android.content.Context;
import android.text.TextUtils;

import com.braritor.shoppingguide.util.common.LogUtil;

/**
 * 事件统计：事件路径由来源与当前位置拼成；发送只写入日志（统计服务的替身）
 */
public class EventStatUtil {
    public static void sendEvent(Context context, String eventType, String eventName, String eventModule,
                                 String pageType, String eventExtra) {
        // Fields are joined with | in argument order; a null argument appears as the text null.
        LogUtil.log("EventStat-->" + eventType + "|" + eventName + "|" + eventModule + "|" + pageType + "|" + eventExtra);
    }

    /**
     * @param reset true 时路径从当前位置重新开始
     */
    public static String getEventRoute(boolean reset, String from, String current) {
        // Routes are chained with _: from "home" and current "search" give "home_search". A reset,
        // or an empty or null from, starts again at current alone.
        if (reset || TextUtils.isEmpty(from)) {
            return current;
        }
        return from + "_" + current;
    }
}
