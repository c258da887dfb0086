package com.ixvevel.shoppingguide.page.brand.presenter;

/**
 * 品牌界面
 */
public interface BrandPresenter {

    /**
     * 加载品牌分类，每个分类一个选项卡页面
     */
    void loadData();
}
