/*
 * Presenter for one brand category tab: init sets up a vertical list with a BrandListAdapter, and
 * loadData requests that category's brands and hands them to the adapter. The request runs on the
 * io scheduler, and results arrive on the main thread. Both success and failure stop the refresh
 * indicator, and a failure also shows the error layout with a retry button. init must run before a
 * load succeeds, because the result goes to the adapter.
 */
package com.ixvevel.shoppingguide.page.brand.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.brand.BrandListView;
import com.ixvevel.shoppingguide.page.brand.adapter.BrandListAdapter;
import com.ixvevel.shoppingguide.util.common.LogUtil;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 品牌分类列表：该分类下的品牌（名称、logo、介绍及其商品）
 */
public class BrandListPresenterImpl implements BrandListPresenter {

    private final BrandListView view;
    /**
     * Null until init runs.
     */
    private BrandListAdapter adapter;

    public BrandListPresenterImpl(BrandListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new BrandListAdapter();
        view.getRecyclerList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getRecyclerList().setAdapter(adapter);
    }

    @Override
    public void loadData(final int type) {
        // Hidden at the start of each attempt, so a retry clears the previous failure.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "brand/list");
        // The int id becomes a string by concatenation, e.g. 12 becomes "12".
        map.put("id", "" + view.getPageId());
        map.put("param1", view.getStrParam1());
        map.put("param2", view.getStrParam2());
        // The base URL is set in code; the mapi.baseUrl system property overrides it inside
        // NetworkApi.
        NetworkApi.getIndexApi("http://mapi.example/")
                .listBrands(RequestParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // 页面视图已销毁（已解绑）
                    if (view.getSwipeLayout() == null) {
                        return;
                    }
                    // Stops the pull-to-refresh spinner on both the success and the failure path.
                    view.getSwipeLayout().setRefreshing(false);
                    // A null data list clears the adapter.
                    adapter.setNewData(response.getData());
                }, throwable -> {
                    // type is used only in this log line.
                    LogUtil.log("BrandListPresenterImpl-loadData-" + type + "-->" + throwable);
                    if (view.getSwipeLayout() == null) {
                        return;
                    }
                    view.getSwipeLayout().setRefreshing(false);
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    // The retry always loads with 70004, whatever type started the failed call;
                    // each failure sets the listener again, replacing the previous one.
                    view.getErrorReloadButton().setOnClickListener(v -> loadData(70004));
                });
    }
}
