/*
 * Builds a dialog that shows a title and a body text with a close button. A background view in the
 * layout dismisses the dialog when tapped if outside-touch cancelling is on. The builder attaches
 * the inflated layout to a new TextRemindDialog at construction, and its setters store the texts,
 * close listener and flag. create() fills in the texts, wires the close button and the background
 * view, and applies the cancel settings.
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
import com.dtk.lib_view.NewTextView;

/**
 * 描    述：文本提示
 */

public class TextRemindDialog extends Dialog {

    public TextRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class TextRemindDialogBuilder {
        private Context context;
        private View headerView;
        private DialogInterface.OnClickListener closeListener;
        private TextRemindDialog dialog;
        private View contentView;
        private String title, content;
        private boolean cancelableOnTouchOutside = true;

        public TextRemindDialogBuilder(Context context) {
            this.context = context;
            dialog = new TextRemindDialog(this.context, R.style.AppUpdateInfoDialog);
            // Inflated with no parent, so the explicit MATCH_PARENT params below size it within
            // the dialog window.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_text_remind, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public TextRemindDialogBuilder setCloseListener(DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public TextRemindDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TextRemindDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public TextRemindDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public TextRemindDialog create() {
            contentView.findViewById(R.id.linear_dialog_text_remind_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close listener is read at tap time and receives this dialog, so closing
                    // is done by the listener, not by this handler.
                    closeListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });

            if (title != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_text_remind_title)).setText(title);
            }

            // Cast to NewTextView, so the layout must declare this ID with that type or create()
            // throws ClassCastException.
            if (content != null) {
                ((NewTextView) contentView.findViewById(R.id.tv_dialog_text_remind_content)).setText(content);
            }
            // When the flag is true, a tap on this view dismisses the dialog directly, in addition
            // to the window-level outside-touch cancelling set in apply(). When it is false, no
            // listener is attached and taps on the view do nothing.
            final View outsideView = contentView.findViewById(R.id.v_outside);
            if (cancelableOnTouchOutside) {
                outsideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses dismiss() rather than cancel(), so a cancel listener on the dialog
                        // is not notified for these taps.
                        dialog.dismiss();
                    }
                });
            }
            apply();
            return dialog;
        }

        /**
         * The back key always cancels; window-level outside-touch cancelling follows the same flag
         * that controls the background view above.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }
}
