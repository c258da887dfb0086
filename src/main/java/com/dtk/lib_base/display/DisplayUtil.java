/*
 * Converts dp to pixels by handing the value to DensityUtils.dp2px; the Context argument is not
 * passed on.
 */
package com.dtk.lib_base.display;

import android.content.Context;

import com.ixvevel.shoppingguide.util.common.DensityUtils;

/**
 * dp 转 px，同 util.common.DensityUtils
 */
public class DisplayUtil {

    public static int dp2px(Context context, int dp) {
        return DensityUtils.dp2px(dp);
    }
}
