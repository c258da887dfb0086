/*
 * Drives the 9.9 page. requestData fetches nav entries and tabs, fills the navigation row, and
 * builds the ViewPager once with one NineGoodsListFragment per tab. Later requests, such as
 * pull-to-refresh, keep the pages and reload only the visible tab. The pages list follows the
 * pager adapter's order, so a pager index selects its fragment. Each callback first checks
 * getViewPager for null and stops there, so a response that arrives after the view returns no
 * pager changes nothing.
 */
package com.ixvevel.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.index.nine.IndexNineView;
import com.ixvevel.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.ixvevel.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.ixvevel.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.ixvevel.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.ixvevel.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9 页：请求快捷入口与标签，标签页放进 ViewPager，每个标签一页商品
 */
public class IndexNinePresenter {

    private final IndexNineView view;
    private final NineNavigationAdapter navigationAdapter = new NineNavigationAdapter();
    /**
     * Kept in the same order as the tabs in the pager adapter, so getCurrentItem can index
     * straight into it.
     */
    private final List<NineGoodsListFragment> pages = new ArrayList<>();

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    /**
     * 请求 9.9 页数据：70002 首次加载（显示加载中），70001 下拉刷新
     */
    public void requestData(int type) {
        // Only a first load (70002) swaps the error panel for the loading panel; a refresh
        // (70001), or any other value, leaves both panels as they are and relies on the swipe
        // indicator.
        if (type == 70002) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "nine/index");
        NetworkApi.getIndexApi("http://mapi.example/")
                .nineIndex(RequestParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    //页面视图已销毁（已解绑）
                    if (view.getViewPager() == null) {
                        return;
                    }
                    showNavigation(response.getData().getNav());
                    ViewPager viewPager = view.getViewPager();
                    // No adapter yet means this is the first success, so the tabs are built now;
                    // after that they are never rebuilt, even if a later response lists different
                    // tabs.
                    if (viewPager.getAdapter() == null) {
                        showTabs(response.getData().getTabs());
                    } else if (!pages.isEmpty()) {
                        //刷新时重新加载当前标签页
                        pages.get(viewPager.getCurrentItem()).reload();
                    }
                    view.getErrorReloadLayout().setVisibility(View.GONE);
                    endLoading();
                }, throwable -> {
                    LogUtil.e("IndexNinePresenter--nine/index--->" + throwable);
                    if (view.getViewPager() == null) {
                        return;
                    }
                    endLoading();
                    // The retry panel appears only if the tabs were never built; a failed refresh
                    // keeps the existing pages and just stops the indicators.
                    if (view.getViewPager().getAdapter() == null) {
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retries as a first load so that the loading panel shows again.
                                requestData(70002);
                            }
                        });
                    }
                });
    }

    /** 下拉刷新 */
    public void refresh() {
        requestData(70001);
    }

    /** 推送带来的链接交给系统打开 */
    public void jumpPage(String url) {
        // A null or empty url is ignored; otherwise the system picks an app that handles
        // ACTION_VIEW for it.
        if (!TextUtils.isEmpty(url)) {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private void showNavigation(List<NineIndexBean.Nav> navs) {
        RecyclerView recycler = view.getNavigationRecycler();
        // The layout manager and adapter are attached only once, and later calls just swap the
        // data.
        if (recycler.getAdapter() == null) {
            recycler.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(navigationAdapter);
        }
        navigationAdapter.setNewData(navs);
    }

    private void showTabs(final List<NineIndexBean.Tab> tabs) {
        // Cleared first so the list holds only the fragments of the adapter being built; for
        // example, 3 tabs give a pages list of size 3 that matches pager positions 0 to 2.
        pages.clear();
        TitledPagerAdapter adapter = new TitledPagerAdapter(view.getSupportFragmentManager());
        for (NineIndexBean.Tab tab : tabs) {
            pages.add(NineGoodsListFragment.newInstance(tab.getId()));
            adapter.add(pages.get(pages.size() - 1), tab.getName());
        }
        view.getViewPager().setAdapter(adapter);
        // Bound after setAdapter, so the strip attaches to a pager that already has its pages.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    private void endLoading() {
        // Hides both the first-load panel and the pull-to-refresh spinner, whichever one started
        // the request.
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
