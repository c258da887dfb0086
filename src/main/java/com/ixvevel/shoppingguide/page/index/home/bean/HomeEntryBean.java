/*
 * Read-only holder of a home entry's show flag, image and link. IndexHomePresenter treats a show
 * of 1 as visible and any other value as hidden.
 */
package com.ixvevel.shoppingguide.page.index.home.bean;

/**
 * 首页的入口（攻略、浮动广告）：show 为 1 时显示，图片与链接
 */
public class HomeEntryBean {

    private int show;
    private String image;
    private String url;

    public int getShow() {
        return show;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
