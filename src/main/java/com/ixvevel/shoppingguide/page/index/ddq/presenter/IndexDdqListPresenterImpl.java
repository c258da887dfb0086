/*
 * Drives one round's goods list. initAdapter attaches the adapter and a scroll listener.
 * requestProductList fetches the round's goods on an IO thread and binds them on the main thread.
 * updatePosition shows or hides the float button based on the list position. initAdapter must run
 * before a successful response arrives, since the success path writes into the adapter; the
 * scrolling flag set by the listener decides which face the float button shows.
 */
package com.ixvevel.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.index.ddq.IndexDdqListView;
import com.ixvevel.shoppingguide.page.index.ddq.bean.DdqNewListBean;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ixvevel.shoppingguide.ui.widget.FloatButton;
import com.ixvevel.shoppingguide.util.log.LogUtil;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页抢购列表 Presenter：一个场次的商品、空状态、悬浮按钮
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {

    private final IndexDdqListView view;
    /**
     * Null until initAdapter runs; updatePosition treats null as zero items.
     */
    private GoodsListAdapter<DdqNewListBean> adapter;
    /**
     * True while the list is being dragged or is settling; read by updatePosition.
     */
    private boolean scrolling;

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        this.view = view;
    }

    @Override
    public void initAdapter() {
        adapter = new GoodsListAdapter<>();
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Recomputed on every scroll state change, so the float button switches faces as
                // soon as scrolling stops.
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                updatePosition(view.getLayoutManager().findLastVisibleItemPosition());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updatePosition(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
    }

    @Override
    public void requestProductList(final int type) {
        // Type 70001 leaves the loading panel hidden and every other type shows it; the error
        // panel is hidden for all types.
        if (type != 70001) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "ddq/list");
        // The round comes from the view's round bean, so each page requests only its own round's
        // goods.
        map.put("round", view.getRoundBean().getRound());
        NetworkApi.getIndexApi("http://mapi.example/")
                .listDdqGoods(RequestParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (view.getRecyclerView() == null) {
                        return; // 视图已销毁
                    }
                    // A response with no data is shown as an error using the server message, not
                    // as an empty list.
                    if (response.getData() == null) {
                        showError(response.getMsg());
                        return;
                    }
                    view.getLinearLoading().setVisibility(View.GONE);
                    view.getSwipeLayout().setRefreshing(false);
                    adapter.setNewData(response.getData().getList());
                    // The empty state follows the adapter's data after it is replaced: an empty
                    // list shows the empty layout, and any non-empty list hides it.
                    view.getEmptyBaseLayout().setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    // Refreshed because the item count has just changed.
                    updatePosition(view.getLayoutManager().findLastVisibleItemPosition());
                }, throwable -> {
                    // The same null check as on the success path guards the error handling.
                    if (view.getRecyclerView() != null) {
                        showError(throwable.toString());
                    }
                });
    }

    private void showError(String msg) {
        LogUtil.logError("IndexDdqListPresenterImpl--list-->" + msg);
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // A reload always passes 70004, so a retry after a failed pull-to-refresh shows the
        // loading panel.
        view.getBtnErrorReload().setOnClickListener(v -> requestProductList(70004));
    }

    /**
     * 第一项已滚出时显示悬浮按钮：滚动中显示“当前/总数”，停下后显示回到顶部
     */
    @Override
    public void updatePosition(int position) {
        View floatBtn = view.getFloatBtnLayout();
        int total = adapter == null ? 0 : adapter.getItemCount();
        // Hidden when the list is empty, or when the first visible item is position 0 or none
        // (-1), i.e. the top is still in view.
        if (total == 0 || view.getLayoutManager().findFirstVisibleItemPosition() <= 0) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        // FloatButton chooses between the count face and the back-to-top face from the scrolling
        // flag, using the last visible position and the total as the numbers.
        FloatButton.show(floatBtn, view.getFloatBtnNumLayout(),
                (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current),
                (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total),
                view.getFloatBtnToTopLayout(), true, scrolling, position, total);
        // The listener is reattached on every update. A click jumps to the top without animation,
        // expands the app bar and refreshes the button.
        floatBtn.setOnClickListener(v -> {
            view.getRecyclerView().scrollToPosition(0);
            view.getAppBarLayout().setExpanded(true, true);
            updatePosition(0);
        });
    }
}
