/*
 * Requests the share link for the chosen pictures and reports it or a failure to the attached
 * view, and draws a laid-out view onto a white bitmap for the poster image. Only one QR request
 * runs at a time: each new call and detachView dispose the previous one. Results are delivered on
 * the main thread.
 */
package com.ixvevel.shoppingguide.page.detail.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.detail.contract.PosterMakeContract;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描    述：拼图海报：获取分享二维码内容，把海报区域画成图片
 */
public class SharePosterPresenter extends BasePresenter<PosterMakeContract.PosterMakeView> {

    /** 进行中的二维码请求；新的请求发出时取消旧的，旧选择的结果不会再回来 */
    private Disposable qrRequest;

    /**
     * 获取所选图片（pics 逗号分隔）的分享链接
     */
    public void requestQrCode(Context context, String id, String goodsId, String pics, String hasQuan, String origin) {
        if (qrRequest != null) {
            qrRequest.dispose();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "share/qr");
        map.put("id", id);
        map.put("goods_id", goodsId);
        map.put("pics", pics);
        map.put("has_quan", hasQuan);
        map.put("origin", origin);
        qrRequest = NetworkApi.getIndexApi("http://mapi.example/")
                .shareQr(RequestParamsUtil.buildParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (isViewAttached()) {
                        // Success needs status 0 and a data map; the link is its "url" entry,
                        // which is null if that key is missing.
                        if (response.getStatus() == 0 && response.getData() != null) {
                            getView().onQrCodeLoaded(response.getData().get("url"));
                        } else {
                            getView().onQrCodeError();
                        }
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onQrCodeError();
                    }
                });
    }

    /**
     * 把 view 按其当前大小画到白底图片上
     */
    public Bitmap captureView(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills white first, so transparent parts of the view are white in the image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void detachView() {
        if (qrRequest != null) {
            qrRequest.dispose();
        }
        super.detachView();
    }
}
