/*
 * Read-only holder of one home tab. IndexHomePresenter builds a web page for type web, a category
 * page for type category, and a pick page for any other type, including null.
 */
package com.ixvevel.shoppingguide.page.index.home.bean;

/**
 * 首页标签：type 为 pick（严选）、category（分类，id 为分类 id）或 web（网页，url）
 */
public class HomeTabBean {

    private int id;
    private String name;
    private String type;
    private String url;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
