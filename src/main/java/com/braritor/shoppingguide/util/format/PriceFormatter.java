/*
 * Normalizes price strings for display and parses them to numbers, falling back to a fixed result
 * instead of throwing on empty or non-numeric input.
 */
package com.braritor.shoppingguide.util.format;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 价格格式化
 */
public class PriceFormatter {
    /**
     * 去掉多余的尾零，如 "10.0" → "10"，"9.90" → "9.9"；不是数字时原样返回
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            // Surrounding spaces are trimmed first. toPlainString avoids the exponent form that
            // stripping can leave: "100" strips to 1E+2 but prints as "100".
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * 转为数值，为空或不是数字时为 0
     */
    public static double toDouble(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        try {
            return Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
