/*
 * Pairs one picture URL with a selected flag; the poster adapter flips this flag in place and
 * keeps the same instance in its selection list.
 */
package com.ixvevel.shoppingguide.page.detail.bean;

/**
 * 描    述：海报制作页顶部的一张图片及其选中状态
 */
public class GoodsSelectedBean {

    private String picUrl;
    private boolean selected;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
