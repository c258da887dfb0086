/*
 * Loads one category's goods page by page into the shared HomeGoodsList and drives its loading,
 * pull-to-refresh and error views. initGoodsList attaches the list to the recycler, and the
 * recycler's scroll callbacks call back here to update the float button and to request the next
 * page. initOrderBy makes every sort change restart from page 1. loadData is the only request
 * path: it sets the list's loading flag, sends route, category, sort and page, and hands each
 * response to the list on the main thread. All requests share one CompositeDisposable.
 */
package com.ixvevel.shoppingguide.page.index.home.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.GoodsPageBean;
import com.ixvevel.shoppingguide.network.ApiResponse;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.index.home.HomeCategoryView;
import com.ixvevel.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页分类 Presenter：分类的商品按所选排序分页加载，首次加载显示加载中，失败显示网络错误
 */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {

    /** 首次加载 */
    private static final int FIRST_LOAD = 70002;
    /** 加载下一页 */
    private static final int LOAD_MORE = 70003;

    private final HomeCategoryView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Binds the shared list logic to this page: the last visible position comes from the view's
     * layout manager, a position change refreshes the float button, and reaching the end asks for
     * the next page.
     */
    private final HomeGoodsList list = new HomeGoodsList() {
        @Override
        int lastVisible() {
            return view.getLayoutManager().findLastVisibleItemPosition();
        }

        @Override
        void onPosition(int position) {
            updatePosition(position);
        }

        @Override
        void loadMore() {
            loadData(LOAD_MORE);
        }
    };

    public HomeCategoryPresenterImpl(HomeCategoryView view) {
        this.view = view;
    }

    @Override
    public void initGoodsList() {
        // Sets the adapter and adds the scroll listener, so call it once; a second call would
        // register the listener again and handle each scroll twice.
        list.attach(view.getRecyclerView());
    }

    @Override
    public void initOrderBy() {
        // The sort passed to the callback is not used here, because loadData reads the current
        // sort from the order view, so every change restarts at page 1 with the new order.
        view.getOrderView().setOnOrderChangeListener(new GoodsListOrderByView.OnOrderChangeListener() {
            @Override
            public void onOrderChange(String sort) {
                loadData(FIRST_LOAD);
            }
        });
    }

    @Override
    public void loadData(final int type) {
        // Set before the request so that HomeGoodsList.onScrolled does not start a second page
        // request while this one is pending; both callbacks clear it.
        list.loading = true;
        // Only LOAD_MORE advances the page: after page 3 it asks for page 4. Any other type,
        // including a refresh code, asks for page 1, which makes the list replace its data.
        final int newPage = type == LOAD_MORE ? list.page + 1 : 1;
        final View loadingView = view.getContentView().findViewById(R.id.linear_loading);
        // Only FIRST_LOAD hides an earlier error and shows the full loading view; refresh and
        // next-page loads keep the current content on screen.
        if (type == FIRST_LOAD) {
            view.getErrorLayout().setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "goods/list");
        map.put("cid", view.getCategoryId());
        map.put("sort", view.getOrderView().getSort());
        map.put("page", "" + newPage);
        // The call runs on the io scheduler and is observed on the main thread, so both callbacks
        // may touch views.
        disposables.add(NetworkApi.getIndexApi("http://mapi.example/")
                .listGoods(RequestParamsUtil.buildParams(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<GoodsPageBean<GoodsBean>>>() {
                    @Override
                    public void accept(ApiResponse<GoodsPageBean<GoodsBean>> response) {
                        list.loading = false;
                        // When the swipe layout is null the data is dropped and list.page keeps
                        // its old value, so the next load asks for the same page again.
                        if (view.getSwipeLayout() != null) {
                            loadingView.setVisibility(View.GONE);
                            view.getSwipeLayout().setRefreshing(false);
                            // Records the new page and total, replacing the items for page 1 and
                            // appending them for later pages.
                            list.loaded(newPage, response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Clearing the flag on failure lets the next scroll to the end retry the
                        // same page, since list.page was not advanced.
                        list.loading = false;
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        loadingView.setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // A failed next page leaves the loaded items visible with no error view.
                        // First loads and refreshes show the error layout, and its button restarts
                        // from page 1 with the loading view.
                        if (type != LOAD_MORE) {
                            view.getErrorLayout().setVisibility(View.VISIBLE);
                            view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(FIRST_LOAD);
                                }
                            });
                        }
                    }
                }));
    }

    @Override
    public void updatePosition(int position) {
        // Delegates to the list, which shows the ad and float button for this page's recycler and
        // binds the to-top action to that recycler.
        list.show(view.getDragFloatViewAd(), view.getFloatBtn(), view.getFloatBtnNum(), view.getFloatNumCurrent(),
                view.getFloatNumTotal(), view.getFloatBtnToTop(), view.getRecyclerView(), position);
    }
}
