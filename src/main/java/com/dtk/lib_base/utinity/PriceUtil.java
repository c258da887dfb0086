/*
 * Parses and formats price strings without throwing: null or non-numeric input gives 0 when
 * parsed, and is returned as it came (null as "") when formatted.
 */
package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

/**
 * 价格字符串的解析与显示
 */
public class PriceUtil {

    /**
     * 解析失败返回 0
     */
    public static double parseDouble(String price) {
        try {
            // trim lets " 9.9 " parse as 9.9; a null price throws NullPointerException here, which
            // the catch turns into 0.
            return Double.parseDouble(price.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String price) {
        return parseDouble(price);
    }

    /**
     * 去掉末尾的 0："10.00" → "10"，"9.90" → "9.9"；不是数字时原样返回
     */
    public static String formatPrice(String price) {
        try {
            // BigDecimal keeps the decimal digits exact, and toPlainString avoids exponent form:
            // "100.00" strips to 1E+2, which prints as "100".
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NullPointerException | NumberFormatException e) {
            return price == null ? "" : price;
        }
    }
}
