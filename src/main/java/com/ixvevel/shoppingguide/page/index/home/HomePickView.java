/*
 * View contract for the home pick page. It exposes the tab bar and background layers, the
 * staggered-grid recycler with its swipe layout, the float button parts, and two title tabs, each
 * given as layout, text and underline. isCategoryOpen reports a state flag rather than a view.
 */
package com.ixvevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 首页 - 严选 View
 */

public interface HomePickView {

    Activity getHostActivity();

    LinearLayout getTabBar();

    View getBannerBac();

    View getNorBac();

    View getPickFixationBase1();

    View getPickFixationBase2();

    View getPickBackground();

    View getRecyclerView();

    View getSnapTopLine();

    View getSnapBottomLine();

    RecyclerView getRecycler();

    SwipeToLoadLayout getSwipeLayout();

    boolean isCategoryOpen();

    LinearLayout getDragFloatViewAd();

    RelativeLayout getFloatBtn();

    LinearLayout getFloatBtnNum();

    TextView getFloatNumCurrent();

    TextView getFloatNumTotal();

    LinearLayout getFloatBtnToTop();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleUnderline();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleUnderline();

    StaggeredGridLayoutManager getLayoutManager();

}
