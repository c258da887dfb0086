/*
 * TextView subclass with no added behavior; its only constructor takes attributes, so it can be
 * inflated from XML but not built from a Context alone.
 */
package com.dtk.lib_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行文本控件
 */
public class NewTextView extends TextView {

    public NewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
