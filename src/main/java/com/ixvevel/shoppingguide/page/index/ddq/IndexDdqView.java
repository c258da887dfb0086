/*
 * Contract through which IndexDdqPresenterImpl, created with the fragment in
 * IndexDdqNewFragment.initPresenter, reaches the host page's activity, child fragment manager, tab
 * indicator, view pager, and loading and error views.
 */
package com.ixvevel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvevel.shoppingguide.ui.widget.HackyViewPager;
import com.ixvevel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 首页抢购页面 View
 */

public interface IndexDdqView {

    Activity getHostActivity();

    FragmentManager getChildManager();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewPager();

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

}
