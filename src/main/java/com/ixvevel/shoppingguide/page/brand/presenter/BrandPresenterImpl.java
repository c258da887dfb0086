/*
 * Presenter for the brand page: loadData fetches the brand categories, then showCategories sets
 * the page title, loads the top image and builds one pager page per category. The request runs on
 * the io scheduler, results arrive on the main thread, and the loading layout stays visible while
 * it runs. On failure, an error layout appears whose retry button calls loadData again from the
 * start. Each successful load sets a new pager adapter, which replaces the earlier pages.
 */
package com.ixvevel.shoppingguide.page.brand.presenter;

import android.text.TextUtils;
import android.view.View;

import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.brand.BrandCategoryListFragment;
import com.ixvevel.shoppingguide.page.brand.BrandView;
import com.ixvevel.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.ixvevel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.ixvevel.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.ixvevel.shoppingguide.util.common.LogUtil;
import com.ixvevel.shoppingguide.util.picload.ImageLoader;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 品牌界面：服务器的品牌分类作为选项卡，每个分类一个 BrandCategoryListFragment
 */
public class BrandPresenterImpl implements BrandPresenter {

    private final BrandView view;

    public BrandPresenterImpl(BrandView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The error is hidden and loading shown on each attempt, retries included.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        // Only the route is set here; RequestParamsUtil adds the timestamp and the token.
        map.put("r", "brand/cates");
        NetworkApi.getIndexApi("http://mapi.example/")
                .listBrandCategories(RequestParamsUtil.buildParams(map, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // 页面已关闭（视图已解绑）
                    if (view.getLoadingLayout() == null) {
                        return;
                    }
                    // Loading is hidden before the pages are built.
                    view.getLoadingLayout().setVisibility(View.GONE);
                    // data must not be null, because showCategories reads bean fields directly.
                    showCategories(response.getData());
                }, throwable -> {
                    LogUtil.log("BrandPresenterImpl-loadData-->" + throwable);
                    if (view.getLoadingLayout() == null) {
                        return;
                    }
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    view.getErrorReloadButton().setOnClickListener(v -> loadData());
                });
    }

    private void showCategories(BrandCategoryBean bean) {
        BaseFgActivity activity = view.getBaseActivity();
        // 打开界面时传入的标题优先，否则用服务器的标题
        String title = activity.getIntent().getStringExtra("intent_title");
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the server title.
        view.getTitleView().setText(TextUtils.isEmpty(title) ? bean.getTitle() : title);
        ImageLoader.loadImage(activity, bean.getTop_image(), view.getTopBarImage());

        // The pages are held by the activity's support fragment manager.
        TitledPagerAdapter adapter = new TitledPagerAdapter(activity.getSupportFragmentManager());
        List<BrandCategoryBean.Category> list = bean.getList();
        for (int i = 0; i < list.size(); i++) {
            BrandCategoryBean.Category category = list.get(i);
            // Each page gets the category's values, its index i and the fixed source tag "brand";
            // the tab title is the category name.
            adapter.add(BrandCategoryListFragment.newInstance(category.getId(), category.getName(),
                    category.getParam1(), category.getParam2(), i, category.getBg_url(), "brand"), category.getName());
        }
        // The adapter is set first, so the pager already has its pages when the tab layout is
        // bound to it.
        view.getViewPager().setAdapter(adapter);
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
