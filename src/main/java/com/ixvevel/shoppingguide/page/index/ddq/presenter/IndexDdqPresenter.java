package com.ixvevel.shoppingguide.page.index.ddq.presenter;

/**
 * 首页抢购页面 Presenter
 */
public interface IndexDdqPresenter {

    /**
     * 加载场次：每个场次一页，场次标签与页面联动，选中当前场次
     */
    void initPageData();
}
