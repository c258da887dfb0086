/*
 * Process-wide static list shared between pages. IndexHomePresenter replaces the whole list with a
 * copy on each hot-search response rather than changing it in place.
 */
package com.ixvevel.shoppingguide.page.index.home.presenter;

import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页取到的热搜词，供分类页等读取
 */
public class HotSearchHolder {

    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
