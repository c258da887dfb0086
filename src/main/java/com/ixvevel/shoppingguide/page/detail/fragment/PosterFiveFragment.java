/*
 * Builds a poster with one large picture over four small ones, reusing the two-picture poster for
 * prices, coupon, title, date and QR code. initView lets the parent bind everything, then resizes
 * all five pictures and loads pictures three to five.
 */
package com.ixvevel.shoppingguide.page.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.detail.bean.GoodsShareBean;
import com.ixvevel.shoppingguide.util.density.DensityUtils;
import com.dtk.lib_base.Constants;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;

/**
 * 五图海报：一张大图，下面一排四张小图，其余（价格、券、渠道、标题、有效期、二维码）同双图海报
 */
public class PosterFiveFragment extends PosterTwoFragment {

    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    @Bind(R.id.poster_pic_5)
    SuperDraweeView posterPic5;

    /**
     * Uses the parent's argument keys, which its initView reads.
     */
    public static PosterFiveFragment newInstance(GoodsShareBean goodsBean, ArrayList<String> picUrls, boolean showQr) {
        Bundle args = new Bundle();
        PosterFiveFragment fragment = new PosterFiveFragment();
        args.putSerializable(Constants.BUNDLE_KEY_BEAN, goodsBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", showQr);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Must run before the resizing below, because the parent sets the first two pictures to
        // half width and this method overrides that.
        super.initView(view);
        // 大图边长 260dp - 20dp，四张小图各占四分之一宽
        ViewGroup.LayoutParams params1 = posterPic1.getLayoutParams();
        // E.g. if toPx(260.0) is 520 and toPx(20.0) is 40, the large square is 480 px.
        params1.width = DensityUtils.toPx(260.0) - DensityUtils.toPx(20.0);
        params1.height = params1.width;
        posterPic1.setLayoutParams(params1);
        // Integer division: with toPx(260.0) = 520 and toPx(10.0) = 20, each small square is 520 /
        // 4 - 20 = 110 px.
        int w = DensityUtils.toPx(260.0) / 4 - DensityUtils.toPx(10.0);
        for (SuperDraweeView pic : new SuperDraweeView[]{posterPic2, posterPic3, posterPic4, posterPic5}) {
            ViewGroup.LayoutParams params = pic.getLayoutParams();
            params.width = w;
            params.height = w;
            pic.setLayoutParams(params);
        }

        // 前两张由双图海报加载，至少五张图时再加载后三张
        Bundle args = getArguments();
        ArrayList<String> picUrls = args == null ? null : args.getStringArrayList("pics");
        // With only four URLs nothing loads here and posterPic3 to 5 stay empty, while the parent
        // still loads the first two.
        if (picUrls != null && picUrls.size() > 4) {
            ImageLoader.loadRoundImage(picUrls.get(2), posterPic3, 5.0F);
            ImageLoader.loadRoundImage(picUrls.get(3), posterPic4, 5.0F);
            ImageLoader.loadRoundImage(picUrls.get(4), posterPic5, 5.0F);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make5;
    }
}
