/*
 * Stores a page state id in a static field; the initial "-1" marks the home view as destroyed.
 */
package com.ixvevel.shoppingguide.common.state;

/**
 * 当前页面状态 id 的全局保存（"-1"：首页视图已销毁）
 */
public class PageStateHolder {

    private static String state = "-1";

    public static void set(String value) {
        state = value;
    }
}
