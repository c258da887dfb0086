package com.ixvevel.shoppingguide.page.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述：分享海报用的商品信息（字段名同接口返回，可由 Gson 解析得到）
 */
public class GoodsShareBean implements Serializable {

    private String id;
    private String goods_id;
    private String title;
    private String price;
    private String original_price;
    private String quan_price;
    /** 有券时价格前的文案，如“券后” */
    private String goods_price_text;
    /** 无券时价格前的文案 */
    private String goods_price_type;
    private int is_tmall;
    /** 券结束时间（秒） */
    private long goods_end_time;
    /** 来源平台：taobao、tmall、jd、pdd */
    private String origin;
    private List<String> pic_list;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getTitle() {
        return title;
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

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public int getIs_tmall() {
        return is_tmall;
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
