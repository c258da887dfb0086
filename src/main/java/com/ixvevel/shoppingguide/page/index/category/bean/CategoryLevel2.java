/*
 * Read-only category record with id, name and image; it is Serializable so CategoryLevel2Fg can
 * carry it in fragment arguments.
 */
package com.ixvevel.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/**
 * 二级分类
 */
public class CategoryLevel2 implements Serializable {

    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
