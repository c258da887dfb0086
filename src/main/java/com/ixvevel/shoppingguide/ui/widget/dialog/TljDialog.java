/*
 * Builds a two-button dialog with up to two message lines. It uses its own layout but the same
 * button and message view IDs as the settings dialog. The builder attaches the inflated layout to
 * a new TljDialog at construction, and its setters store the second message, labels, listeners and
 * flag. create() shows or hides each message view according to whether its text is set, relabels
 * the buttons that were given labels, wires them and applies the cancel settings.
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
 * Plain Dialog subclass that only forwards a theme; TljDialogBuilder supplies its content and
 * behaviour.
 */
public class TljDialog extends Dialog {

    public TljDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class TljDialogBuilder {
        private Context context;
        private View headerView;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private TljDialog dialog;
        private View contentView;
        /**
         * Null message values make create() hide the matching view with GONE; null labels keep the
         * button text from the layout.
         */
        private String message1,message2,negativeText,positiveText;

        private boolean cancelableOnTouchOutside = true;

        public TljDialogBuilder(Context context) {
            this.context = context;
            dialog = new TljDialog(this.context, R.style.AppUpdateInfoDialog);
            // Inflated without a parent, so the MATCH_PARENT params given to addContentView decide
            // its size.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_tlj, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


        public TljDialogBuilder setMessage2(String message) {
            this.message2 = message;
            return this;
        }

        public TljDialogBuilder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public TljDialogBuilder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public TljDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public TljDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public TljDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * Both button handlers pass this dialog to their listeners, so the listeners decide
         * whether the dialog closes.
         */
        public TljDialog create() {
            contentView.findViewById(R.id.setting_dialog_negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set on the builder after
                    // create() and still be called.
                    negativeListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.setting_dialog_positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });

            // For example, with only setMessage2("a") called, tv_message1 becomes GONE and
            // tv_message2 is VISIBLE showing a.
            TextView tv1 = (TextView)contentView.findViewById(R.id.tv_message1);
            if(message1 != null){
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(message1);
            }else{
                tv1.setVisibility(View.GONE);
            }
            TextView tv2 = (TextView)contentView.findViewById(R.id.tv_message2);

            if(message2 != null){
                tv2.setVisibility(View.VISIBLE);
                tv2.setText(message2);
            }else{
                tv2.setVisibility(View.GONE);
            }
            // The casts require these IDs to be Buttons in this layout; a null label skips the
            // cast and keeps the layout text.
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
         * Called last so the configured view becomes the window content; the back key always
         * cancels, and outside touches follow the flag.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }
}
