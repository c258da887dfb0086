/*
 * Callbacks by which SharePosterPresenter reports the fetched QR link or a failed request to the
 * poster page.
 */
package com.ixvevel.shoppingguide.page.detail.contract;

/**
 * 描    述：拼图海报制作
 */
public interface PosterMakeContract {

    interface PosterMakeView {

        /** 二维码内容（分享链接）已取到 */
        void onQrCodeLoaded(String qrCodeUrl);

        /** 二维码获取失败 */
        void onQrCodeError();
    }
}
