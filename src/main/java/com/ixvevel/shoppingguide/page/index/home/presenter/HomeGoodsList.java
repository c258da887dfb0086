/*
 * Shared scroll listener and paging state for the home tab lists. Each page's presenter subclasses
 * it to supply how to find the last visible item, what to do when that position changes, and how
 * to fetch the next page. attach installs the adapter and listener, and loaded records each
 * response. onScrolled requests more only when the end is visible, no request is pending, and
 * fewer items than the server total are held. The presenter owns the loading flag: it sets it
 * before each request and clears it in both callbacks.
 */
package com.ixvevel.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.GoodsPageBean;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ixvevel.shoppingguide.ui.widget.FloatButton;

/**
 * 首页标签页的商品列表：分页数据（第一页替换，之后追加，滚到末尾加载下一页）与悬浮按钮
 * （靠近顶部时隐藏，滚动中显示“当前/总数”，停下后显示回到顶部，点击回到顶部）
 */
abstract class HomeGoodsList extends RecyclerView.OnScrollListener {

    /** 最后可见的条目超过这个数才显示悬浮按钮 */
    private static final int SHOW_AFTER = 6;

    final GoodsListAdapter<GoodsBean> adapter = new GoodsListAdapter<>();
    /**
     * Last page applied by loaded; it starts at 0, so a next-page request before any data asks for
     * page 1.
     */
    int page;
    /**
     * Server total from the last response; it is 0 before any response, which blocks next-page
     * loads.
     */
    int total;
    boolean loading;
    /**
     * True while the recycler is dragged or settling; passed on to FloatButton.show.
     */
    private boolean scrolling;

    /** 最后一个可见条目的位置 */
    abstract int lastVisible();

    /** 可见位置变了 */
    abstract void onPosition(int position);

    /** 加载下一页 */
    abstract void loadMore();

    void attach(RecyclerView recycler) {
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(this);
    }

    /** 第 newPage 页到了 */
    void loaded(int newPage, GoodsPageBean<GoodsBean> data) {
        page = newPage;
        total = data.getTotal();
        // Page 1 replaces the items, so a refresh, sort change or feed change drops the old
        // results; later pages append.
        if (newPage == 1) {
            adapter.setNewData(data.getList());
        } else {
            adapter.addData(data.getList());
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Recomputes the button right after the state changes, so the new scrolling flag takes
        // effect without waiting for another scroll event.
        scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
        onPosition(lastVisible());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int last = lastVisible();
        // 只有真的滚动了才动悬浮按钮：不在屏幕上的页面加载数据后也会收到这个回调
        if (dy != 0) {
            onPosition(last);
        }
        // Example: with a total of 40, 20 items held and a last visible index of 19, 19 >= 19,
        // nothing is loading and 20 < 40, so the next page is requested; at 40 items it stops.
        if (last >= adapter.getItemCount() - 1 && !loading && adapter.getItemCount() < total) {
            loadMore();
        }
    }

    /**
     * 显示首页的广告浮窗与悬浮按钮，回到顶部作用于这个列表
     */
    void show(LinearLayout ad, RelativeLayout button, LinearLayout num, TextView current, TextView totalText,
              LinearLayout toTop, final RecyclerView recycler, int position) {
        // Without the float button there is nothing to show, so the ad is left as it is too.
        if (button == null) {
            return;
        }
        ad.setVisibility(View.VISIBLE);
        // The button is marked visible from position 6 on, the seventh item, because position + 1
        // must exceed SHOW_AFTER; the position and the server total feed the counter.
        FloatButton.show(button, num, current, totalText, toTop, position + 1 > SHOW_AFTER, scrolling, position, total);
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
            }
        });
    }
}
