/*
 * Hosts the rush-buy section of the index page: a tab indicator, a view pager, and loading and
 * network error views, handed to IndexDdqPresenterImpl through IndexDdqView. inflateViews stores
 * the float button views, the coordinator layout and the app bar in static fields, so list
 * fragments reach them through static getters without a reference to this fragment. initData
 * registers a listener that publishes the app bar offset in the static verticalOffset, marks the
 * page prepared, and calls loadData. While visible and the pager has no adapter, loadData asks the
 * presenter to build the pages. onDestroyView clears the static views.
 */
package com.ixvevel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.ixvevel.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixvevel.shoppingguide.ui.widget.HackyViewPager;
import com.ixvevel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.ixvevel.shoppingguide.util.log.LogUtil;
import com.ixvevel.shoppingguide.util.stat.ExposureStatUtil;

/**
 * 首页 - 抢购 Fragment
 */


public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    private  IndexDdqPresenter presenter;
    /**
     * Static, so these hold the views of the most recently inflated instance.
     * IndexDdqNewListFragment reads them through the static getters below.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout floatBtnNumLayout, floatBtnToTopLayout;

    private static TextView floatBtnNumCurrent, floatBtnNumTotal;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;

    /**
     * Public and static. IndexDdqNewListFragment calls appBarLayout.setExpanded directly from its
     * touch listener, so it must be assigned before any list page receives a drag.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. All lookups below search this root, so it
        // must be assigned first.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);

        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

    }

    /**
     * Stores the given tag in the arguments under the key "tag".
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);// Bundle 传参 tag 标记
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false only when keyCode is KEYCODE_BACK, and true for every other key code.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * Last offset reported by the app bar listener in initData: 0 when the bar is fully expanded,
     * negative as it collapses. IndexDdqNewListFragment compares it with 0 to decide whether a
     * downward drag expands the bar or allows pull-to-refresh.
     */
    public static int verticalOffset = 0;


    @Override
    protected void initData() {
        // appBarLayout is assigned in inflateViews, which must run before this.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
            }

        });
        // isPrepared must be true before loadData runs, because loadData does nothing while it is
        // false.
        isPrepared = true;
        loadData();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    protected void onShowStat() {
        super.onShowStat();
        // Records an exposure with an empty string as its second argument.
        ExposureStatUtil.recordExposure(getContext(), "");
    }

    @Override
    protected void onHideStat() {
        super.onHideStat();
    }

    @Override
    protected void loadData() {
        // Loads only when the page is both visible and prepared, and only while the pager still
        // has no adapter. Any exception thrown on the way is logged through LogUtil and not
        // rethrown.
        if (isVisibleToUser) {
            if (isPrepared) {
                try{
                    if (viewpager.getAdapter() == null) {
                        if (viewpager != null) {
                            presenter.initPageData();
                        }
                    }
                }catch (Exception ex){
                    LogUtil.logError("IndexFragments-error-->"+ex.toString());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the @Bind fields, then clears the static views. After this, the static getters
        // and the list fragments' forwarding getters return null until the next inflateViews.
        ButterKnife.unbind(this);
        relativeFloatBtn = null;
        floatBtnNumLayout = floatBtnToTopLayout = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }



    @Override
    public Activity getHostActivity() {
        return mActivity;
    }



    @Override
    public FragmentManager getChildManager() {
        // The child fragment manager nests fragments added through it inside this fragment's
        // lifecycle.
        return getChildFragmentManager();
    }


    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }
}
