/*
 * Contract that the brand page fulfills for BrandPresenterImpl: the host activity, loading and
 * error views, tab layout, pager, title and top image.
 */
package com.ixvevel.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.ixvevel.shoppingguide.ui.widget.HackyViewPager;
import com.ixvevel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 品牌界面（品牌分类选项卡）
 */
public interface BrandView {

    BaseFgActivity getBaseActivity();

    /**
     * The presenter treats null here as a sign that the page is closed, and then skips UI updates.
     */
    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();
}
