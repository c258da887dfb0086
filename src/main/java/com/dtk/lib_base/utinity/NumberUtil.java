/*
 * Parses a number string through PriceUtil.parseDouble, so bad input yields 0.
 */
package com.dtk.lib_base.utinity;

/**
 * 数字解析，同 PriceUtil
 */
public class NumberUtil {

    public static double toDouble(String value) {
        return PriceUtil.parseDouble(value);
    }
}
