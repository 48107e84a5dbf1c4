/*
 * Translates between order status labels and the codes ALL, HAS_ACCOUNT, HAS_PAID, HAS_ARRIVE and
 * HAS_LOSE_EFFICACY, in both directions. Both methods are static and return an empty string for
 * null, empty or unrecognised input.
 */
package com.braritor.shoppingguide.page.detail.util;

import android.text.TextUtils;

/**
 * 描述：订单状态码适配器.
 */
public class OrderStatusUtil {
    /**
     * 将文本状态转换未状态码
     */
    public static String toStatusCode(String statusTxt) {
        // TextUtils.isEmpty also covers null, so the switch below never receives null, which would
        // throw.
        if (TextUtils.isEmpty(statusTxt)) return "";

        String statusCode = "";
        // Matching is exact and case-sensitive; any label not listed keeps the empty default.
        switch (statusTxt) {
            case "已结算":
                statusCode = "HAS_ACCOUNT";
                break;
            case "已付款":
                statusCode = "HAS_PAID";
                break;
            case "已到账":
                statusCode = "HAS_ARRIVE";
                break;
            case "全部状态":
                statusCode = "ALL";
                break;
            case "已失效":
                statusCode = "HAS_LOSE_EFFICACY";
                break;
        }
        return statusCode;
    }

    /**
     * 将状态码转换成文本
     *
     * @param statusCode 状态码
     * @param dash       是否支持破折号-
     */
    public static String toStatusLabel(String statusCode, boolean dash) {
        if (TextUtils.isEmpty(statusCode)) return "";

        String statusLabel = "";
        // A code outside the five listed keeps the empty default.
        switch (statusCode) {
            case "ALL":
                statusLabel = "";
                break;
            case "HAS_ACCOUNT":
                statusLabel = "";
                break;
            case "HAS_PAID":
                statusLabel = "";
                break;
            case "HAS_ARRIVE":
                statusLabel = "";
                break;
            case "HAS_LOSE_EFFICACY":
                // Only this code depends on dash: true yields "--".
                statusLabel = dash ? "--" : "";
                break;
        }
        return statusLabel;
    }
}
