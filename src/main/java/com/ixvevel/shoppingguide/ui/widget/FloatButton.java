/*
 * Static helper that sets all of the float button's views from the list's scroll state in one
 * call.
 */
package com.ixvevel.shoppingguide.ui.widget;

import android.view.View;
import android.widget.TextView;

/**
 * 列表的悬浮按钮（layout_float_btn）：离开顶部时显示，滚动中显示“当前/总数”，停下后显示回到顶部
 */
public final class FloatButton {

    private FloatButton() {
    }

    public static void show(View button, View num, TextView current, TextView total, View toTop,
                            boolean visible, boolean scrolling, int position, int count) {
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The counter and the back-to-top view are never shown together: scrolling shows the
        // counter, otherwise back-to-top is shown.
        num.setVisibility(scrolling ? View.VISIBLE : View.GONE);
        toTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        // position is zero-based and count is shown as is, so position 0 and count 20 display 1
        // and 20; the texts are set even while the counter is hidden.
        current.setText(String.valueOf(position + 1));
        total.setText(String.valueOf(count));
    }
}
