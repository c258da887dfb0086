/*
 * Builds a general prompt dialog with an optional header image, two message lines that each accept
 * plain or styled text, negative and positive action buttons, and optional top and bottom close
 * buttons. The builder inflates the layout and attaches it to a new NormalDialog at construction;
 * setters only store values. create() pushes them into the views, makes each action button visible
 * only when its label is non-empty and each close button only when it has a listener, then applies
 * the cancel settings. Every create() call of one builder returns the same dialog.
 */
package com.ixvevel.shoppingguide.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;

/**
 * 描    述：普通弹窗  使用构造者方法实例化
 */

public class NormalDialog extends Dialog {

    public NormalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class NormalDialogBuilder {
        private Context context;
        private View headerView;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private NormalDialog dialog;
        /**
         * Null means create() neither shows the top close button nor gives it a click handler, so
         * it keeps the visibility and behaviour of the layout.
         */
        private DialogInterface.OnClickListener closeTopListener = null;
        private DialogInterface.OnClickListener closeBottomListener = null;
        private View contentView;
        private String message1;
        /**
         * Used only when message1 is null; a plain string always takes precedence over the styled
         * text for the same line.
         */
        private SpannableString message1Spanned;
        private String message2;
        private SpannableString message2Spanned;
        private String negativeText;
        private String positiveText;
        /**
         * An Integer rather than an int, so null can mean that no header icon was chosen and the
         * layout's image stays.
         */
        private Integer iconRes;
        private boolean cancelableOnTouchOutside = true;

        public NormalDialogBuilder(Context context) {
            this.context = context;
            dialog = new NormalDialog(this.context, R.style.AppUpdateInfoDialog);
            // Inflated with no parent, so the root's layout attributes are ignored and the
            // MATCH_PARENT params below decide its size in the window.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_norm, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public NormalDialogBuilder setCloseTopListener(DialogInterface.OnClickListener closeTopListener) {
            this.closeTopListener = closeTopListener;
            return this;
        }

        public NormalDialogBuilder setCloseBottomListener(DialogInterface.OnClickListener closeBottomListener) {
            this.closeBottomListener = closeBottomListener;
            return this;
        }

        public NormalDialogBuilder setIcon(Integer resId) {
            iconRes = resId;
            return this;
        }


        public NormalDialogBuilder setMessage1(String message1) {
            this.message1 = message1;
            return this;
        }

        public NormalDialogBuilder setMessage1Spanned(SpannableString message1) {
            this.message1Spanned = message1;
            return this;
        }

        public NormalDialogBuilder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }

        public NormalDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public NormalDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public NormalDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public NormalDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public NormalDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        /**
         * The two action buttons are wired on every call, while the close buttons are wired only
         * when their listeners exist; each handler passes this dialog to its listener.
         */
        public NormalDialog create() {
            contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up at tap time, so it may be set on the builder after
                    // create() and still be used.
                    positiveListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            // The same view is looked up twice: once to make it visible and once to attach the
            // handler that forwards taps to closeTopListener.
            if (closeTopListener != null) {
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_top).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_top).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeTopListener.onClick(dialog, BUTTON_NEUTRAL);
                    }
                });
            }
            if (closeBottomListener != null) {
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_bottom).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.linear_dialog_norm_close_btn_bottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeBottomListener.onClick(dialog, BUTTON_NEUTRAL);
                    }
                });
            }
            // Applied as the view's background rather than its image content, so the drawable is
            // drawn across the view's bounds.
            if (iconRes != null) {    // 设置头部的提示图片
               ((ImageView) contentView.findViewById(R.id.img_dialog_norm_remind)).setBackgroundResource(iconRes);
            }
            // With both a plain and a styled first message set, the plain one is shown; with
            // neither, the view keeps its layout text.
            if (message1 != null) {     // 设置提示信息的一个文本
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(message1);
            } else if (message1Spanned != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message1)).setText(message1Spanned);
            }
            if (message2 != null) {     // 设置提示信息的另一个文本
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(message2);
            } else if (message2Spanned != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_message2)).setText(message2Spanned);
            }
            // TextUtils.isEmpty treats null and an empty string alike, so both skip this block and
            // the button keeps the visibility and label that the layout gives it.
            if (!TextUtils.isEmpty(negativeText)) {     // 设置按钮
                contentView.findViewById(R.id.linear_dialog_norm_neg_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_neg_btn)).setText(negativeText);
            }
            if (!TextUtils.isEmpty(positiveText)) {
                contentView.findViewById(R.id.linear_dialog_norm_pos_btn).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_dialog_norm_pos_btn)).setText(positiveText);
            }
            // Applied after all views are filled so the finished content view becomes the window
            // content.
            configure();
            return dialog;
        }

        /**
         * Back-key cancelling is always enabled; only the outside-touch behaviour follows
         * cancelableOnTouchOutside.
         */
        private void configure() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }
}
