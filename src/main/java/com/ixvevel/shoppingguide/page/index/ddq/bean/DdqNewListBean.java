package com.ixvevel.shoppingguide.page.index.ddq.bean;

import com.ixvevel.shoppingguide.model.GoodsBean;

/**
 * 抢购场次中的一件商品
 */
public class DdqNewListBean extends GoodsBean {
}
