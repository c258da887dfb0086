package com.ixvevel.shoppingguide.page.index.home.presenter;

/**
 * 首页网页栏目 Presenter
 */
public interface WebColumnPresenter {

    /** WebView 设置与重新加载按钮 */
    void init();

    /** 加载栏目页面 */
    void loadData();
}
