/*
 * Scrollable vertical tab bar. Tabs from a TabAdapter are stacked in one LinearLayout inside the
 * ScrollView, and selected holds the index of the checked tab. Clicks and setTabSelected take the
 * same path: uncheck the old tab, check the new one, scroll to center it, then notify the
 * listener. Choosing the tab that is already selected only fires onTabReselected. setTabHeight
 * affects only tabs added after it is called, so it has to come before setTabAdapter.
 */
package com.ixvevel.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 垂直标签栏：标签取自适配器，自上而下排列，点击或 setTabSelected 选中并滚动到该标签
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * 标签选中监听；再次选中当前标签时回调 onTabReselected
     */
    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItem tab, int position);

        void onTabReselected(VerticalTabItem tab, int position);
    }

    /**
     * 标签适配器
     */
    public interface TabAdapter {
        int getCount();

        VerticalTabItem getTab(int position);
    }

    /**
     * The ScrollView's single direct child, since a ScrollView accepts only one.
     */
    private final LinearLayout tabsContainer;
    private OnTabSelectedListener listener;
    /**
     * Read only when tabs are added in setTabAdapter.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no tab is checked: no adapter has been set yet, or the adapter was empty.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int px) {
        tabHeight = px;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        listener = l;
    }

    /**
     * 按适配器重建标签（先清除旧标签），选中第一个
     */
    public void setTabAdapter(TabAdapter adapter) {
        tabsContainer.removeAllViews();
        // Reset so the old index cannot point into the new set of tabs.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            VerticalTabItem tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // The first tab is checked directly rather than through setTabSelected, so this initial
        // selection causes no listener callback and no scroll.
        if (adapter.getCount() > 0) {
            ((VerticalTabItem) tabsContainer.getChildAt(0)).setChecked(true);
            selected = 0;
        }
    }

    public void setTabSelected(int position) {
        // Out-of-range positions, including every position while there are no tabs, are ignored.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        final VerticalTabItem tab = (VerticalTabItem) tabsContainer.getChildAt(position);
        if (position == selected) {
            if (listener != null) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selected >= 0) {
            ((VerticalTabItem) tabsContainer.getChildAt(selected)).setChecked(false);
        }
        tab.setChecked(true);
        selected = position;
        // The scroll is posted so it runs after layout, when getTop and getHeight hold real
        // values. Example: with a 600px bar and a 100px tab at top 900, the target is 900 - (600 -
        // 100) / 2 = 650; ScrollView clamps targets outside its range.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
            }
        });
        // Called after the check state and selected have been updated, so the listener sees the
        // new selection.
        if (listener != null) {
            listener.onTabSelected(tab, position);
        }
    }
}
