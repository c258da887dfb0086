/*
 * Shows one home-page category as a two-column, pull-to-refresh goods grid, and hands the loading
 * and display work to a HomeCategoryPresenter. Arguments set by newInstance are read in
 * initEvents, which also sets up the grid and refresh listener and then marks the fragment
 * prepared. lazyLoad starts the first load only once the fragment is both visible and prepared,
 * and the presenter calls back through the HomeCategoryView getters to reach this fragment's
 * views. Floating buttons, the drag ad and snap lines are not owned here and come from static
 * getters on IndexHomeNewFragment. Each time the fragment becomes visible, it also records page
 * and category statistics.
 */
package com.ixvevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.home.presenter.HomeCategoryPresenter;
import com.ixvevel.shoppingguide.page.index.home.presenter.HomeCategoryPresenterImpl;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseFragment;
import com.ixvevel.shoppingguide.ui.widget.GoodsListOrderByView;
import com.ixvevel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.ixvevel.shoppingguide.util.log.LogUtil;
import com.ixvevel.shoppingguide.util.net.NetSettingHelper;
import com.ixvevel.shoppingguide.util.recycler.SpaceItemDecoration;
import com.ixvevel.shoppingguide.util.stat.ExposureStatUtil;
import com.ixvevel.shoppingguide.util.stat.page.record.PageStatUtil;

/**
 * 首页分类Fragment
 */
public class HomeCategoryNewFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, HomeCategoryView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.content_layout)
    FrameLayout contentLayout;

    IndexHomeNewFragment homeFragment = new IndexHomeNewFragment();

    /**
     * The string fields start empty, not null, so the getters return "" until initEvents copies in
     * non-empty arguments.
     */
    private String categoryId = "";
    private String categoryName = "";
    private int pageIndex = 1;
    private String fromStat = "";
    private String statTag = "";

    /**
     * String concatenation turns a null pageName into the text "null" and the int pageId into its
     * decimal text, so the "page_name" and "page_id" arguments are never null.
     */
    public static HomeCategoryNewFragment newInstance(String pageName, int pageId, int pageIndex, String fromStat) {
        Bundle args = new Bundle();
        args.putString("page_name", "" + pageName);
        args.putString("page_id", "" + pageId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", fromStat);
        HomeCategoryNewFragment fragment = new HomeCategoryNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the go-to-settings text gets a listener here; the reload button is handed to the
     * presenter through getErrorReloadButton.
     */
    public void bindNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    /**
     * Runs from initEvents and, through the base class, on visibility changes. Both flags are
     * needed because the views and presenter may not be ready when the fragment first becomes
     * visible.
     */
    @Override
    protected void lazyLoad() {
        if (mIsVisible && mIsPrepared) {
            presenter.updatePosition(1);
            // A null adapter means the list was never set up, so the presenter builds it and
            // requests the first load. Otherwise the fragment is coming back into view and only
            // the position is updated to the last visible grid item.
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.initGoodsList();
                presenter.initOrderBy();
                // 首次加载
                presenter.loadData(70002);
            } else {
                presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (categoryId == null) {
            categoryName = getArguments().getString("page_name");
            categoryId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
            fromStat = getArguments().getString("page_from_stat", "");
            statTag = PageStatUtil.buildFromInfo(false, fromStat, (pageIndex + 1) + "");
        }
        // 统计
        // 页面
        PageStatUtil.recordPageEvent(getHostActivity().getApplicationContext(),
                "click", (pageIndex + 1) + "", fromStat, "normal", null);
        // 曝光
        ExposureStatUtil.recordPageExposure(getContext(), categoryName);
        // Page, category and exposure statistics are recorded on every visible transition, not
        // just the first one.
        ExposureStatUtil.recordCategoryExposure(getContext(), pageIndex + "", "", categoryName, categoryId);
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached to the container here, because the fragment manager adds the
        // returned root itself.
        mRootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initEvents() {
        // Non-empty arguments replace the "" defaults. pageIndex falls back to 1 when the argument
        // is missing.
        String categoryID = getArguments().getString("page_id");
        if (!TextUtils.isEmpty(categoryID)) {
            categoryId = categoryID;
        }

        String categoryName = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(categoryName)) {
            this.categoryName = categoryName;
        }

        pageIndex = getArguments().getInt("page_index", 1);

        LogUtil.debug("IndexTodayCategoryFragment-initEvents--categoryID-->" + categoryId);
        LogUtil.debug("IndexTodayCategoryFragment-initEvents--categoryName-->" + this.categoryName);

        // 统计来源信息
        fromStat = getArguments().getString("page_from_stat", "");
        // The 0-based page index is shifted by one for statistics, so pageIndex 0 is recorded as
        // "1".
        statTag = PageStatUtil.buildFromInfo(false, fromStat, (pageIndex + 1) + "");

        // 创建关联数据项
        recyclerGoodsList.setHasFixedSize(true);
        // Both this field and the RecyclerView use the same manager, so lazyLoad and the presenter
        // read positions from the grid that is shown.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // 初始化设置间隔样式
        SpaceItemDecoration decoration = new SpaceItemDecoration(getActivity().getApplicationContext(), 10024, 0);
        recyclerGoodsList.addItemDecoration(decoration);

        // 开启刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // The prepared flag must be set before lazyLoad, or the load guard rejects the call even
        // when the fragment is already visible.
        mIsPrepared = true;
        lazyLoad();
        bindNetErrorClick();
    }

    @Override
    public void initPresenter() {
        // Passes this fragment as the view, so the presenter works only through the
        // HomeCategoryView getters.
        presenter = new HomeCategoryPresenterImpl(this);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onItemClick(int position) {

    }


    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getStatTag() {
        return statTag;
    }

    @Override
    public View getSnapTopLine() {
        // Getters that delegate to static IndexHomeNewFragment methods give this fragment's
        // presenter views held by the home fragment that are shared across categories.
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * Both fields are set before use: the presenter in initPresenter, the layout manager in
     * initEvents.
     */
    private GridLayoutManager layoutManager;
    private HomeCategoryPresenter presenter;

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getDragFloatViewAd() {
        return IndexHomeNewFragment.getDragFloatViewAd();
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNum() {
        return IndexHomeNewFragment.getFloatBtnNum();
    }

    @Override
    public TextView getFloatNumCurrent() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getFloatNumTotal() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatBtnToTop() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public GoodsListOrderByView getOrderView() {
        return orderView;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public FrameLayout getContentView() {
        return contentLayout;
    }

    /**
     * Pull-to-refresh requests a reload with code 70001, distinct from the 70002 used for the
     * first load.
     */
    @Override
    public void onRefresh() {
        // 下拉刷新
        presenter.loadData(70001);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view through initContentView, and ButterKnife then fills
        // the @Bind fields from it. The binding has to happen before initEvents uses those fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields so the fragment holds no views between destroying them and
        // inflating again.
        ButterKnife.unbind(this);
    }

}
