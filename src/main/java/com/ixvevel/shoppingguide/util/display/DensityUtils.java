package com.ixvevel.shoppingguide.util.display;

/**
 * 描    述：dp 转 px，同 util.common.DensityUtils
 */
public class DensityUtils {

    public static int dp2px(double dp) {
        return com.ixvevel.shoppingguide.util.common.DensityUtils.dp2px(dp);
    }
}
