/*
 * First-level category: inherits id, name and image from CategoryLevel2 and adds its list of
 * second-level children, which may be null.
 */
package com.ixvevel.shoppingguide.page.index.category.bean;

import java.util.List;

/**
 * 一级分类：名称、图片与其二级分类
 */
public class CategoryLevel1 extends CategoryLevel2 {

    private List<CategoryLevel2> children;

    public List<CategoryLevel2> getChildren() {
        return children;
    }
}
