/*
 * Builds a share poster from one to five goods pictures and saves it as an image. The intent's
 * GoodsShareBean fills the top picture strip with up to five entries. Each change of selection
 * runs refreshIndicator, which updates the count, swaps in the poster fragment that matches how
 * many pictures are chosen, and asks SharePosterPresenter for a QR code. The presenter answers
 * through onQrCodeLoaded or onQrCodeError, and both route to the current fragment by posterType.
 * Saving checks the QR checkbox and qrCodeLoaded, requests storage permission, captures
 * layoutGoodsContent off the main thread and writes it as a JPEG.
 */
package com.ixvevel.shoppingguide.page.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.detail.adapter.GoodsSharePosterMakeTopAdapter;
import com.ixvevel.shoppingguide.page.detail.bean.GoodsSelectedBean;
import com.ixvevel.shoppingguide.page.detail.bean.GoodsShareBean;
import com.ixvevel.shoppingguide.page.detail.contract.PosterMakeContract;
import com.ixvevel.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.ixvevel.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.ixvevel.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.ixvevel.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.ixvevel.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.ixvevel.shoppingguide.page.detail.presenter.SharePosterPresenter;
import com.ixvevel.shoppingguide.page.detail.util.ImageSaver;
import com.ixvevel.shoppingguide.ui.widget.toast.ShortToast;
import com.ixvevel.shoppingguide.util.origin.ShareOriginUtil;
import com.ixvevel.shoppingguide.util.recycler.SpaceItemDecoration;
import com.ixvevel.shoppingguide.util.statusbar.StatusBarUtil;
import com.dtk.lib_base.IntentKeys;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.NumberUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 拼图制作分享海报
 */
public class GoodsSharePosterMakeActivity extends BaseMvpActivity implements PosterMakeContract.PosterMakeView {

    @Bind(R.id.layout_bottom_confirm)
    RelativeLayout layoutBottomConfirm;
    @Bind(R.id.image_left_back)
    ImageView imageLeftBack;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @Bind(R.id.tv_indicator)
    AppCompatTextView tvIndicator;
    @Bind(R.id.rv_goods_pics)
    RecyclerView rvGoodsPics;
    @Bind(R.id.layout_goods_content)
    FrameLayout layoutGoodsContent;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Bean from the launching intent; it stays null until handleIntent reads one, and while it is
     * null submitPosters does nothing.
     */
    private GoodsShareBean goodsShare;
    // Top栏Adapter
    private GoodsSharePosterMakeTopAdapter posterTopAdapter;
    /**
     * True when the bean's Quan_price converts to more than zero; it is sent in the QR request as
     * "1" or "0".
     */
    private boolean hasQuanPrice = false;
    /**
     * Numeric code from ShareOriginUtil for the bean's origin, sent in the QR request as a decimal
     * string.
     */
    private int origin;
    /**
     * Picture URLs currently selected in the top strip, in the order getSelectedItems returns
     * them; the list is emptied and refilled on every refreshIndicator.
     */
    private ArrayList<String> selectedPicUrls = new ArrayList<>();
    // 单张海报
    private PosterOneFragment posterOneFragment;
    // 双张海报
    private PosterTwoFragment posterTwoFragment;
    // 三张海报
    private PosterThreeFragment posterThreeFragment;
    // 四张海报
    private PosterFourFragment posterFourFragment;
    // 五张海报
    private PosterFiveFragment posterFiveFragment;
    /**
     * Which of the five fragment fields is on screen. It equals the selected picture count at the
     * last showPosterFragment and starts at 1. The checkbox listener and both QR callbacks switch
     * on it to reach the right fragment.
     */
    private int posterType = 1;
    /**
     * Set false when a QR request starts or fails, and true when onQrCodeLoaded runs. savePictures
     * reads it to stop saving a poster that should show a QR code but does not have one yet.
     */
    private boolean qrCodeLoaded = false;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * With the QR box checked, saving waits until a QR code has loaded. With it unchecked the
     * poster has no QR code to wait for, so saving goes ahead at once. Both allowed paths go
     * through the storage permission request.
     */
    @OnClick(R.id.layout_bottom_confirm)
    void savePictures() {
        if (qrCodeLoaded && checkbox.isChecked()) {
            requestStoragePermission();
        } else if (checkbox.isChecked()) {
            ShortToast.showShortToast("请先获取到二维码后再保存!");
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Puts the bean under IntentKeys.EXTRA_BEAN, the key handleIntent reads back; the bean travels
     * as a Serializable extra.
     */
    public static Intent createIntent(Context context, GoodsShareBean goodsShareBean) {
        Intent intent = new Intent(context, GoodsSharePosterMakeActivity.class);
        intent.putExtra(IntentKeys.EXTRA_BEAN, goodsShareBean);
        return intent;
    }


    /**
     * An intent without the extra, or with a null bean, leaves the current state untouched.
     * Example: a Quan_price of "5" makes hasQuanPrice true, and "0" makes it false.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(IntentKeys.EXTRA_BEAN)) {
            goodsShare = (GoodsShareBean) intent.getSerializableExtra(IntentKeys.EXTRA_BEAN);
            if (goodsShare != null) {
                hasQuanPrice = NumberUtil.toDouble(goodsShare.getQuan_price()) > 0;
                origin = ShareOriginUtil.getOriginCode(goodsShare.getOrigin());
                // 加载海报
                loadPosters(goodsShare);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // handleIntent needs posterTopAdapter from initView and the bound views, so it is called
        // only after super.onCreate.
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads the strip and the poster for the new bean, which resets the
        // selection to its first picture.
        handleIntent(intent);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    protected SharePosterPresenter createPresenter() {
        return new SharePosterPresenter();
    }

    @Override
    protected void initView() {
        imageLeftBack.setImageResource(R.drawable.icon_norm_back_white);
        imageLeftBack.setOnClickListener(v -> finish());
        tvGoodsListTitle.setText("制作拼图海报");
        tvGoodsListTitle.setTextColor(Color.WHITE);
        StatusBarUtil.setTranslucentBar(this, llTitleBar, true);

        // Starts empty; loadPosters fills it once a bean arrives.
        posterTopAdapter = new GoodsSharePosterMakeTopAdapter(null);
        rvGoodsPics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGoodsPics.setAdapter(posterTopAdapter);
        // Each change of selection goes through refreshIndicator, which recounts, rebuilds the
        // poster and requests a fresh QR code.
        posterTopAdapter.setOnSelectChangeListener(() -> {
            // 加载要显示的海报
            refreshIndicator();
        });

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(context, 10010, 7);
        // Added only when no decoration is present, so running initView again does not stack extra
        // spacing.
        if (rvGoodsPics.getItemDecorationCount() == 0) {
            rvGoodsPics.addItemDecoration(spaceItemDecoration);
        }

        // 二维码checkbox选中状态变更
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the fragment for the current posterType is told; the others are not on
                // screen. The four-picture fragment takes setTipVisible instead of showTipAndQr.
                switch (posterType) {
                    case 1:
                        if (posterOneFragment != null) {
                            posterOneFragment.showTipAndQr(isChecked);
                        }
                        break;
                    case 2:
                        if (posterTwoFragment != null) {
                            posterTwoFragment.showTipAndQr(isChecked);
                        }
                        break;
                    case 3:
                        if (posterThreeFragment != null) {
                            posterThreeFragment.showTipAndQr(isChecked);
                        }
                        break;
                    case 4:
                        if (posterFourFragment != null) {
                            posterFourFragment.setTipVisible(isChecked);
                        }
                        break;
                    case 5:
                        if (posterFiveFragment != null) {
                            posterFiveFragment.showTipAndQr(isChecked);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_goods_share_poster_make;
    }

    /**
     * 加载要显示的海报
     *
     * @param goodsShareBean
     */
    private void loadPosters(GoodsShareBean goodsShareBean) {
        // A null bean, or a missing or empty picture list, shows nothing and leaves the strip as
        // it was.
        if (goodsShareBean != null && goodsShareBean.getPic_list() != null && goodsShareBean.getPic_list().size() > 0) {
            ArrayList<GoodsSelectedBean> goodsSelectedBeans = new ArrayList<>();
            int count = goodsShareBean.getPic_list().size();
            // Caps the strip at five, the most pictures any poster fragment takes. Example: seven
            // pictures give five items with only the first selected, so the first poster shown
            // uses the one-picture layout.
            if (count >= 5) {
                count = 5;
            }
            for (int i = 0; i < count; i++) {
                GoodsSelectedBean picItem = new GoodsSelectedBean();
                picItem.setPicUrl(goodsShareBean.getPic_list().get(i));
                picItem.setSelected(i == 0);
                goodsSelectedBeans.add(picItem);
            }
            // 布局状态刷新
            posterTopAdapter.setNewData(goodsSelectedBeans);
            posterTopAdapter.notifyDataSetChanged();

            // 数据刷新
            refreshIndicator();
        }
    }

    // 数据刷新
    private void refreshIndicator() {
        ArrayList<GoodsSelectedBean> goodsSelectedBeans = posterTopAdapter.getSelectedItems();
        selectedPicUrls.clear();
        if (goodsSelectedBeans != null && goodsSelectedBeans.size() > 0) {
            for (GoodsSelectedBean bean : goodsSelectedBeans) {
                selectedPicUrls.add(bean.getPicUrl());
            }
        }
        // 刷新右侧指示器
        tvIndicator.setText(String.format(Locale.CHINESE, "%d/%d", selectedPicUrls.size(), posterTopAdapter.getData().size()));
        // Rebuilds the poster even when the count has not changed, so a swapped picture still
        // shows up.
        showPosterFragment(selectedPicUrls, goodsShare);
    }

    /**
     * 根据选中的海报在底部显示海报
     *
     * @param selectedPicUrls
     * @param goodsShare
     */
    private void showPosterFragment(ArrayList<String> selectedPicUrls, GoodsShareBean goodsShare) {
        // With nothing selected, the poster area is hidden and no QR request is made.
        if (selectedPicUrls != null && selectedPicUrls.size() >= 1) {
            layoutGoodsContent.setVisibility(View.VISIBLE);
            int count = selectedPicUrls.size();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Each count gets a new fragment built with the current checkbox state, which replaces
            // whatever was in layout_goods_content. posterType records which field now holds the
            // live fragment. A count outside 1 to 5 matches no case, so an empty transaction is
            // committed.
            switch (count) {
                case 1:
                    posterType = 1;
                    posterOneFragment = PosterOneFragment.newInstance(goodsShare, selectedPicUrls, checkbox.isChecked());
                    fragmentTransaction.replace(R.id.layout_goods_content, posterOneFragment, "PosterOneFragment");
                    break;
                case 2:
                    posterType = 2;
                    posterTwoFragment = PosterTwoFragment.newInstance(goodsShare, selectedPicUrls, checkbox.isChecked());
                    fragmentTransaction.replace(R.id.layout_goods_content, posterTwoFragment, "PosterTwoFragment");
                    break;
                case 3:
                    posterType = 3;
                    posterThreeFragment = PosterThreeFragment.newInstance(goodsShare, selectedPicUrls, checkbox.isChecked());
                    fragmentTransaction.replace(R.id.layout_goods_content, posterThreeFragment, "PosterThreeFragment");
                    break;
                case 4:
                    posterType = 4;
                    posterFourFragment = PosterFourFragment.newInstance(goodsShare, selectedPicUrls, checkbox.isChecked());
                    fragmentTransaction.replace(R.id.layout_goods_content, posterFourFragment, "PosterFourFragment");
                    break;
                case 5:
                    posterType = 5;
                    posterFiveFragment = PosterFiveFragment.newInstance(goodsShare, selectedPicUrls, checkbox.isChecked());
                    fragmentTransaction.replace(R.id.layout_goods_content, posterFiveFragment, "PosterFiveFragment");
                    break;
            }
            fragmentTransaction.commit();
            // Runs after posterType has been updated, so the QR answer is routed to the fragment
            // just added.
            submitPosters();
        } else {
            layoutGoodsContent.setVisibility(View.GONE);
        }
    }

    /**
     * 提交选中的图片以获取二维码
     */
    private void submitPosters() {
        // Joins the URLs with commas and no trailing comma. Example: ["a", "b", "c"] becomes
        // "a,b,c".
        if (goodsShare != null && selectedPicUrls != null && selectedPicUrls.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedPicUrls.size(); i++) {
                stringBuilder.append(selectedPicUrls.get(i));
                if (i != selectedPicUrls.size() - 1) {
                    stringBuilder.append(",");
                }
            }

            // Cleared before the request, so a save attempted while the request is pending shows
            // the wait-for-QR toast when the checkbox is on.
            qrCodeLoaded = false;
            ((SharePosterPresenter) getPresenter()).requestQrCode(getApplicationContext(), goodsShare.getId(), goodsShare.getGoods_id(), stringBuilder.toString(), hasQuanPrice ? "1" : "0", "" + origin);
        }
    }

    @Override
    public void onQrCodeError() {
        // Makes the QR image of the current fragment clickable, and each click re-sends the
        // request for the selected pictures. The five-picture fragment returns the view to listen
        // on from showErrorQr itself.
        qrCodeLoaded = false;
        switch (posterType) {
            case 1:
                if (posterOneFragment != null) {
                    posterOneFragment.showErrorQr();
                    posterOneFragment.getImgQrShare().setOnClickListener(v -> submitPosters());
                }
                break;
            case 2:
                if (posterTwoFragment != null) {
                    posterTwoFragment.showErrorQr();
                    posterTwoFragment.getImgQrShare().setOnClickListener(v -> submitPosters());
                }
                break;
            case 3:
                if (posterThreeFragment != null) {
                    posterThreeFragment.showErrorQr();
                    posterThreeFragment.getImgQrShare().setOnClickListener(v -> submitPosters());
                }
                break;
            case 4:
                if (posterFourFragment != null) {
                    posterFourFragment.showErrorQr();
                    posterFourFragment.getImgQrShare().setOnClickListener(v -> submitPosters());
                }
                break;
            case 5:
                if (posterFiveFragment != null) {
                    posterFiveFragment.showErrorQr().setOnClickListener(v -> submitPosters());
                }
                break;
        }
    }

    @Override
    public void onQrCodeLoaded(String qrCodeUrl) {
        // Set before the emptiness check, so an empty URL still counts as loaded and unblocks
        // saving, although no fragment is updated. The checkbox state is passed so the QR code is
        // shown or kept hidden to match it.
        qrCodeLoaded = true;
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            switch (posterType) {
                case 1:
                    if (posterOneFragment != null) {
                        posterOneFragment.showQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
                case 2:
                    if (posterTwoFragment != null) {
                        posterTwoFragment.showQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
                case 3:
                    if (posterThreeFragment != null) {
                        posterThreeFragment.showQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
                case 4:
                    if (posterFourFragment != null) {
                        posterFourFragment.loadQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
                case 5:
                    if (posterFiveFragment != null) {
                        posterFiveFragment.showQrCode(qrCodeUrl, checkbox.isChecked());
                    }
                    break;
            }
        }
    }

    /**
     * Both read and write storage must be granted, and a denial only shows a toast. The
     * subscription is registered through addDisposable.
     */
    private void requestStoragePermission() {
        // 请求权限
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                saveBitmap();
            } else {
                ShortToast.showShortToast("请授权存储权限");
            }
        }));
    }

    private void saveBitmap() {
        // The capture runs on an io thread and ImageSaver.save runs on the main thread. A failure
        // in either step ends the stream with no message to the user.
        addDisposable(Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                e.onNext(((SharePosterPresenter) getPresenter()).captureView(layoutGoodsContent));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
            // The file name is "dtk_share_" followed by the millisecond clock and ".jpg", so saves
            // made at different times do not overwrite each other.
            ImageSaver.save(GoodsSharePosterMakeActivity.this, bitmap, 100, "dtk_share_" + System.currentTimeMillis() + ".jpg");
        }, throwable -> {
            // 保存失败时忽略
        }));
    }

}
