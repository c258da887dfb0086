/*
 * Horizontal bar that builds one equal-width TextView per sort option in code and keeps a selected
 * index into parallel arrays. Clicking an option selects it, recolors every option and passes the
 * matching SORTS value to the listener. getSort returns the current value at any time.
 */
package com.ixvevel.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;

/**
 * 商品列表排序栏：综合 / 销量 / 价格，选中项变色并通知监听
 */
public class GoodsListOrderByView extends LinearLayout {

    /** 排序值，作为请求参数 sort */
    public static final String[] SORTS = {"default", "sales", "price"};
    /**
     * In the same order as SORTS: NAMES[i] is the label for SORTS[i].
     */
    private static final String[] NAMES = {"综合", "销量", "价格"};

    public interface OnOrderChangeListener {
        void onOrderChange(String sort);
    }

    private OnOrderChangeListener listener;
    /**
     * Index into both arrays, starting at 0, so getSort returns the first sort value until the
     * user picks another.
     */
    private int selected;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NAMES.length; i++) {
            final int index = i;
            TextView option = new TextView(context);
            option.setText(NAMES[i]);
            option.setGravity(Gravity.CENTER);
            // The padding is in raw pixels.
            option.setPadding(0, 24, 0, 24);
            option.setOnClickListener(v -> select(index));
            // A width of 0 with weight 1 gives each option an equal share of the bar.
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showSelected();
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    public String getSort() {
        return SORTS[selected];
    }

    private void select(int index) {
        // Tapping the option that is already selected changes nothing and does not call the
        // listener.
        if (index == selected) {
            return;
        }
        selected = index;
        showSelected();
        if (listener != null) {
            listener.onOrderChange(getSort());
        }
    }

    private void showSelected() {
        // Assumes every child is one of the TextViews added in the constructor, in NAMES order.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == selected ? R.color.btn_primary : R.color.text_dark));
        }
    }
}
