package com.ixvevel.shoppingguide.page.index.ddq.bean;

/**
 * 抢购场次中的一件商品
 */
public class DdqNewListBean {

    private String id;
    private String title;
    private String pic;
    private String price;
    private String original_price;
    private String coupon_value;
    private int sales;

    public String getId() {
        return id;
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

    public String getCoupon_value() {
        return coupon_value;
    }

    public int getSales() {
        return sales;
    }
}
