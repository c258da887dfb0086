/*
 * Stand-in for Glide (com.bumptech.glide), which is not served as a plain jar and whose image host
 * can't be had: it shows the placeholder it is given, or else a plain solid shape in the loaded
 * picture's place, and keeps the URL on the view as its tag.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public class Glide {

    /** Blue-grey: a loaded picture, apart from the grey placeholders and the white poster */
    private static final int LOADED_PICTURE = 0xFF90A4AE;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;
        private int placeholder;

        Request(String url) {
            this.url = url;
        }

        public Request placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public void into(ImageView view) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            } else {
                view.setImageDrawable(new ColorDrawable(LOADED_PICTURE));
            }
            view.setTag(url);
        }
    }
}
