/*
 * Builds a dialog that displays an image loaded from a URL, with a close button and a save button
 * whose actions come from caller-supplied listeners. The builder attaches the inflated layout to a
 * new ServiceCodeDialog at construction, and its setters store the URL, listeners and
 * outside-touch flag. create() wires both buttons, starts loading the image when a URL was given,
 * and applies the cancel settings.
 */
package com.ixvevel.shoppingguide.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.util.picload.ImageLoader;

/**
 * 描    述：服务码
 */

public class ServiceCodeDialog extends Dialog {

    public ServiceCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ServiceCodeDialogBuilder {
        private Context context;
        private View headerView;
        private DialogInterface.OnClickListener closeListener;
        private DialogInterface.OnClickListener saveListener;
        private ServiceCodeDialog dialog;
        private View contentView;
        /**
         * Null skips image loading in create(), so the image view keeps whatever the layout gives
         * it.
         */
        private String wxCodeUrl;
        private boolean cancelableOnTouchOutside = true;

        public ServiceCodeDialogBuilder(Context context) {
            this.context = context;
            dialog = new ServiceCodeDialog(this.context, R.style.AppUpdateInfoDialog);
            // Inflated without a parent, so the MATCH_PARENT params passed to addContentView
            // determine its size.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_service_code, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public ServiceCodeDialogBuilder setCloseListener(DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public ServiceCodeDialogBuilder setSaveListener(DialogInterface.OnClickListener listener) {
            this.saveListener = listener;
            return this;
        }

        public ServiceCodeDialogBuilder setWxCodeUrl(String url) {
            this.wxCodeUrl = url;
            return this;
        }

        public ServiceCodeDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * Both buttons forward taps to their listeners with this dialog as the DialogInterface, so
         * dismissing is up to each listener.
         */
        public ServiceCodeDialog create() {
            contentView.findViewById(R.id.linear_contact_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so setting it after create() still
                    // works.
                    closeListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.linear_contact_save_wx_code).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            // The load is started inside create(), before the dialog is shown, using the builder's
            // context and the stored URL.
            if (wxCodeUrl != null) {
                ImageView wxCodeImage = (ImageView) contentView.findViewById(R.id.img_contact_wx_code);
                ImageLoader.loadImage(context, wxCodeUrl, wxCodeImage);
            }
            apply();
            return dialog;
        }

        /**
         * The back key always cancels; the outside-touch behaviour follows the builder's flag.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }
}
