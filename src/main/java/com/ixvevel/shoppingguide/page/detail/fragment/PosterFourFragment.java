/*
 * Builds a product share poster with one large and three small pictures, a price, an optional
 * coupon, a Tmall or Taobao tag, the title, an expiry date and a QR code. `newInstance` packs the
 * share bean, picture URLs and tip flag into the arguments. `initView` sizes the pictures, reads
 * those arguments back, loads the images and fills the text through `bindGoods`. Callers then fill
 * the QR image with `loadQrCode` or `showErrorQr`, and can toggle it with `setTipVisible`. All of
 * these use the bound view fields, so they work only while views are bound.
 */
package com.ixvevel.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.ixvevel.shoppingguide.util.display.DensityUtils;
import com.ixvevel.shoppingguide.util.picload.QrCodeUtil;
import com.ixvevel.shoppingguide.util.time.TimeFormatUtil;
import com.dtk.lib_base.BaseConstants;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.screen.ScreenUtil;
import com.dtk.lib_base.utinity.PriceUtil;
import com.dtk.lib_view.imageview.ImageLoaderUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterFourFragment extends BaseMvpFragment {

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
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    /**
     * Set from the arguments in `initView`; `bindGoods` also reads the end time from this field.
     */
    private GoodsShareBean goodsBean;
    /**
     * Replaced by the argument list in `initView`, which is null when the key is missing; the
     * picture loading checks for that.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys "pics" and "show" written here must match the ones `initView` reads back.
     */
    public static PosterFourFragment newInstance(GoodsShareBean bean, ArrayList<String> goodsPics, boolean showTip) {
        Bundle args = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(BaseConstants.KEY_SHARE_BEAN, bean);
        args.putStringArrayList("pics", goodsPics);
        args.putBoolean("show", showTip);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View rootView) {
        ViewGroup.LayoutParams params = posterPic1.getLayoutParams();
        // Large picture is square, 260dp minus 20dp; at density 2 that is 520 - 40 = 480px per
        // side.
        params.width = DensityUtils.dp2px(260.0) - DensityUtils.dp2px(20.0);
        params.height = params.width;
        posterPic1.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        // Small pictures are a third of 260dp minus 20dp; integer division truncates, so at
        // density 2: 520 / 3 = 173, minus 40 gives 133px square.
        params2.width = DensityUtils.dp2px(260.0) / 3 - DensityUtils.dp2px(20.0);
        params2.height = params2.width;
        posterPic2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        params3.width = DensityUtils.dp2px(260.0) / 3 - DensityUtils.dp2px(20.0);
        params3.height = params3.width;
        posterPic3.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = posterPic4.getLayoutParams();
        params4.width = DensityUtils.dp2px(260.0) / 3 - DensityUtils.dp2px(20.0);
        params4.height = params4.width;
        posterPic4.setLayoutParams(params4);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsBean = (GoodsShareBean) bundle.getSerializable(BaseConstants.KEY_SHARE_BEAN);
            pics = bundle.getStringArrayList("pics");
            // Images load only when at least four URLs are present, and only the first four are
            // used; with three or fewer, no picture is loaded.
            if (pics != null && pics.size() > 3) {
                ImageLoaderUtil.loadRoundImage(pics.get(0), posterPic1, 5F);
                ImageLoaderUtil.loadRoundImage(pics.get(1), posterPic2, 5F);
                ImageLoaderUtil.loadRoundImage(pics.get(2), posterPic3, 5F);
                ImageLoaderUtil.loadRoundImage(pics.get(3), posterPic4, 5F);
            }

            // A missing flag counts as false, hiding the tip and QR image.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected BasePresenter buildPresenter() {
        return new BasePresenter<>();
    }

    private void bindGoods(GoodsShareBean good) {
        if (good == null) {
            return;
        }

        // The coupon layout is used only when the coupon amount is above zero.
        boolean hasQuan = PriceUtil.toDouble(good.getQuan_price()) > 0;
        if (hasQuan) {
            layoutCoupon.setVisibility(View.VISIBLE);
            tvPriceOrigin.setVisibility(View.VISIBLE);
            String originPrice = "¥" + PriceUtil.formatPrice(good.getOriginal_price());
            tvPriceOrigin.setText(originPrice);
            // `setFlags` replaces all paint flags with exactly strike-through and anti-alias.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPrice.setText(good.getPrice());
            tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", good.getGoods_price_text()));
            tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(good.getQuan_price())));
        } else {
            // `INVISIBLE` keeps the coupon row's space so surrounding views do not shift.
            layoutCoupon.setVisibility(View.INVISIBLE);
            tvPricePre.setText(good.getGoods_price_type() + "¥");
            tvPrice.setText(good.getPrice());
        }
        // Only the value 1 selects the Tmall tag; every other value shows the Taobao tag.
        boolean isTmall = good.getIs_tmall() == 1;
        if (isTmall) {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
        } else {
            imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
        }

        String title = good.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // indent the first line of the title
            SpannableString ss = new SpannableString(title);
            // `LeadingMarginSpan.Standard(first, rest)` indents only the first line by 23dp, with
            // later lines at 0, and the span covers the whole title; an empty or null title leaves
            // the view's text unchanged.
            ss.setSpan(new LeadingMarginSpan.Standard(ScreenUtil.dip2px(tvGoodsName.getContext(), 23), 0), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsName.setText(ss);
        }

        // The end time is in seconds; multiplying by `1000L` converts to milliseconds in long
        // arithmetic, so 86400 becomes 86,400,000 without int overflow.
        long time = goodsBean.getGoods_end_time() * 1000L;
        // Produces "<month>月<day>日前有效" from the month and day of that instant.
        String limitDate = TimeFormatUtil.getMonth(time) + "月" + TimeFormatUtil.getDay(time) + "日前有效";
        tvLimitDate.setText(limitDate);
    }

    public void showErrorQr() {
        // Swaps in the error drawable without changing visibility.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    public void setTipVisible(boolean show) {
        // Tip text and QR image always share visibility; `INVISIBLE` keeps their space.
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void loadQrCode(String qrContent, boolean show) {
        // With empty content, the QR view is shown regardless of `show` and keeps whatever image
        // it already holds, such as the error image.
        if (TextUtils.isEmpty(qrContent)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            // With content, visibility follows `show` and a fresh bitmap is generated from the
            // text.
            imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            Bitmap bitmap = QrCodeUtil.createQrCode(qrContent);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * Returns the bound QR view itself, so it is null after unbinding.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

}
