/*
 * Getter contract a goods list presenter reads to reach the host activity, the list, the
 * swipe-to-load container, the floating counter button with its current and total texts and to-top
 * area, the error reload layout and button, and the loading layout with its message text. It holds
 * no state and fixes no call order.
 */
package com.ixvevel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 9.9 合集商品列表页（NineGatherGoodsListActivity）交给 GoodsListPresenter 的视图
 */
public interface GoodsListView {

    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatBtnToTopLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();
}
