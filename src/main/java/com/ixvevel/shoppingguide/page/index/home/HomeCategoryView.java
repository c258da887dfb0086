/*
 * View contract for a home category goods page. Its presenter reaches the host activity, the
 * grid-managed recycler, the swipe layout, the float button parts, the sort bar, the error layout
 * and the reload button only through these getters, along with the category id and a stat tag.
 */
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
 * 首页分类 View
 */

public interface HomeCategoryView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * Returns a value rather than a view; a presenter can use it to pick which category's goods to
     * request.
     */
    String getCategoryId();

    String getStatTag();

    View getSnapTopLine();

    View getSnapBottomLine();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatViewAd();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatBtnToTop();

    LinearLayout getErrorLayout();

    GoodsListOrderByView getOrderView();

    Button getErrorReloadButton();

    FrameLayout getContentView();

}
