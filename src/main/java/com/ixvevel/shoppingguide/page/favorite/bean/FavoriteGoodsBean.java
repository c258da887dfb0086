/*
 * Adds a favorite id and an invalid flag to the goods item; isInvalid counts any nonzero value,
 * e.g. 1 or 2, as invalid.
 */
package com.ixvevel.shoppingguide.page.favorite.bean;

import com.ixvevel.shoppingguide.model.GoodsBean;

/**
 * 收藏的商品：商品项加上收藏 id 和是否已失效（1 = 失效）
 */
public class FavoriteGoodsBean extends GoodsBean {

    private String fav_id;
    private int invalid;

    public String getFav_id() {
        return fav_id;
    }

    public boolean isInvalid() {
        return invalid != 0;
    }
}
