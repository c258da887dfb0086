/*
 * Shows one page of a brand category list: a background image loaded from a URL, a pull-to-refresh
 * list and a network-error panel. newInstance packs the page settings into arguments. initData
 * unpacks them, builds the statistics tag, loads the background and then attempts a lazy first
 * load. That load only asks the presenter for data once the fragment is both visible and prepared
 * and its list still has no adapter. Pull-to-refresh calls the presenter again with its own
 * request code, and the presenter reads this fragment's views and settings back through the
 * BrandListView getters.
 */
package com.ixvevel.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.brand.presenter.BrandListPresenter;
import com.ixvevel.shoppingguide.page.brand.presenter.BrandListPresenterImpl;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseFragment;
import com.ixvevel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.ixvevel.shoppingguide.util.common.LogUtil;
import com.ixvevel.shoppingguide.util.net.NetSettingHelper;
import com.ixvevel.shoppingguide.util.stat.page.tag.PageStatUtil;

/**
 * 品牌分类列表界面
 *
 */
public class BrandCategoryListFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener, BrandListView {

    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;
    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.layout_root1)
    FrameLayout rootLayout;
    private BrandListPresenter presenter;

    private String pageName;
    private int pageId;

    private String strParam1, strParam2;
    private int pageIndex; //当前位于第几个FRAGMENT

    private String pageStatTag;     // 统计标签
    private String backgroundUrl;     // 背景URL

    /**
     * Static, so all instances share one value, and the latest onPause or onResume of any instance
     * decides it.
     */
    public static int visibleFlag = 0; // onPause() 时置 1，onResume() 时置 0

    private int scrollPosition = 0;

    /**
     * The keys written here are the ones initData and onVisible read back. The params and the stat
     * source go in through putSerializable, yet getString still returns them because the stored
     * values are Strings.
     */
    public static BrandCategoryListFragment newInstance(int pageId, String pageName, String param1, String param2, int pageIndex, String backgroundUrl, String fromStat) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        args.putSerializable("PAGE_STR_PARAM1", param1);
        args.putSerializable("PAGE_STR_PARAM2", param2);
        args.putInt("page_index", pageIndex);
        args.putSerializable("page_from_stat", fromStat);
        args.putString("page_url", backgroundUrl);
        BrandCategoryListFragment fragment = new BrandCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void initData() {
        // Missing arguments fall back to -1 for the page id and 1 for the page index.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        strParam1 = getArguments().getString("PAGE_STR_PARAM1");
        strParam2 = getArguments().getString("PAGE_STR_PARAM2");

        // The tag carries the one-based position; for example, pageIndex 2 gives "3".
        pageStatTag = PageStatUtil.buildStatTag(false, getArguments().getString("page_from_stat"), (pageIndex + 1) + "");

        backgroundUrl = getArguments().getString("page_url");
        // Glide shows the local placeholder until the image at the URL has loaded.
        Glide.with(getActivity())
                .load(backgroundUrl)
                .placeholder(R.drawable.icon_brand_item_bac1)
                .into(img_brand_bac);

        // isPrepared must be set before lazyLoad, which returns early unless both isPrepared and
        // isVisible are true. If the fragment is not visible yet, this call does nothing and
        // loading waits until lazyLoad is called again.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);

        initNetErrorListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // When the view exists but pageName is null, the page settings are read again from the
        // arguments. pageStatTag and backgroundUrl are not restored here.
        if (isViewCreated) {
            LogUtil.log("BrandCategoryListFragment--onVisible--pageName-->" + pageName);

            if (pageName == null) {
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                strParam1 = getArguments().getString("PAGE_STR_PARAM1");
                strParam2 = getArguments().getString("PAGE_STR_PARAM2");
                pageIndex = getArguments().getInt("page_index", 1);
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisible);
        if (!isVisible || !isPrepared) {
            return;
        }
        try {
            // A non-null adapter means the list was already filled, so coming back to the page
            // does not reload it. The first load sends 70004, unlike the 70001 that onRefresh
            // sends.
            if (recyclerList.getAdapter() == null && mActivity != null) {
                presenter.init();
                presenter.loadData(70004);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void initPresenter() {
        presenter = new BrandListPresenterImpl(this);
    }

    @Override
    public void onIntentReceived(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onRefresh() {
        // Triggered by the swipe layout's pull-down, which initData wires up. It skips lazyLoad's
        // adapter check, so every pull asks the presenter to load.
        presenter.loadData(70001);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view the base class just produced; onDestroyView undoes
        // this.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, so the view getters return null between onDestroyView
        // and the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 1;
    }

    @Override
    public Activity getHostActivity() {
        return this.mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerList() {
        return recyclerList;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getStrParam1() {
        return strParam1;
    }

    @Override
    public String getStrParam2() {
        return strParam2;
    }

    @Override
    public String getPageStatTag() {
        return pageStatTag;
    }

    @Override
    public ImageView getBackgroundImage() {
        return img_brand_bac;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycler_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public String getBackgroundUrl() {
        // Null until initData has read the page_url argument.
        return this.backgroundUrl;
    }

    @Override
    public FrameLayout getRootLayout() {
        return rootLayout;
    }
}
