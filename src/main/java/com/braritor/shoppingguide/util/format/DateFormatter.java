/*
 * Extracts the month and the day of a millisecond timestamp, read in the device's default time
 * zone.
 */
package com.braritor.shoppingguide.util.format;

import java.util.Calendar;

/**
 * 日期格式化（本地时区）
 */
public class DateFormatter {
    /**
     * @param ms 毫秒时间
     * @return 月份 1-12
     */
    public static int getMonth(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        // Calendar.MONTH counts from 0, so a January time gives 0 and the +1 turns it into 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * @param ms 毫秒时间
     * @return 日 1-31
     */
    public static int getDay(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
