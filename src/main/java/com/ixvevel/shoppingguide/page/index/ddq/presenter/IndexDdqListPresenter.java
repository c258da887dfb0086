package com.ixvevel.shoppingguide.page.index.ddq.presenter;

/**
 * 首页抢购列表 Presenter
 */
public interface IndexDdqListPresenter {

    void initAdapter();

    /**
     * 请求本场次的商品：70004 首次加载，70001 下拉刷新
     */
    void requestProductList(int type);

    /**
     * 悬浮按钮：position 为最后一个可见项
     */
    void updatePosition(int position);
}
