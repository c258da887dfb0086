/*
 * Holds the data for the 9.9 page: nav entries that feed NineNavigationAdapter and tabs that
 * IndexNinePresenter turns into one NineGoodsListFragment each. The fields start as null and are
 * only set from outside, so a list that never gets set is returned as null.
 */
package com.ixvevel.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * 9.9 页数据：顶部快捷入口（合集）与商品标签
 */
public class NineIndexBean {

    private List<Nav> nav;
    private List<Tab> tabs;

    public List<Nav> getNav() {
        return nav;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    /** 快捷入口：合集 id、标题、图标 */
    public static class Nav {
        private String id;
        private String title;
        private String icon;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }
    }

    /** 标签：id、名称 */
    public static class Tab {
        /**
         * Passed to NineGoodsListFragment.newInstance and sent as the "id" parameter of nine/list.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
