/*
 * Category request response: a status code plus the list of first-level categories, each carrying
 * its own children.
 */
package com.ixvevel.shoppingguide.page.index.category.bean;

import java.util.List;

/**
 * 分类接口返回
 */
public class ResponseCategoryProNew {

    private int status;
    private List<CategoryLevel1> data;

    public int getStatus() {
        return status;
    }

    public List<CategoryLevel1> getData() {
        return data;
    }
}
