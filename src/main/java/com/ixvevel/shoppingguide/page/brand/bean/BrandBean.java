/*
 * One brand as parsed from the brand/list response; BrandListAdapter shows the name, desc and logo
 * and passes goods to a nested grid. goods may be null when the response leaves it out.
 */
package com.ixvevel.shoppingguide.page.brand.bean;

import com.ixvevel.shoppingguide.model.GoodsBean;

import java.util.List;

/**
 * 品牌：名称、logo、一句介绍及其商品
 */
public class BrandBean {

    private String name;
    private String logo;
    private String desc;
    private List<GoodsBean> goods;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }
}
