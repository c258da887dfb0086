/*
 * Forwards round-image loading to ImageLoader with the same arguments.
 */
package com.dtk.lib_view.imageview;

/**
 * 网络图片加载，同 ImageLoader
 */
public class ImageLoaderUtil {

    public static void loadRoundImage(String url, SuperDraweeView view, float radius) {
        ImageLoader.loadRoundImage(url, view, radius);
    }
}
