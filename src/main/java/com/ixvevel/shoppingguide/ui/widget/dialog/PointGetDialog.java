/*
 * Builds a dialog that shows a point count with a confirm button and a close button. The builder
 * attaches the inflated layout to a new PointGetDialog at construction, and its setters store the
 * count, listeners and outside-touch flag. create() writes the count into its text view, wires
 * both buttons to their listeners and applies the cancel settings, returning the same dialog each
 * time it is called.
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
 * 描    述：积分领取
 */

public class PointGetDialog extends Dialog {

    public PointGetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PointGetDialogBuilder {
        private Context context;
        private View headerView;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener closeListener;
        private PointGetDialog dialog;
        private View contentView;
        /**
         * Texts are written by create() only when non-null, so a null value leaves the text
         * declared in the layout.
         */
        private String pointNum, posRemind;
        private boolean cancelableOnTouchOutside = true;

        public PointGetDialogBuilder(Context context) {
            this.context = context;
            dialog = new PointGetDialog(this.context, R.style.AppUpdateInfoDialog);
            // Inflated with a null parent, so the explicit MATCH_PARENT layout params below set
            // its size in the dialog window.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wg_dialog_point_get, null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public PointGetDialogBuilder setCloseListener(DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public PointGetDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public PointGetDialogBuilder setCancelableOnTouchOutside(boolean cancelable) {
            this.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public PointGetDialogBuilder setPointNum(String num) {
            pointNum = num;
            return this;
        }

        /**
         * Each button handler looks up its listener at tap time and passes this dialog, so the
         * listener decides whether to dismiss.
         */
        public PointGetDialog create() {
            contentView.findViewById(R.id.linear_dialog_point_pos_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });
            contentView.findViewById(R.id.linear_dialog_point_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeListener.onClick(dialog, BUTTON_NEUTRAL);
                }
            });

            // The count is shown exactly as given with no formatting; for example
            // setPointNum("20") puts the text 20 into the count view.
            if (pointNum != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_point_num)).setText(pointNum);
            }

            if (posRemind != null) {
                ((TextView) contentView.findViewById(R.id.tv_dialog_point_pos_remind)).setText(posRemind);
            }
            apply();
            return dialog;
        }

        /**
         * Makes the content view the window content, always allows the back key to cancel, and
         * lets the flag control outside-touch cancelling.
         */
        private void apply() {
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }
}
