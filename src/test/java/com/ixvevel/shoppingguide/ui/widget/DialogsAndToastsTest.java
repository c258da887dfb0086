/*
 * Robolectric tests for the app's dialog builders and two toast helpers, with no server involved.
 * Each builder is given some texts and listeners, and the test checks which parts show or hide and
 * which listeners a click reaches. Each listener made by record appends its name to calls, so one
 * list assert checks both which listeners ran and their order. tap sends a real down-and-up touch
 * through a dialog's window to test dismissal by touching outside, and the toast test reads the
 * shown toast's custom view, gravity and offset.
 */
package com.ixvevel.shoppingguide.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.ui.widget.dialog.DtkDialog;
import com.ixvevel.shoppingguide.ui.widget.dialog.NormalDialog;
import com.ixvevel.shoppingguide.ui.widget.dialog.PointGetDialog;
import com.ixvevel.shoppingguide.ui.widget.dialog.ServiceCodeDialog;
import com.ixvevel.shoppingguide.ui.widget.dialog.SettingDialog;
import com.ixvevel.shoppingguide.ui.widget.dialog.TextRemindDialog;
import com.ixvevel.shoppingguide.ui.widget.dialog.TljDialog;
import com.ixvevel.shoppingguide.ui.widget.toast.NewsArrivalToast;
import com.ixvevel.shoppingguide.ui.widget.toast.ShortToast;
import com.ixvevel.shoppingguide.util.common.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndToastsTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own plain
     * activity and an empty calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * The listener ignores the dialog and the button index and only records its name, so an
     * assertion on calls shows which listeners ran and in what order.
     */
    private DialogInterface.OnClickListener record(final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                calls.add(name);
            }
        };
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int visibility(Dialog d, int id) {
        return d.findViewById(id).getVisibility();
    }

    private static boolean outsideCancels(Dialog d) {
        // Reads the flag set by setCanceledOnTouchOutside from Robolectric's shadow of the dialog.
        return ((ShadowDialog) org.robolectric.shadow.api.Shadow.extract(d)).isCancelableOnTouchOutside();
    }

    /** A finger's tap at (x, y) inside view, sent through the dialog's window as the screen sends it. */
    private static void tap(Dialog d, View view, int x, int y) {
        // Idling first runs any pending show or layout work, so the view has a size and position
        // before they are read.
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        // Fills at with the view's position in the window; for example, a view at (0, 120) tapped
        // at (2, 2) gets its events at (2, 122).
        view.getLocationInWindow(at);
        View window = d.getWindow().getDecorView();
        // A down at time 0 and an up 10 ms later at the same point make a click.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        // A view posts its click to run after the up event, so the looper is idled again before
        // the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void normalDialogShowsItsPartsAndCallsItsListeners() {
        NormalDialog d = new NormalDialog.NormalDialogBuilder(activity)
                .setMessage1("m1").setMessage2("m2").setIcon(R.drawable.bg_toast)
                .setPositiveText("好的").setNegativeText("不了")
                .setPositiveListener(record("pos")).setNegativeListener(record("neg"))
                .setCloseTopListener(record("top")).create();
        // Shown before the checks; the asserts below then read the views of the dialog that is on
        // screen.
        d.show();
        assertEquals("m1", text(d, R.id.tv_dialog_norm_message1));
        assertEquals("m2", text(d, R.id.tv_dialog_norm_message2));
        assertEquals("好的", text(d, R.id.tv_dialog_norm_pos_btn));
        assertEquals("不了", text(d, R.id.tv_dialog_norm_neg_btn));
        // The icon set by setIcon is expected as the view's background.
        assertTrue(d.findViewById(R.id.img_dialog_norm_remind).getBackground() != null);
        // Only the top close listener was set, so the top close shows and the bottom one stays
        // hidden with no click listener.
        assertEquals(View.VISIBLE, visibility(d, R.id.linear_dialog_norm_close_btn_top));
        assertEquals(View.GONE, visibility(d, R.id.linear_dialog_norm_close_btn_bottom));
        assertFalse(d.findViewById(R.id.linear_dialog_norm_close_btn_bottom).hasOnClickListeners());
        d.findViewById(R.id.linear_dialog_norm_pos_btn).performClick();
        d.findViewById(R.id.linear_dialog_norm_neg_btn).performClick();
        d.findViewById(R.id.linear_dialog_norm_close_btn_top).performClick();
        assertEquals(List.of("pos", "neg", "top"), calls);
        // Without a setCancelableOnTouchOutside call, the dialog must cancel when the user touches
        // outside it.
        assertTrue(outsideCancels(d));
    }

    @Test
    public void normalDialogUsesSpannedMessageAndHidesEmptyButtons() {
        NormalDialog d = new NormalDialog.NormalDialogBuilder(activity)
                .setMessage1Spanned(new SpannableString("spanned")).setPositiveText("")
                .setCancelableOnTouchOutside(false).create();
        assertEquals("spanned", text(d, R.id.tv_dialog_norm_message1));
        // An empty positive text hides the whole positive button, not just its label.
        assertEquals(View.GONE, visibility(d, R.id.linear_dialog_norm_pos_btn));
        // No close-top listener was given, so the top close view stays hidden.
        assertEquals(View.GONE, visibility(d, R.id.linear_dialog_norm_close_btn_top));
        assertFalse(outsideCancels(d));
    }

    @Test
    public void settingAndTljDialogsHideNullTextsAndCallListeners() {
        SettingDialog s = new SettingDialog.SettingDialogBuilder(activity).setMessage2("去设置")
                .setPositiveText("设置").setPositiveListener(record("set")).setNegativeListener(record("no"))
                .create();
        // Title and first message were never set, so both views must be hidden.
        assertEquals(View.GONE, visibility(s, R.id.tv_dialog_title));
        assertEquals(View.GONE, visibility(s, R.id.tv_message1));
        assertEquals("去设置", text(s, R.id.tv_message2));
        assertEquals("设置", text(s, R.id.setting_dialog_positiveButton));
        s.findViewById(R.id.setting_dialog_positiveButton).performClick();
        // The negative button records a call even though no negative text was set.
        s.findViewById(R.id.setting_dialog_negativeButton).performClick();

        // The Tlj dialog uses the same view ids as the setting dialog, so the same lookups work
        // for it.
        TljDialog t = new TljDialog.TljDialogBuilder(activity).setNegativeText("关")
                .setPositiveListener(record("tlj+")).setNegativeListener(record("tlj-")).create();
        assertEquals(View.GONE, visibility(t, R.id.tv_message2));
        assertEquals("关", text(t, R.id.setting_dialog_negativeButton));
        t.findViewById(R.id.setting_dialog_negativeButton).performClick();
        // calls spans both dialogs; the Tlj positive button is never clicked, so only its negative
        // entry appears.
        assertEquals(List.of("set", "no", "tlj-"), calls);
    }

    @Test
    public void otherBuildersShowTheirFieldsAndCallListeners() {
        DtkDialog dtk = new DtkDialog.DtkDialogBuilder(activity).setTitle("标题").setMessage("内容")
                .setPositiveText("是").setPositiveListener(record("dtk")).setNegativeListener(record("x")).create();
        assertEquals("标题", text(dtk, R.id.tv_dtk_dialog_title));
        assertEquals("内容", text(dtk, R.id.tv_dtk_message));
        assertEquals("是", text(dtk, R.id.btn_dtk_dialog_positive));
        // Only the positive button is clicked, so the negative listener's name never reaches
        // calls.
        dtk.findViewById(R.id.btn_dtk_dialog_positive).performClick();

        PointGetDialog p = new PointGetDialog.PointGetDialogBuilder(activity).setPointNum("+20")
                .setPositiveListener(record("point")).setCloseListener(record("pclose")).create();
        assertEquals("+20", text(p, R.id.tv_dialog_point_num));
        p.findViewById(R.id.linear_dialog_point_close_btn).performClick();

        ServiceCodeDialog sc = new ServiceCodeDialog.ServiceCodeDialogBuilder(activity)
                .setWxCodeUrl("http://img/wx.png").setCloseListener(record("sclose"))
                .setSaveListener(record("save")).create();
        // The code URL is checked as the image view's tag, not as a loaded image.
        assertEquals("http://img/wx.png", sc.findViewById(R.id.img_contact_wx_code).getTag());
        sc.findViewById(R.id.linear_contact_save_wx_code).performClick();

        TextRemindDialog tr = new TextRemindDialog.TextRemindDialogBuilder(activity).setTitle("提示")
                .setContent("正文").setCloseListener(record("tclose")).create();
        // Shown so the taps below go through a real window that is on screen.
        tr.show();
        assertEquals("正文", text(tr, R.id.tv_dialog_text_remind_content));
        tr.findViewById(R.id.linear_dialog_text_remind_close).performClick();
        View content = tr.findViewById(R.id.tv_dialog_text_remind_content);
        // A tap in the middle of the content must not dismiss the dialog.
        tap(tr, content, content.getWidth() / 2, content.getHeight() / 2);
        assertTrue(tr.isShowing());
        tap(tr, tr.findViewById(R.id.v_outside), 2, 2);
        assertFalse(tr.isShowing());
        assertEquals(List.of("dtk", "pclose", "save", "tclose"), calls);

        TextRemindDialog fixed = new TextRemindDialog.TextRemindDialogBuilder(activity)
                .setCloseListener(record("c")).setCancelableOnTouchOutside(false).create();
        // With touching outside turned off, the outside view gets no click listener at all.
        assertFalse(fixed.findViewById(R.id.v_outside).hasOnClickListeners());
    }

    @Test
    public void toastsShowTheirText() {
        // An empty text must show no toast, so the latest toast is still null.
        ShortToast.showShortToast("");
        assertNull(ShadowToast.getLatestToast());
        ShortToast.showShortToast("已复制");
        Toast shown = ShadowToast.getLatestToast();
        // The text is read from the custom layout's text view, not from a standard toast message.
        assertEquals("已复制", ((TextView) shown.getView().findViewById(R.id.tv_toast_custom)).getText().toString());

        // Created but not shown; only its view, gravity and offset are checked.
        Toast news = NewsArrivalToast.createNewsArrivalToast(activity, "3条新内容", Toast.LENGTH_SHORT);
        assertEquals("3条新内容", ((TextView) news.getView().findViewById(R.id.tv_toast_arrival)).getText().toString());
        assertEquals(Gravity.TOP, news.getGravity());
        // The offset must be the status bar height plus 75 dp in pixels, both taken from
        // DensityUtils.
        assertEquals(DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(75.0), news.getYOffset());
    }
}
