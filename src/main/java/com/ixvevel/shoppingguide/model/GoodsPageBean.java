/*
 * One page of goods; Gson fills total and list, and list stays null when the response has no list.
 */
package com.ixvevel.shoppingguide.model;

import java.util.List;

/**
 * 分页的商品列表 {total, page, list}
 */
public class GoodsPageBean<T extends GoodsBean> {

    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
