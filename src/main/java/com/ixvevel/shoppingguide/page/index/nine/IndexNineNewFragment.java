/*
 * Hosts a tabbed page made of a top navigation list, a tab strip and a view pager, and hands all
 * data loading to IndexNinePresenter. The presenter reads the views back through the IndexNineView
 * getters. inflateContentView builds the layout and fills the static layout fields. initViews then
 * uses those fields to add the tab strip, wire pull-to-refresh to the app bar offset and start the
 * first load. Several views live in static fields shared by every instance; any instance's
 * onDestroyView clears them.
 */
package com.ixvevel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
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
import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixvevel.shoppingguide.ui.widget.HackyViewPager;
import com.ixvevel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ixvevel.shoppingguide.util.common.DensityUtils;
import com.ixvevel.shoppingguide.util.common.LogUtil;
import com.ixvevel.shoppingguide.util.net.NetSettingHelper;
import com.ixvevel.shoppingguide.util.stat.ExposureStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {

    /**
     * Created in initPresenter. onNewIntent, loadGoodsIfEmpty and onRefresh all call it, so
     * initPresenter must run before them.
     */
    private IndexNinePresenter presenter;
    //数据显示区
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    private LinearLayout topBaseLayout;
    //tab 导航栏
    private CustomTabLayout tabLayout;
    /**
     * Static, so a second instance's inflateContentView overwrites these, and any instance's
     * onDestroyView sets them back to null.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    //正在加载区域
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    //断网重载区域
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * ToTop 按钮
     */
    private static RelativeLayout floatBtn;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatBtnToTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;
    /**
     * Last offset reported by the AppBarLayout listener: 0 when fully expanded, negative while
     * collapsing. It is not reset in onDestroyView.
     */
    public static int verticalOffset = 0;


    private String jumpUrl = "";
    /**
     * Set in onNewIntent and cleared there right after the jump.
     */
    private boolean pendingJump = false;

    /**
     * Stores the tag in the arguments under the key "tag".
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment indexNineFragment = new IndexNineNewFragment();
        indexNineFragment.setArguments(bundle);
        return indexNineFragment;
    }


    /**
     * Ignores the event and only compares the key code; KEYCODE_BACK gives false, any other key
     * gives true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * These static getters return null before initViews has run or after onDestroyView.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTopLayout;
    }

    /**
     * 初始化断网重载区域点击监听
     */
    public void initNetErrorListener() {
        // Only the "go to settings" text gets a listener here; the reload button is exposed to the
        // presenter through getErrorReloadButton.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields first; the statics, which ButterKnife does not manage, are then
        // cleared by hand.
        ButterKnife.unbind(this);
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtn = null;
        floatBtnNumLayout = floatBtnToTopLayout = null;
        currentNumText = totalNumText = null;
    }

    @Override
    protected void trackPageShow() {
        super.trackPageShow();
        ExposureStatUtil.record(getContext(), "");
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        int height = DensityUtils.getStatusBarHeight();
        // Shifts the top area down by the status bar height so its content starts below the status
        // bar.
        topBaseLayout.setPadding(0, height, 0, 0);
        // Assigned here because initViews and the getters depend on these being set first.
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initViews() {
        // Inflates the tab strip without attaching it, adds it to indicatorBase explicitly, and
        // then finds the CustomTabLayout inside it.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase,
                        false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);
        swipeToLoadLayout.setOnRefreshListener(this);
        // Starts disabled; the listener below turns refresh on only while the app bar is fully
        // expanded.
        swipeToLoadLayout.setRefreshEnabled(false);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Example: an offset of -120 after scrolling up disables refresh, and returning to
                // 0 enables it again.
                verticalOffset = offset;
                //仅在顶部时允许下拉刷新
                if (verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });
        //已显示
        isShown = true;
        loadGoodsIfEmpty();
        //初始化断网重载区域
        initNetErrorListener();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);

        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        // The intent is ignored unless both the from-type extra and the IntentDataBean are
        // present.
        if (intentFromType != null && intentBean != null) {
            //页面跳转
            jumpUrl = intentBean.getUrl();
            pendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            // pendingJump was just set to true, so the jump always runs at once and the flag is
            // reset to false afterwards.
            if (pendingJump) {
                //进行页面跳转
                presenter.jumpPage(jumpUrl);
                pendingJump = false;
            }
        }
    }

    @Override
    protected void loadGoodsIfEmpty() {
        // Requests data only while visible and after initViews. A null pager adapter means nothing
        // has loaded yet, so request 70002 goes out once. Any exception, for example a null
        // presenter or pager, is caught and ignored, which makes the call a no-op.
        if (isVisibleToUser && isShown) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.requestData(70002);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field held by the base fragment.
        return activity;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Hands out the child fragment manager, so fragments the presenter adds are nested inside
        // this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        // Reads the static field, so this returns null after onDestroyView.
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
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
    public void onRefresh() {
        presenter.refresh();
    }
}
