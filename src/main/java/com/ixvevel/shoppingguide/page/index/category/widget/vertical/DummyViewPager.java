/*
 * A ViewPager subclass with only the XML constructor, so it can be declared in layouts; it adds no
 * behavior of its own.
 */
package com.ixvevel.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 分类页的二级分类翻页容器
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
