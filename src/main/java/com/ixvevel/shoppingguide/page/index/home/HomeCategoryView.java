package com.ixvevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixvevel.shoppingguide.ui.widget.GoodsListOrderByView;
import com.ixvevel.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页分类 View（getTopEmptyView 为首页的广告浮窗，getTopLayout 至 getBottomLayout 为首页的悬浮按钮）
 */

public interface HomeCategoryView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getCategoryId();

    String getStatTag();

    View getHeaderView();

    View getFooterView();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getTopEmptyView();

    RelativeLayout getTopLayout();

    LinearLayout getMiddleLayout();

    TextView getMiddleTitle();

    TextView getMiddleSubtitle();

    LinearLayout getBottomLayout();

    LinearLayout getErrorLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    FrameLayout getContentView();

}
