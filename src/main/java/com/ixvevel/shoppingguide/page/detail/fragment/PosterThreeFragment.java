/*
 * Renders a three-picture share poster for a goods item: one large square picture, two smaller
 * square pictures, a price and coupon block, a store tag, the title, an expiry date and a QR code
 * area. newInstance packs the goods, the picture URLs and the QR flag into arguments. initView
 * runs once the @Bind fields are set; it sizes the three pictures, reads the arguments back and
 * fills the views through showTipAndQr and then showGoods. The host can later change the QR area
 * with showQrCode, showErrorQr or showTipAndQr, or take the view from getImgQrShare.
 */
package com.ixvevel.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.detail.bean.GoodsShareBean;
import com.ixvevel.shoppingguide.util.density.DensityUtils;
import com.ixvevel.shoppingguide.util.time.TimeFormatUtil;
import com.ixvevel.shoppingguide.util.picload.QrCodeUtil;
import com.dtk.lib_base.Constants;
import com.dtk.lib_base.display.DisplayUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterThreeFragment extends BaseMvpFragment {

    //商品信息
    private GoodsShareBean goodsBean;
    /**
     * initView replaces this with the list from the arguments, which may be null.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;

    /**
     * The keys written here must match the ones initView reads. showQr is stored under "show" and
     * decides whether the tip and QR code are visible.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean goodsBean, ArrayList<String> picUrls, boolean showQr) {
        Bundle args = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        args.putSerializable(Constants.BUNDLE_KEY_BEAN, goodsBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", showQr);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The main picture becomes a square with a side of DensityUtils.toPx(260.0) pixels,
        // overriding the layout file.
        ViewGroup.LayoutParams params1 = posterPic1.getLayoutParams();
        int w1 = DensityUtils.toPx(260.0);
        params1.width = w1;
        params1.height = w1;
        posterPic1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        // Each small picture's side is half the main side minus DensityUtils.toPx(20.0), using
        // integer division. If those calls gave 780 and 60, the side would be 390 - 60 = 330
        // pixels.
        int w2 = DensityUtils.toPx(260.0) / 2 - DensityUtils.toPx(20.0);
        params2.width = w2;
        params2.height = w2;
        posterPic2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        // Computed the same way as posterPic2, so the two small pictures always match.
        int w3 = DensityUtils.toPx(260.0) / 2 - DensityUtils.toPx(20.0);
        params3.width = w3;
        params3.height = w3;
        posterPic3.setLayoutParams(params3);

        //获取数据
        Bundle args = getArguments();
        // With no arguments, the pictures stay empty and the tip, QR view and texts keep their
        // layout state.
        if (args != null) {
            goodsBean = (GoodsShareBean) args.getSerializable(Constants.BUNDLE_KEY_BEAN);
            picUrls = args.getStringArrayList("pics");

            // The pictures load only when the list holds at least three URLs. With one or two
            // URLs, not even the first is shown, and URLs past the third are ignored. Each picture
            // gets the same 5.0F value.
            if (picUrls != null && picUrls.size() > 2) {
                ImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(2), posterPic3, 5.0F);
            }

            // A missing "show" key means false, which hides the tip and the QR view.
            boolean isShow = args.getBoolean("show", false);
            showTipAndQr(isShow);

            // A null bean leaves every goods view unchanged.
            showGoods(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        // Every id the binder looks up must exist in this layout.
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Uses a plain BasePresenter with no subclass.
        return new BasePresenter<>();
    }

    /**
     * 显示商品信息
     */
    private void showGoods(GoodsShareBean goodsBean) {
        if (goodsBean != null) {
            // A parsed coupon above zero selects the coupon layout with the struck-through
            // original price. Zero, a negative value or any other result takes the plain-price
            // branch.
            double couponPrice = PriceUtil.parseDouble(goodsBean.getQuan_price());
            if (couponPrice > 0.0) {
                layoutCoupon.setVisibility(View.VISIBLE);

                //显示原价
                tvPriceOrigin.setVisibility(View.VISIBLE);
                tvPriceOrigin.setText("¥" + PriceUtil.formatPrice(goodsBean.getOriginal_price()));
                // setFlags replaces the paint's flags with exactly these two rather than adding to
                // them.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                //显示券后价
                tvPrice.setText(goodsBean.getPrice());

                //显示文案
                String goodsPricePre = String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text());
                // The bean's price text comes before the yen sign, so the prefix ends in ¥ just
                // ahead of tvPrice.
                tvPricePre.setText(goodsPricePre);

                // 显示优惠文案
                String couponText = String.format(Locale.CHINESE,
                        "%s元券", PriceUtil.formatPrice(goodsBean.getQuan_price()));
                // For a formatted coupon value of 20, the label reads 20元券.
                tvCoupon.setText(couponText);
            } else {
                // INVISIBLE keeps the block's space. This branch leaves tvPriceOrigin as the
                // layout sets it, and builds the prefix from getGoods_price_type instead of
                // getGoods_price_text.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }

            //显示商品渠道
            boolean isTmall = goodsBean.getIs_tmall() == 1;
            // Only an is_tmall value equal to 1 picks the first tag; every other value falls
            // through to the second.
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            //设置是商标距离
            String title = goodsBean.getTitle();
            // An empty or null title leaves tvGoodsName unchanged.
            if (!TextUtils.isEmpty(title)) {
                SpannableString ss = new SpannableString(title);
                int left = DisplayUtil.dp2px(tvGoodsName.getContext(), 23);
                // Standard(left, 0) indents the first line by 23 dp and the wrapped lines by
                // nothing; the span covers the whole title.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(left, 0);
                ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(ss);
            }

            //设置有效期
            long date = this.goodsBean.getGoods_end_time() * 1000L;
            // Multiplying by the long 1000L makes the product a long, so an end time of 1,000
            // becomes 1,000,000. It reads this.goodsBean, the same object initView passed in. The
            // text is the month, 月, the day, then 日前有效.
            String finalDate = TimeFormatUtil.getMonth(date) + "月"
                    + TimeFormatUtil.getDay(date) + "日前有效";
            tvLimitDate.setText(finalDate);
        }

    }


    /**
     * 显示错误二维码
     */
    public void showErrorQr() {
        // Only the image changes; visibility stays as it was last set.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * 设置是否显示二维码
     */
    public void showTipAndQr(boolean isShow) {
        // The tip and the QR view always switch together, and INVISIBLE keeps their space so the
        // poster does not shift.
        tv_tip1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 外部传递二维码
     */
    public void showQrCode(String qrContent, boolean isShow) {
        // Empty or null content forces the QR view visible even when isShow is false, and keeps
        // its image. Non-empty content obeys isShow and replaces the image with a code built from
        // the text.
        if (TextUtils.isEmpty(qrContent)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            Bitmap bitmap = QrCodeUtil.createQrCode(qrContent);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * 获取二维码view
     */
    public AppCompatImageView getImgQrShare() {
        // Returns the bound view itself, which is null before binding and after unbind.
        return imgQrShare;
    }
}
