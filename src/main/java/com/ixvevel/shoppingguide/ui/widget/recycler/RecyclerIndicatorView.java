/*
 * Horizontal RecyclerView that acts as a tab strip for a ViewPager. The item count and labels come
 * from the pager's adapter, and the pager's current item decides which label is drawn as selected.
 * setViewPager wires both directions: tapping a label sets the pager's page, and a page change
 * rebinds every label and scrolls the selected one into view. Nothing is shown until setViewPager
 * installs the internal adapter, and the count is read from the pager adapter each time the list
 * asks for it.
 */
package com.ixvevel.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.util.common.DensityUtils;

/**
 * 横向列表形式的页面指示器：每项的文字取自 ViewPager 适配器的 getPageTitle，点击切换页面，翻页时选中对应项并滚动到可见位置
 */
public class RecyclerIndicatorView extends RecyclerView {

    private ViewPager viewPager;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setViewPager(ViewPager pager) {
        // Must be set before setAdapter below, because the internal adapter reads it on every
        // count and bind.
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A full rebind is used because two labels change their look at once: the old
                // selection and the new one.
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setAdapter(new IndicatorAdapter());
    }

    private class IndicatorAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView item = new TextView(parent.getContext());
            item.setGravity(Gravity.CENTER);
            // Each label is 80 dp wide and fills the strip's height.
            item.setLayoutParams(new LayoutParams(DensityUtils.dp2px(80), ViewGroup.LayoutParams.MATCH_PARENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            TextView item = (TextView) holder.itemView;
            // The selection is read from the pager on each bind rather than stored here.
            boolean selected = position == viewPager.getCurrentItem();
            item.setText(viewPager.getAdapter().getPageTitle(position));
            item.setSelected(selected);
            // The selected label is 15 sp in color_white; the others are 13 sp in color_white_70.
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 15 : 13);
            item.setTextColor(getResources().getColor(selected ? R.color.color_white : R.color.color_white_70));
            // The click goes through the pager, whose page-change callback then refreshes this
            // list.
            item.setOnClickListener(v -> viewPager.setCurrentItem(position));
        }

        @Override
        public int getItemCount() {
            PagerAdapter adapter = viewPager.getAdapter();
            // A pager with no adapter gives an empty strip.
            return adapter == null ? 0 : adapter.getCount();
        }
    }
}
