/*
 * Goods item shared by the list screens and filled from JSON. The field names match the server's
 * snake_case keys, so renaming a field stops it from being filled. Prices are kept as strings for
 * PriceUtil to parse or format, and is_tmall is an int flag.
 */
package com.ixvevel.shoppingguide.model;

import java.io.Serializable;

/**
 * 商品（各列表共用的商品项）
 */
public class GoodsBean implements Serializable {

    private String id;
    private String goods_id;
    private String title;
    private String pic;
    private String price;
    private String original_price;
    private String quan_price;
    private int is_tmall;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public int getIs_tmall() {
        return is_tmall;
    }
}
