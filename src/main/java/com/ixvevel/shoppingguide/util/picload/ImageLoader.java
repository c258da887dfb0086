/*
 * Loads an image from a URL into an ImageView through Glide, with the request tied to the given
 * context.
 */
package com.ixvevel.shoppingguide.util.picload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 描    述：网络图片加载
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
