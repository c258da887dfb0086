package com.ixvevel.shoppingguide.page.favorite.presenter;

/**
 * 描    述：收藏页的 Presenter
 */
public interface IFavoritePresenter {

    /** 商品列表、管理模式（全选、失效、删除）和重新加载按钮 */
    void initGoodsView();

    /** 加载登录用户的收藏：70002 首次加载（加载中提示），70001 下拉刷新 */
    void loadList(int type);
}
