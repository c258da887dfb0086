/*
 * Scrollable tab bar whose tabs are TextViews in one horizontal LinearLayout, rebuilt from a
 * ViewPager adapter's page count and titles. setViewPager stores the pager, listens for page
 * changes and builds the tabs, and notifyDataSetChanged rebuilds them when the adapter's pages
 * change. updateTabs is the one place that styles tabs: it gives the pager's current tab the
 * selected size and color, gives the rest the normal ones, and then scrolls the selected tab into
 * view. The text sizes and scroll offset are shared fields read on every restyle.
 */
package com.ixvevel.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.shoppingguide.util.common.DensityUtils;

/**
 * 与 ViewPager 绑定的文字标签栏：标题取自适配器的 getPageTitle，点击切换页面，翻页时选中对应标签并滚动到可见位置
 */
public class CustomTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#FF4D4D");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    /**
     * The only direct child, since a HorizontalScrollView holds a single child; all tabs go inside
     * it.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Sizes are in sp and are applied with COMPLEX_UNIT_SP.
     */
    private float selectedTextSize = 15;
    private float normalTextSize = 14;
    /**
     * In pixels; 0 until setScrollOffset is called.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selected, float normal) {
        selectedTextSize = selected;
        normalTextSize = normal;
        // Restyles the existing tabs at once; before any pager is set the container is empty and
        // nothing changes.
        updateTabs();
    }

    /**
     * 自动滚动到选中标签时，标签左边距离可见区域左边的偏移
     */
    public void setScrollOffset(int offset) {
        // Takes effect on the next restyle, which happens on a page change or a rebuild.
        scrollOffset = offset;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only restyles and scrolls; the tabs are not rebuilt on a page change.
                updateTabs();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Builds the tabs now, so the pager should already have its adapter; otherwise the bar
        // stays empty until notifyDataSetChanged is called again.
        notifyDataSetChanged();
    }

    /**
     * 按适配器当前的页面重建标签
     */
    public void notifyDataSetChanged() {
        // Requires setViewPager first, because viewPager is read without a null check.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 10 dp of horizontal padding on each side, so each tab's width follows its title.
            int padding = DensityUtils.dp2px(10);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This triggers onPageSelected above, which restyles the tabs.
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTabAt(int position) {
        // Returns null for a position outside the current tabs.
        return (TextView) tabsContainer.getChildAt(position);
    }

    private void updateTabs() {
        // With no pager, tab 0 is styled as selected.
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == current;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
        View selectedTab = tabsContainer.getChildAt(current);
        if (selectedTab != null) {
            // Scrolls so the selected tab's left edge sits scrollOffset pixels from the visible
            // left edge, clamped at 0. For example, left 300 with offset 100 scrolls to 200, while
            // left 50 scrolls to 0.
            smoothScrollTo(Math.max(0, selectedTab.getLeft() - scrollOffset), 0);
        }
    }
}
