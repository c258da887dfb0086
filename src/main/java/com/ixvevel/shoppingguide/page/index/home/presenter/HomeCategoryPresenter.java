package com.ixvevel.shoppingguide.page.index.home.presenter;

/**
 * 首页分类 Presenter
 */
public interface HomeCategoryPresenter {

    /** 商品列表的适配器与滚动处理 */
    void initGoodsList();

    /** 排序栏：换排序后重新加载 */
    void initOrderBy();

    /** 加载商品：70002 首次加载，70001 下拉刷新 */
    void loadData(int type);

    /** 悬浮按钮按最后可见的位置显示 */
    void updatePosition(int position);
}
