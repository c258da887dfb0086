/*
 * Loads a network image with Glide into a SuperDraweeView after setting its corner radii in dp;
 * loadRoundImage uses one radius for all four corners.
 */
package com.dtk.lib_view.imageview;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载到 SuperDraweeView，带圆角（dp）
 */
public class ImageLoader {

    public static void loadCornerImage(String url, SuperDraweeView view, float topLeft, float topRight,
                                       float bottomRight, float bottomLeft) {
        // The radii are set first, so the view already clips when Glide sets the drawable; the
        // view itself converts dp to px.
        view.setCornerRadii(topLeft, topRight, bottomRight, bottomLeft);
        Glide.with(view.getContext()).load(url).into(view);
    }

    public static void loadRoundImage(String url, SuperDraweeView view, float radius) {
        loadCornerImage(url, view, radius, radius, radius, radius);
    }
}
