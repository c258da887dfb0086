package com.dtk.lib_base;

/**
 * 常量
 */
public class Constants {

    /** 分享商品（GoodsShareBean）的 Bundle / Intent 键 */
    public static final String BUNDLE_KEY_BEAN = "goods_share_bean";
}
