/*
 * Horizontal top bar with a title that fills the width and an optional back button added on the
 * left.
 */
package com.dtk.lib_view.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 顶部栏：左侧返回按钮，中间标题
 */
public class QMUITopBar extends LinearLayout {

    /**
     * Null until addLeftBackImageButton first runs.
     */
    private TextView backButton;
    private final TextView title;

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // The size is in sp, the default unit of setTextSize.
        title.setTextSize(17);
        // Zero width with weight 1 lets the title take all the space the other children leave, so
        // it is centered in that space rather than across the whole bar.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 左侧返回按钮，第一次调用时加上
     */
    public View addLeftBackImageButton() {
        if (backButton == null) {
            // Later calls return this same view, so every caller that attaches a click listener
            // gets the one button.
            backButton = new TextView(getContext());
            backButton.setText("返回");
            // These padding values are pixels, not dp.
            backButton.setPadding(30, 20, 30, 20);
            // Index 0 places the button before the title.
            addView(backButton, 0);
        }
        return backButton;
    }

    /**
     * 设置标题
     */
    public void setTitle(String text) {
        title.setText(text);
    }
}
