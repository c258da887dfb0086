/*
 * Presents the goods list of one 9.9 collection. prepare attaches the adapter, the back-to-top
 * button and the retry button, and requestData loads page 1 for the id in the host Intent's
 * "intent_tag" extra. The static requestGoods builds the nine/list request, and
 * NineGoodsListFragment also uses it for tab ids. The total from the latest response is shared
 * with the scroll listener, which shows it next to the last visible position. requestData fills
 * the adapter that prepare attaches, so results are not shown unless prepare has run.
 */
package com.ixvevel.shoppingguide.page.index.nine.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.GoodsPageBean;
import com.ixvevel.shoppingguide.network.ApiResponse;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.index.nine.GoodsListView;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ixvevel.shoppingguide.ui.widget.FloatButton;
import com.ixvevel.shoppingguide.util.common.LogUtil;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9 合集商品列表：合集 id 取自页面 Intent 的 intent_tag
 */
public class NineGatherGoodsListPresenter implements GoodsListPresenter {

    private final GoodsListView view;
    private final GoodsListAdapter<GoodsBean> adapter = new GoodsListAdapter<>();
    /**
     * Total count from the latest response, 0 until one arrives; the scroll listener reads it on
     * every update.
     */
    private int total;

    public NineGatherGoodsListPresenter(GoodsListView view) {
        this.view = view;
    }

    /**
     * 合集（或 9.9 标签）id 的一页商品，在主线程收到
     */
    public static Observable<ApiResponse<GoodsPageBean<GoodsBean>>> requestGoods(Context context, String id, int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "nine/list");
        map.put("id", id);
        // The page number is sent as a decimal string, so 1 becomes "1".
        map.put("page", "" + page);
        // The work runs on the io scheduler and results come back on the main thread, so
        // subscribers can touch views directly.
        return NetworkApi.getIndexApi("http://mapi.example/")
                .nineGoods(RequestParamsUtil.buildParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void prepare() {
        final RecyclerView recycler = view.getRecyclerView();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getHostActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        //返回顶部按钮：离开顶部时显示，滑动中显示 当前/总数，停下后显示“顶部”
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True from the first non-idle scroll state until the list settles back to idle.
            private boolean scrolling;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                // Calls onScrolled with zero deltas so the button is redrawn on a state change
                // alone, for example when a fling stops and no further scroll event follows.
                onScrolled(recyclerView, 0, 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Passes whether the list can still scroll up (that is, it is away from the top),
                // the scrolling flag, the last visible position and total; for example, 12 and 200
                // after scrolling down.
                FloatButton.show(view.getFloatBtn(), view.getFloatBtnNumLayout(), view.getCurrentNumText(),
                        view.getTotalNumText(), view.getFloatBtnToTopLayout(),
                        recyclerView.canScrollVertically(-1), scrolling, layoutManager.findLastVisibleItemPosition(), total);
            }
        });
        view.getFloatBtnToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries as a first load, which brings the loading panel back.
                requestData(70002);
            }
        });
    }

    @Override
    public void requestData(int type) {
        if (type == 70002) {
            view.getErrorReloadLayout().setVisibility(View.GONE);
            view.getLoadingMessageText().setText("正在加载商品...");
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // The id comes from the Intent built by NineNavigationAdapter; if the extra is missing,
        // getStringExtra returns null.
        String id = view.getHostActivity().getIntent().getStringExtra("intent_tag");
        requestGoods(view.getHostActivity(), id, 1).subscribe(response -> {
            //页面已关闭（视图已解绑）
            if (view.getRecyclerView() == null) {
                return;
            }
            // total is updated before the data so that the next scroll update reports the new
            // count.
            total = response.getData().getTotal();
            adapter.setNewData(response.getData().getList());
            view.getErrorReloadLayout().setVisibility(View.GONE);
            endLoading();
        }, throwable -> {
            LogUtil.e("NineGatherGoodsListPresenter--nine/list--->" + throwable);
            if (view.getRecyclerView() == null) {
                return;
            }
            endLoading();
            //还没有商品时显示断网重载
            if (adapter.getItemCount() == 0) {
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    private void endLoading() {
        view.getLoadingLayout().setVisibility(View.GONE);
        // Stops both indicators, because either a first load or a pull-to-refresh may have started
        // this request.
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
