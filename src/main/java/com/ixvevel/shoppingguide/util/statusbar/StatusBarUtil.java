/*
 * Makes the status bar transparent over the window and, when asked, pushes a title bar's content
 * down by the status bar height. setTranslucentBar makes the same call.
 */
package com.ixvevel.shoppingguide.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.dtk.lib_base.statusbar.StatusBarHelper;
import com.ixvevel.shoppingguide.util.common.DensityUtils;

/**
 * 描    述：透明状态栏，标题栏下移状态栏的高度
 */
public class StatusBarUtil {

    /**
     * @param padTitleBar 为 true 时标题栏顶部留出状态栏高度
     */
    public static void setupTitleBar(Activity activity, LinearLayout titleBar, boolean padTitleBar) {
        StatusBarHelper.translucent(activity, Color.TRANSPARENT);
        if (padTitleBar && titleBar != null) {
            // The height is added to the existing top padding, so each call on the same bar adds
            // it again. The other three paddings are kept.
            titleBar.setPadding(titleBar.getPaddingLeft(),
                    titleBar.getPaddingTop() + DensityUtils.getStatusBarHeight(),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public static void setTranslucentBar(Activity activity, LinearLayout titleBar, boolean padTitleBar) {
        setupTitleBar(activity, titleBar, padTitleBar);
    }
}
