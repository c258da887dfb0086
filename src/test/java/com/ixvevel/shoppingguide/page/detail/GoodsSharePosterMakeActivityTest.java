/*
 * Runs GoodsSharePosterMakeActivity under Robolectric with a share bean holding six pictures.
 * Checks the texts of the one-picture poster, that tapping thumbnails adds and removes pictures in
 * tap order, the link the QR bitmap encodes, the error QR and retry when the server is down, and
 * that saving needs storage permission and then writes one JPEG.
 */
package com.ixvevel.shoppingguide.page.detail;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvevel.shoppingguide.TestEnv;
import com.ixvevel.shoppingguide.page.detail.bean.GoodsShareBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import mapi.MapiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsSharePosterMakeActivityTest {

    private static final String PIC = "http://img.mapi.example/p/%d.jpg";
    private MapiServer server;
    private GoodsSharePosterMakeActivity activity;

    @Before
    public void setUp() {
        server = TestEnv.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** 1001 的分享信息，6 张图（顶部栏只取前 5 张） */
    private void open() {
        // Gson's fromJson parses leniently, so the unquoted names and single-quoted strings here
        // are accepted.
        GoodsShareBean bean = new Gson().fromJson("{id:'1001',goods_id:'50001',title:'夏季碎花连衣裙',price:'39.90',"
                + "original_price:'69.90',quan_price:'30',goods_price_text:'券后',is_tmall:1,goods_end_time:1907755200,"
                + "origin:'tmall',pic_list:['" + pic(1) + "','" + pic(2) + "','" + pic(3) + "','" + pic(4) + "','"
                + pic(5) + "','" + pic(6) + "']}", GoodsShareBean.class);
        activity = Robolectric.buildActivity(GoodsSharePosterMakeActivity.class,
                GoodsSharePosterMakeActivity.createIntent(RuntimeEnvironment.getApplication(), bean)).setup().get();
        // settle lets the QR request and the image loads finish before anything is asserted.
        TestEnv.settle();
    }

    private static String pic(int n) {
        return String.format(PIC, n);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A child index equals the adapter position only while every thumbnail row is laid out. The
     * index is zero-based, so tapPic(2) taps the third picture.
     */
    private void tapPic(int index) {
        ((RecyclerView) activity.findViewById(R.id.rv_goods_pics)).getChildAt(index).performClick();
        TestEnv.settle();
    }

    private ImageView qr() {
        return (ImageView) activity.findViewById(R.id.img_qr_share);
    }

    /** 二维码图里的文字 */
    private String qrText() throws Exception {
        // The cast fails if the view holds the error drawable, so call this only after a QR code
        // has arrived.
        Bitmap b = ((BitmapDrawable) qr().getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns the ARGB pixels into black and white, and decode throws
        // NotFoundException when no QR code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(R.id.tv_toast_custom)).getText().toString();
    }

    @Test
    public void firstPictureShowsOnePicturePoster() {
        open();
        // Opening selects the first picture, so one of five thumbnails is chosen and the poster
        // has only its first slot.
        assertEquals("1/5", text(R.id.tv_indicator));
        assertEquals(pic(1), activity.findViewById(R.id.poster_pic_1).getTag());
        assertNull(activity.findViewById(R.id.poster_pic_2));
        assertEquals("券后¥", text(R.id.tv_price_pre));
        assertEquals("39.90", text(R.id.tv_price));
        // The original price 69.90 is expected as 69.9, with its trailing zero dropped, while the
        // price keeps 39.90 as given.
        assertEquals("¥69.9", text(R.id.tv_price_origin));
        assertEquals("30元券", text(R.id.tv_coupon));
        assertEquals("夏季碎花连衣裙", text(R.id.tv_goods_name));
        assertEquals("6月15日前有效", text(R.id.tv_limit_date));
    }

    @Test
    public void morePicturesSwitchPosterInSelectionOrder() {
        open();
        // Tap positions 2, 1, 4, 3 select pictures 3, 2, 5, 4 after picture 1, so n runs from 2 to
        // 5.
        int[] taps = {2, 1, 4, 3};
        for (int i = 0; i < taps.length; i++) {
            tapPic(taps[i]);
            int n = i + 2;
            assertEquals(n + "/5", text(R.id.tv_indicator));
            assertNotNull(activity.findViewById(getId("poster_pic_" + n)));
            // The poster has exactly n slots, so slot n exists and slot n + 1 does not.
            assertNull(activity.findViewById(getId("poster_pic_" + (n + 1))));
        }
        // Slots follow tap order, not list order: picture 1, then 3, 2, 5, 4.
        int[] order = {1, 3, 2, 5, 4};
        for (int i = 0; i < order.length; i++) {
            ImageView slot = (ImageView) activity.findViewById(getId("poster_pic_" + (i + 1)));
            assertEquals(pic(order[i]), slot.getTag());
            assertNotNull(slot.getDrawable());
        }
        // Tapping picture 3 again deselects it. The remaining 1, 2, 5, 4 close up, so slot 2 now
        // holds picture 2 and the count is 4.
        tapPic(2);
        assertEquals("4/5", text(R.id.tv_indicator));
        assertEquals(pic(2), activity.findViewById(R.id.poster_pic_2).getTag());
    }

    private static int getId(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void qrCodeOfSelectionShowsAndCheckboxTogglesIt() throws Exception {
        open();
        String link = "https://s.mapi.example/g?id=1001&goods_id=50001&pics=";
        assertEquals(View.VISIBLE, qr().getVisibility());
        // The link carries the bean's id and goods_id and a pics parameter: the selected URLs
        // joined by commas in selection order, then URL-encoded.
        assertEquals(link + URLEncoder.encode(pic(1), StandardCharsets.UTF_8), qrText());
        tapPic(1);
        assertEquals(link + URLEncoder.encode(pic(1) + "," + pic(2), StandardCharsets.UTF_8), qrText());

        activity.findViewById(R.id.checkbox).performClick();
        // INVISIBLE rather than GONE keeps the layout space of the QR code and the tip while they
        // are hidden.
        assertEquals(View.INVISIBLE, qr().getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_tip1).getVisibility());
        activity.findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, qr().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip1).getVisibility());
    }

    @Test
    public void serverDownShowsErrorQrAndTapAsksAgain() {
        server.stop();
        open();
        Drawable error = qr().getDrawable();
        assertNotNull(error);
        // A failed request leaves a drawable that is not a bitmap, which qrText could not decode.
        assertFalse(error instanceof BitmapDrawable);
        activity.findViewById(R.id.layout_bottom_confirm).performClick();
        TestEnv.settle();
        // No storage permission is granted here, yet the QR message shows, so the QR check is
        // expected to run before the permission check.
        assertEquals("请先获取到二维码后再保存!", toastText());

        server = TestEnv.startServer();
        // Tapping the QR view itself asks for the code again.
        qr().performClick();
        TestEnv.settle();
        assertTrue(qr().getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void saveNeedsStoragePermissionAndWritesOneJpeg() {
        open();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        activity.findViewById(R.id.layout_bottom_confirm).performClick();
        TestEnv.settle();
        assertEquals("请授权存储权限", toastText());
        // listFiles returns null when the directory does not exist yet, which counts as empty
        // here.
        assertTrue(dir.listFiles() == null || dir.listFiles().length == 0);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.layout_bottom_confirm).performClick();
        // 海报在 io 线程上画成图片，等它存好
        for (int i = 0; i < 40 && (dir.listFiles() == null || dir.listFiles().length == 0); i++) {
            // Runs up to 40 settle rounds, and each of them can itself wait up to 400 rounds of 25
            // ms.
            TestEnv.settle();
        }
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg") && files[0].length() > 0);
    }
}
