/*
 * Builds a two-button dialog with a title and a message over an inflated layout. The builder
 * creates the DtkDialog and attaches the layout as soon as it is constructed. Its setters only
 * record the texts, listeners and outside-touch flag. create() copies those values into the views,
 * wires the buttons and applies the cancel settings. Setters must therefore run before create(),
 * since later text changes never reach the views, and each builder holds one dialog, so repeated
 * create() calls return the same instance.
 */
package com.ixvevel.shoppingguide.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;

/**
 * Plain Dialog subclass that only passes a theme to Dialog; all content and behaviour are supplied
 * by DtkDialogBuilder.
 */
public class DtkDialog extends Dialog {

    public DtkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class DtkDialogBuilder {
        private Context context;
        private View headerView;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Created once in the builder's constructor and returned by every create() call, so the
         * builder and the dialog share the same content view.
         */
        private DtkDialog dialog;
        private View contentView;
        private String message,negativeText,positiveText,title;

        /**
         * Defaults to true, so touching outside the dialog cancels it unless the caller turns this
         * off before create().
         */
        private boolean cancelableOnTouchOutside = true;

        public DtkDialogBuilder(Context context) {
            this.context = context;
            dialog = new DtkDialog(this.context, R.style.AppUpdateInfoDialog);
            // Inflated with no parent, so the root's own layout attributes are dropped; the
            // explicit MATCH_PARENT params passed to addContentView size it instead.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_dtk, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


        public DtkDialogBuilder setTitle(String text){
            this.title = text;
            return this;
        }
        public DtkDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DtkDialogBuilder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public DtkDialogBuilder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        public DtkDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public DtkDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public DtkDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * Each click handler hands this dialog to the listener as its DialogInterface, so the
         * listener can dismiss or inspect the dialog that was tapped.
         */
        public DtkDialog create() {
            contentView.findViewById(R.id.btn_dtk_dialog_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the button is tapped, not when create()
                    // runs, so a listener set on the builder after create() still takes effect.
                    negativeListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.btn_dtk_dialog_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            // Each text is optional; a null value skips the write and leaves whatever text the
            // layout declares.
            if(title != null){
                ((TextView) contentView.findViewById(R.id.tv_dtk_dialog_title)).setText(title);
            }

            if(message != null){
               ((TextView) contentView.findViewById(R.id.tv_dtk_message)).setText(message);
            }
            if(positiveText != null){
                ((TextView)contentView.findViewById(R.id.btn_dtk_dialog_positive)).setText(positiveText);
            }
            if(negativeText != null){
                ((TextView)contentView.findViewById(R.id.btn_dtk_dialog_negative)).setText(negativeText);
            }
            // Run last so the fully filled-in view becomes the window content together with the
            // cancel flags.
            apply();
            return dialog;
        }

        /**
         * The back key always cancels the dialog; only cancelling on outside touches depends on
         * the builder's flag.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }
}
