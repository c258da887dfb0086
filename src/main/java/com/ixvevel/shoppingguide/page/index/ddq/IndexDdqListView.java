/*
 * Contract through which IndexDdqListPresenterImpl, built with the fragment in
 * IndexDdqNewListFragment.initPresenter, reaches one list page. It exposes the round being shown,
 * the host activity, three tag strings, the recycler with its swipe layout and layout manager, and
 * the empty, error, loading and float button views.
 */
package com.ixvevel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixvevel.shoppingguide.model.RushBuyRoundBean;
import com.ixvevel.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 首页抢购列表 View
 */

public interface IndexDdqListView {

    RushBuyRoundBean getRoundBean();

    Activity getHostActivity();

    /**
     * In IndexDdqNewListFragment, all three tag getters return null. The float button, coordinator
     * and app bar getters forward to IndexDdqNewFragment's static fields.
     */
    String getTagOne();

    String getTagTwo();

    String getTagThree();

    BetterRecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBaseLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    LinearLayout getLinearLoading();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();


}
