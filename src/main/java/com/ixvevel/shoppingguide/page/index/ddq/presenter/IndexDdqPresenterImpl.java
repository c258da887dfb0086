/*
 * Loads the rush-buy rounds and turns them into pages. initPageData requests the round list on an
 * IO thread and handles the result on the main thread. showRounds installs one pager page per
 * round, links the indicator and jumps to the current round. showError shows a reload button that
 * restarts initPageData, and the loading panel is shown for every request, including reloads.
 */
package com.ixvevel.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.model.RushBuyRoundBean;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.index.ddq.IndexDdqView;
import com.ixvevel.shoppingguide.page.index.ddq.adapter.RushBuyRoundPagerAdapter;
import com.ixvevel.shoppingguide.page.index.ddq.bean.DdqRoundListBean;
import com.ixvevel.shoppingguide.ui.widget.HackyViewPager;
import com.ixvevel.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页抢购页面 Presenter：场次作为标签，每个场次一页商品列表
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void initPageData() {
        view.getLinearLoading().setVisibility(View.VISIBLE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "ddq/rounds");
        NetworkApi.getIndexApi("http://mapi.example/")
                .listDdqRounds(RequestParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    LogUtil.logDebug("IndexDdqPresenterImpl--rounds-->" + response.getStatus());
                    if (view.getViewPager() == null) {
                        return; // 视图已销毁
                    }
                    // Missing data or a missing round list counts as an error. An empty round list
                    // is not an error and produces an empty pager.
                    if (response.getData() == null || response.getData().getRounds() == null) {
                        showError();
                        return;
                    }
                    view.getLinearLoading().setVisibility(View.GONE);
                    showRounds(response.getData());
                }, throwable -> {
                    LogUtil.logError("IndexDdqPresenterImpl--rounds-->" + throwable);
                    if (view.getViewPager() != null) {
                        showError();
                    }
                });
    }

    private void showRounds(DdqRoundListBean data) {
        List<RushBuyRoundBean> rounds = data.getRounds();
        HackyViewPager viewPager = view.getViewPager();
        viewPager.setAdapter(new RushBuyRoundPagerAdapter(view.getChildManager(), rounds));
        // Attached after the adapter is set, so the indicator reads the new adapter's pages.
        view.getRecIndicator().setViewPager(viewPager);
        // Every round whose value equals the current one moves the pager, so with duplicates the
        // last match wins. If none matches, the pager stays on its first page. The jump is
        // immediate, without smooth scrolling.
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getRound().equals(data.getCurrent())) {
                viewPager.setCurrentItem(i, false);
            }
        }
    }

    private void showError() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // Each error replaces the previous click listener, so one click starts one reload.
        view.getBtnErrorReload().setOnClickListener(v -> initPageData());
    }
}
