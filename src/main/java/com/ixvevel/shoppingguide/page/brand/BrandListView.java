/*
 * Contract that the brand category list page fulfills for BrandListPresenterImpl: the host
 * activity, the list widget, the refresh and error views, and the category id and two parameters
 * sent with the request.
 */
package com.ixvevel.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ixvevel.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 品牌分类列表界面（一个分类下的品牌）
 */
public interface BrandListView {

    Activity getHostActivity();

    BetterRecyclerView getRecyclerList();

    /**
     * Sent as the id request parameter.
     */
    int getPageId();

    String getPageName();

    String getStrParam1();

    String getStrParam2();

    String getPageStatTag();

    ImageView getBackgroundImage();

    RecyclerView getRecyclerView();

    /**
     * The presenter treats null here as a sign that the page's views are gone, and then skips UI
     * updates.
     */
    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    String getBackgroundUrl();

    FrameLayout getRootLayout();
}
