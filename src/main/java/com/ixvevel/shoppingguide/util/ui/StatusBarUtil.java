/*
 * Delegates to util.statusbar.StatusBarUtil.setupTitleBar, so the bar turns transparent and the
 * title bar is padded when padTitleBar is true.
 */
package com.ixvevel.shoppingguide.util.ui;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * 描    述：透明状态栏，同 util.statusbar.StatusBarUtil
 */
public class StatusBarUtil {

    public static void initStatusBar(Activity activity, LinearLayout titleBar, boolean padTitleBar) {
        com.ixvevel.shoppingguide.util.statusbar.StatusBarUtil.setupTitleBar(activity, titleBar, padTitleBar);
    }
}
