/*
 * Holds one app-wide Toast with a custom text view, reached through a lazily loaded holder class.
 * init() must run with a context before show(), because show() uses the text view and Toast that
 * init() creates. show() then reuses that same Toast and only changes its text and duration.
 */
package com.ixvevel.shoppingguide.ui.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app325234.R;

/**
 * 描    述：自定义toast
 */
public class CustomToast {

    private TextView textView;
    private Toast toast;

    private CustomToast() {
    }

    public static CustomToast getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Calling this again replaces the Toast and text view with new ones built from the given
     * context; earlier ones are no longer used by show().
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast_custom, null);
        textView = (TextView) view.findViewById(R.id.tv_toast_custom);
        toast = new Toast(context);
        toast.setView(view);
    }

    public void show(CharSequence toastText, int duration) {
        // Null or empty text is ignored and nothing is shown.
        if (!TextUtils.isEmpty(toastText)) {
            textView.setText(toastText);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * Loaded only when getInstance() first runs, so the JVM creates the single instance once, with
     * no explicit locking.
     */
    private static class InstanceHolder {
        private static final CustomToast instance = new CustomToast();
    }
}
