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
 * 首页 - 严选 View（getHomeErrorLayout 为首页的广告浮窗，getHomeTitle* 为首页的悬浮按钮）
 */

public interface HomePickView {

    Activity getHostActivity();

    LinearLayout getTabBar();

    View getHomeNavMain();

    View getHomeNavSecond();

    View getHomeNavThird();

    View getHomeNavFourth();

    View getPickBackground();

    View getRecyclerView();

    View getHomeTitleBarA();

    View getHomeTitleBarB();

    RecyclerView getRecycler();

    SwipeToLoadLayout getSwipeLayout();

    boolean isHomeTabShown();

    LinearLayout getHomeErrorLayout();

    RelativeLayout getHomeTitleRelative();

    LinearLayout getHomeLoadingLayout();

    TextView getHomeTitleTextA();

    TextView getHomeTitleTextB();

    LinearLayout getHomeTitleLayoutB();

    RelativeLayout getFindTitleLayout();

    TextView getFindTitleText();

    View getFindTitleUnderline();

    RelativeLayout getPickedTitleLayout();

    TextView getPickedTitleText();

    View getPickedTitleUnderline();

    StaggeredGridLayoutManager getLayoutManager();

}
