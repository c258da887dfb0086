/*
 * Parsed brand/cates payload holding the page title, the top image URL and the category list.
 * BrandPresenterImpl uses the title when no title came with the intent, loads top_image into the
 * top bar, and creates one tab per category in list order. It passes each category's id, name,
 * param1, param2 and bg_url to that tab's fragment. list must be present, because showCategories
 * reads its size directly.
 */
package com.ixvevel.shoppingguide.page.brand.bean;

import java.util.List;

/**
 * 品牌分类 {title, top_image, list}
 */
public class BrandCategoryBean {

    private String title;
    private String top_image;
    private List<Category> list;

    public String getTitle() {
        return title;
    }

    public String getTop_image() {
        return top_image;
    }

    public List<Category> getList() {
        return list;
    }

    /**
     * 一个分类：id、名称、两个请求参数、背景图
     */
    public static class Category {

        private int id;
        private String name;
        private String param1;
        private String param2;
        private String bg_url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParam1() {
            return param1;
        }

        public String getParam2() {
            return param2;
        }

        public String getBg_url() {
            return bg_url;
        }
    }
}
