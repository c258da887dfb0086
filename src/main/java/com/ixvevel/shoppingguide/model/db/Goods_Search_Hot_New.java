/*
 * Hot search entry that is read through getters only; its fields are filled by JSON parsing.
 */
package com.ixvevel.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 热搜词，assign 为 1 的是默认搜索词
 */
public class Goods_Search_Hot_New implements Serializable {

    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
