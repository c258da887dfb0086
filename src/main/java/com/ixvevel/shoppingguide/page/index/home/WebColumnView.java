/*
 * View contract for a web column page: a web view and its page URL, a swipe layout, and loading
 * and error layouts with a reload button.
 */
package com.ixvevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixvevel.shoppingguide.page.index.home.view.ExtendedWebView;

/**
 * 首页网页栏目 View
 */

public interface WebColumnView {

    Activity getHostActivity();

    SwipeToLoadLayout getSwipeLayout();

    ExtendedWebView getWebView();

    String getPageUrl();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();

}
