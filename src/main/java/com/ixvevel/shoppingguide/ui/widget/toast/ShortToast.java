/*
 * Shows text briefly through the shared CustomToast, which must already have been initialised.
 */
package com.ixvevel.shoppingguide.ui.widget.toast;

import android.widget.Toast;

/**
 * 描    述：显示短时长自定义toast的工具方法
 */

public class ShortToast {

    public static void showShortToast(String txt) {
        CustomToast.getInstance().show(txt, Toast.LENGTH_SHORT);
    }
}
