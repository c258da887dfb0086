/*
 * Renders a share poster: two square pictures, the price block with or without coupon, a channel
 * tag, the indented title, the expiry date and an optional QR area. newInstance puts the bean,
 * picture URLs and QR flag into the arguments; initView sizes the pictures, reads the arguments
 * back, loads pictures, sets QR visibility and fills the goods block. The QR image itself comes
 * later through showQrCode or showErrorQr, and getImgQrShare exposes the view.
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

/**
 * 双图海报：两张并排的商品图，其余（价格、券、渠道、标题、有效期、二维码）同单图海报
 */
public class PosterTwoFragment extends BaseMvpFragment {

    //商品信息
    private GoodsShareBean goodsBean;

    //图片url
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Fields are package-private because the binder in this package writes them directly.
     */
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
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;


    /**
     * Arguments use the keys BUNDLE_KEY_BEAN, "pics" and "show"; subclasses reuse them because
     * initView reads exactly these.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean goodsBean, ArrayList<String> picUrls, boolean showQr) {
        Bundle args = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        args.putSerializable(Constants.BUNDLE_KEY_BEAN, goodsBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", showQr);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView(View view) {
        // 两张图各占海报宽度的一半
        int w = DensityUtils.toPx(260.0) / 2 - DensityUtils.toPx(5.0);
        // E.g. with toPx(260.0) = 520 and toPx(5.0) = 10, each picture is 520 / 2 - 10 = 250 px
        // square.
        for (SuperDraweeView pic : new SuperDraweeView[]{posterPic1, posterPic2}) {
            ViewGroup.LayoutParams params = pic.getLayoutParams();
            params.width = w;
            params.height = w;
            pic.setLayoutParams(params);
        }

        //获取数据
        Bundle args = getArguments();
        // Without arguments nothing is loaded and the QR views keep their layout visibility.
        if (args != null) {
            goodsBean = (GoodsShareBean) args.getSerializable(Constants.BUNDLE_KEY_BEAN);
            picUrls = args.getStringArrayList("pics");

            // 至少两张图时才加载
            if (picUrls != null && picUrls.size() > 1) {
                // With a single URL neither picture loads, since both are needed.
                ImageLoader.loadRoundImage(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.loadRoundImage(picUrls.get(1), posterPic2, 5.0F);
            }

            // Defaults to false, which hides the tip and QR image.
            boolean isShow = args.getBoolean("show", false);
            showTipAndQr(isShow);

            // goodsBean is null if the argument is missing; showGoods then leaves the views
            // unchanged.
            showGoods(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    /**
     * 显示商品信息
     */
    private void showGoods(GoodsShareBean goodsBean) {
        if (goodsBean != null) {
            // A positive coupon amount, e.g. "10", chooses the coupon layout; zero or less shows
            // the plain price.
            double couponPrice = PriceUtil.parseDouble(goodsBean.getQuan_price());
            if (couponPrice > 0.0) {
                layoutCoupon.setVisibility(View.VISIBLE);

                //显示原价
                tvPriceOrigin.setVisibility(View.VISIBLE);
                tvPriceOrigin.setText("¥" + PriceUtil.formatPrice(goodsBean.getOriginal_price()));
                // setFlags replaces the paint flags with strike-through plus anti-alias, giving
                // the crossed-out original price.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                //显示券后价
                tvPrice.setText(goodsBean.getPrice());

                //显示文案
                String goodsPricePre = String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text());
                // E.g. a label L gives "L¥" in front of the price.
                tvPricePre.setText(goodsPricePre);

                // 显示优惠文案
                String couponText = String.format(Locale.CHINESE,
                        "%s元券", PriceUtil.formatPrice(goodsBean.getQuan_price()));
                tvCoupon.setText(couponText);
            } else {
                // INVISIBLE keeps the coupon block's space so the rest of the poster does not
                // shift.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }

            //显示商品渠道
            boolean isTmall = goodsBean.getIs_tmall() == 1;
            // Only is_tmall == 1 shows the Tmall tag; every other value shows the Taobao tag.
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            //设置是商标距离
            String title = goodsBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString ss = new SpannableString(title);
                // Indents the title's first line by 23 dp while later lines start at the left
                // edge, since the rest margin is 0.
                int left = DisplayUtil.dp2px(tvGoodsName.getContext(), 23);
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(left, 0);
                ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(ss);
            }

            //设置有效期
            long date = this.goodsBean.getGoods_end_time() * 1000L;
            // End time is in seconds; multiplying by 1000L gives milliseconds for TimeFormatUtil,
            // read from the field, which initView set to the same bean.
            String finalDate = TimeFormatUtil.getMonth(date) + "月"
                    + TimeFormatUtil.getDay(date) + "日前有效";
            tvLimitDate.setText(finalDate);
        }

    }

    /**
     * 设置是否显示二维码
     */
    public void showTipAndQr(boolean isShow) {
        // INVISIBLE rather than GONE keeps the tip and QR space, so the poster's size stays the
        // same either way.
        tv_tip1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 外部传递二维码
     */
    public void showQrCode(String qrContent, boolean isShow) {
        // With empty content the view is made visible but its image is left unchanged; otherwise a
        // QR bitmap is built from the text and shown according to isShow.
        if (TextUtils.isEmpty(qrContent)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            Bitmap bitmap = QrCodeUtil.createQrCode(qrContent);
            imgQrShare.setImageBitmap(bitmap);
        }
    }


    /**
     * 显示错误二维码，返回二维码view
     */
    public View showErrorQr() {
        // getResources needs the fragment attached; the returned view is the same one
        // getImgQrShare gives.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
        return imgQrShare;
    }

    /**
     * 获取二维码view
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
