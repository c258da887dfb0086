package com.ixvevel.shoppingguide.page.brand.presenter;

/**
 * 品牌分类列表界面
 */
public interface BrandListPresenter {

    /**
     * 列表的布局管理器和适配器
     */
    void init();

    /**
     * 加载该分类下的品牌；70004 首次加载，70001 下拉刷新
     */
    void loadData(int type);
}
