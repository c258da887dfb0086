/*
 * Adds price labels, the coupon end time in seconds, the source platform and a picture list to the
 * goods item. The poster fragments read the labels and end time and pass the bean through a Bundle
 * with putSerializable.
 */
package com.ixvevel.shoppingguide.page.detail.bean;

import com.ixvevel.shoppingguide.model.GoodsBean;

import java.util.List;

/**
 * 描    述：分享海报用的商品信息（字段名同接口返回，可由 Gson 解析得到）
 */
public class GoodsShareBean extends GoodsBean {

    /** 有券时价格前的文案，如“券后” */
    private String goods_price_text;
    /** 无券时价格前的文案 */
    private String goods_price_type;
    /** 券结束时间（秒） */
    private long goods_end_time;
    /** 来源平台：taobao、tmall、jd、pdd */
    private String origin;
    private List<String> pic_list;

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    public String getOrigin() {
        return origin;
    }

    public List<String> getPic_list() {
        return pic_list;
    }
}
