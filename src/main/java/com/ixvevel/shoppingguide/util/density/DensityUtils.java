package com.ixvevel.shoppingguide.util.density;

/**
 * 描    述：dp 转 px，同 util.common.DensityUtils
 */
public class DensityUtils {

    public static int toPx(double dp) {
        return com.ixvevel.shoppingguide.util.common.DensityUtils.dp2px(dp);
    }
}
