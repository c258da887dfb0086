/*
 * Base for the tab items of a vertical tab layout: a FrameLayout whose subclasses must supply the
 * Checkable methods, so each tab holds a checked state.
 */
package com.ixvevel.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 垂直标签布局中可选中的标签项
 */

public abstract class VerticalTabItem extends FrameLayout implements Checkable {
    public VerticalTabItem(Context context) {
        super(context);
    }
}
