/*
 * Subclass of AdvancedWebView that adds only the two-argument constructor, which layout inflation
 * uses for views declared in XML.
 */
package com.ixvevel.shoppingguide.page.index.home.view;

import android.content.Context;
import android.util.AttributeSet;

import im.delight.android.webview.AdvancedWebView;

/**
 * 首页网页栏目的 WebView（下拉刷新的目标）
 */
public class ExtendedWebView extends AdvancedWebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
