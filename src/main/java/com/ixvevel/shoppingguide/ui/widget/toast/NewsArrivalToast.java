/*
 * Builds a top-anchored Toast with a custom layout for new-content notices. createNewsArrivalToast
 * inflates the layout, sets the message and duration, and places the toast below the status bar.
 * The returned Toast is not shown until the caller calls show().
 */
package com.ixvevel.shoppingguide.ui.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.util.common.DensityUtils;

/**
 * 描    述：新内容到达提示toast
 */

public class NewsArrivalToast extends Toast {

    protected NewsArrivalToast() {
        super(null);
    }

    /**
     * Returns a plain Toast built from the given context, not an instance of this class.
     */
    public static Toast createNewsArrivalToast(Context context, CharSequence msg, int duration) {
        Toast result = new Toast(context);

        final LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.layout_toast_news_arrival, null);
        TextView tv = (TextView) toastView.findViewById(R.id.tv_toast_arrival);
        tv.setText(msg);
        result.setView(toastView);
        result.setDuration(duration);
        // The offset is the status bar height plus 75dp in pixels; for example, with a 72px status
        // bar and 75dp converting to 225px, the toast sits 297px from the top.
        int yOffset = DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(75.0);
        result.setGravity(Gravity.TOP, 0, yOffset);
        return result;
    }

}
