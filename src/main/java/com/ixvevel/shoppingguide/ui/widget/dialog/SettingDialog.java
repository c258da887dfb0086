/*
 * Builds a two-button dialog with an optional title and up to two message lines over a base
 * layout. The builder attaches the layout to a new SettingDialog at construction, and its setters
 * store the title, second message, button labels, listeners and outside-touch flag. create() makes
 * each text view visible with its text or hides it completely, relabels the buttons when labels
 * were given, wires them, and applies the cancel settings.
 */
package com.ixvevel.shoppingguide.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;

/**
 * 描    述：设置
 */

public class SettingDialog extends Dialog {

    public SettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class SettingDialogBuilder {
        private Context context;
        private View headerView;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private SettingDialog dialog;
        private View contentView;
        /**
         * A null title or message hides its view with GONE in create(), so that view takes no
         * space in the layout.
         */
        private String message1, message2, negativeText, positiveText, title;
        private boolean cancelableOnTouchOutside = true;

        public SettingDialogBuilder(Context context) {
            this.context = context;
            dialog = new SettingDialog(this.context, R.style.AppUpdateInfoDialog);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_norm_base, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public SettingDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SettingDialogBuilder setMessage2(String message) {
            this.message2 = message;
            return this;
        }

        public SettingDialogBuilder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public SettingDialogBuilder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public SettingDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public SettingDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public SettingDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * Each button handler passes this dialog to its listener, so a listener can dismiss the
         * dialog that raised the click.
         */
        public SettingDialog create() {
            contentView.findViewById(R.id.setting_dialog_negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the button is tapped, not when create() runs, so
                    // one set later on the builder is still called.
                    negativeListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.setting_dialog_positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            // Unlike the button labels, the title and message views are shown or hidden explicitly
            // on each create() call, so a null collapses the view instead of keeping its layout
            // text.
            TextView titleTv = (TextView) contentView.findViewById(R.id.tv_dialog_title);

            if (title != null) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }else{
                titleTv.setVisibility(View.GONE);
            }
            TextView tv1 = (TextView)contentView.findViewById(R.id.tv_message1);
            if(message1 != null){
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(message1);
            }else{
                tv1.setVisibility(View.GONE);
            }
            TextView tv2 = (TextView)contentView.findViewById(R.id.tv_message2);

            // For example, with only setMessage2("x") called, the title view is GONE and
            // tv_message2 is VISIBLE showing x.
            if(message2 != null){
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(message2);
            }else{
                tv2.setVisibility(View.GONE);
            }
            // A null label keeps the button's layout text; the cast requires this ID to be a
            // Button in the layout, or create() throws ClassCastException.
            if(positiveText != null){
                Button positiveButton = (Button)contentView.findViewById(R.id.setting_dialog_positiveButton);
                positiveButton.setText(positiveText);
            }
            if(negativeText != null){
                Button negativeButton = (Button)contentView.findViewById(R.id.setting_dialog_negativeButton);
                negativeButton.setText(negativeText);
            }
            apply();
            return dialog;
        }

        /**
         * Called last so the filled-in view becomes the window content; back-key cancelling is
         * always on, and the outside-touch flag is applied as given.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }
}
