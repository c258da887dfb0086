package com.ixvevel.shoppingguide.page.index.nine.presenter;

/**
 * 商品列表页的 Presenter
 */
public interface GoodsListPresenter {

    /** 准备列表（布局、适配器、返回顶部按钮） */
    void prepare();

    /** 加载第一页：70002 首次加载，70001 下拉刷新 */
    void requestData(int type);
}
