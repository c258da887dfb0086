/*
 * Static helpers that convert dp to pixels and read the status bar height from the app's
 * resources, falling back to system resources when no app context is set.
 */
package com.ixvevel.shoppingguide.util.common;

import android.content.res.Resources;

import com.ixvevel.shoppingguide.ShoppingGuideApp;

/**
 * 描    述：尺寸换算（px = dp × density）与状态栏高度
 */
public class DensityUtils {

    private static Resources resources() {
        return ShoppingGuideApp.getContext() != null
                ? ShoppingGuideApp.getContext().getResources() : Resources.getSystem();
    }

    public static int dp2px(double dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * resources().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources res = resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, so the height is then 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
