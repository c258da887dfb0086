/*
 * Loads the home pick grid in two feeds, picked and find, through the shared HomeGoodsList, and
 * keeps the feed titles matched to the selected feed. refreshData wires the list and the title
 * clicks on first use and then reloads page 1. Switching feed and scrolling to the end both go
 * through load, which sends the feed and page and hands each response to the list on the main
 * thread. After each applied response, a pending link in the static pushUrl is opened once the
 * list has items. release disposes all pending requests.
 */
package com.ixvevel.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.GoodsPageBean;
import com.ixvevel.shoppingguide.network.ApiResponse;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.index.home.HomePickView;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页 - 严选 Presenter：精选 / 发现两种商品流，下拉刷新，滚到末尾加载下一页，推送链接
 */
public class HomePickPresenter {

    /** 推送来的链接，列表数据到了再打开；下拉刷新时清空 */
    public static String pushUrl = "";

    private static final String FEED_PICKED = "picked";
    private static final String FEED_FIND = "find";

    private final HomePickView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Selected feed, read by load when each request is built; only switchFeed changes it.
     */
    private String feed = FEED_PICKED;

    private final HomeGoodsList list = new HomeGoodsList() {
        @Override
        int lastVisible() {
            // The grid has two columns. The array of size 2 receives each column's last visible
            // index and the larger one wins, so [17, 18] gives 18. StaggeredGridLayoutManager
            // rejects an array shorter than its span count.
            int[] positions = view.getLayoutManager().findLastVisibleItemPositions(new int[2]);
            return Math.max(positions[0], positions[1]);
        }

        @Override
        void onPosition(int position) {
            updatePosition(position);
        }

        @Override
        void loadMore() {
            // Next page of the current feed; onScrolled calls this only when no load is pending.
            load(page + 1);
        }
    };

    public HomePickPresenter(HomePickView view) {
        this.view = view;
    }

    /**
     * 重新加载当前商品流的第一页；列表还没有适配器时先装上
     */
    public void refreshData() {
        // A missing adapter marks the first call, so attaching, the title listeners and the title
        // colors are set up once; later calls only reload.
        if (view.getRecycler().getAdapter() == null) {
            list.attach(view.getRecycler());
            view.getPickedTitleLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFeed(FEED_PICKED);
                }
            });
            view.getFindTitleLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchFeed(FEED_FIND);
                }
            });
            showFeedTitles();
        }
        // Page 1 replaces the list through HomeGoodsList.loaded.
        load(1);
    }

    private void switchFeed(String newFeed) {
        // Tapping the title that is already selected does nothing; a new feed recolors the titles
        // and reloads from page 1.
        if (!newFeed.equals(feed)) {
            feed = newFeed;
            showFeedTitles();
            load(1);
        }
    }

    private void showFeedTitles() {
        // The selected title gets the primary color and a visible underline. The other gets dark
        // text and an invisible underline, which keeps its space in the layout.
        boolean picked = FEED_PICKED.equals(feed);
        view.getPickedTitleText().setTextColor(view.getHostActivity().getResources().getColor(picked ? R.color.btn_primary : R.color.text_dark));
        view.getFindTitleText().setTextColor(view.getHostActivity().getResources().getColor(picked ? R.color.text_dark : R.color.btn_primary));
        view.getPickedTitleUnderline().setVisibility(picked ? View.VISIBLE : View.INVISIBLE);
        view.getFindTitleUnderline().setVisibility(picked ? View.INVISIBLE : View.VISIBLE);
    }

    private void load(final int newPage) {
        // Blocks further next-page requests from onScrolled until one of the callbacks clears it.
        list.loading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "home/pick");
        map.put("feed", feed);
        map.put("page", "" + newPage);
        disposables.add(NetworkApi.getIndexApi("http://mapi.example/")
                .homePick(RequestParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<GoodsPageBean<GoodsBean>>>() {
                    @Override
                    public void accept(ApiResponse<GoodsPageBean<GoodsBean>> response) {
                        list.loading = false;
                        // With no swipe layout the data is dropped and the page number stays the
                        // same, so nothing is applied and no push link opens.
                        if (view.getSwipeLayout() != null) {
                            view.getSwipeLayout().setRefreshing(false);
                            list.loaded(newPage, response.getData());
                            // Runs after loaded so that the item count check in handlePushUrl sees
                            // the new data.
                            handlePushUrl(pushUrl);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure shows no error view; the page number is unchanged, so reaching
                        // the end again retries the same page.
                        list.loading = false;
                        if (view.getSwipeLayout() != null) {
                            view.getSwipeLayout().setRefreshing(false);
                        }
                    }
                }));
    }

    /**
     * 悬浮按钮按最后可见的位置显示；分类选择打开时不动
     */
    public void updatePosition(int position) {
        // While the category chooser is open, scroll events leave the float button and the ad as
        // they are.
        if (!view.isCategoryOpen()) {
            list.show(view.getDragFloatViewAd(), view.getFloatBtn(), view.getFloatBtnNum(),
                    view.getFloatNumCurrent(), view.getFloatNumTotal(), view.getFloatBtnToTop(),
                    view.getRecycler(), position);
        }
    }

    /**
     * 推送链接交给系统打开；列表还没有数据时留在 pushUrl，数据到了再打开
     */
    public void handlePushUrl(String url) {
        // Both conditions are needed: an empty link is ignored, and while there are no items the
        // link stays in pushUrl for the next applied response.
        if (!TextUtils.isEmpty(url) && list.adapter.getItemCount() > 0) {
            // Cleared before opening so that later page loads do not open the same link again.
            pushUrl = "";
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void release() {
        // clear disposes every pending request, so no callback reaches the view afterwards, and
        // the container stays usable for later loads.
        disposables.clear();
    }
}
