/*
 * Shows a web page as one column of the home screen, with pull-to-refresh and loading and
 * network-error layouts, while WebColumnPresenterImpl does the loading through the WebColumnView
 * getters. newInstance stores the URL in the arguments; initView reads it back, calls
 * presenter.init and then lazyLoad, which starts the first loadData only once the fragment is both
 * visible and prepared. Each pull-to-refresh calls loadData again directly, and while this column
 * is shown the floating ad and floating button of IndexHomeNewFragment are hidden.
 */
package com.ixvevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.home.presenter.WebColumnPresenter;
import com.ixvevel.shoppingguide.page.index.home.presenter.WebColumnPresenterImpl;
import com.ixvevel.shoppingguide.page.index.home.view.ExtendedWebView;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseFragment;
import com.ixvevel.shoppingguide.util.net.NetSettingHelper;

public class HomeWebColumnFragment extends BaseFragment implements
        com.aspsine.swipetoloadlayout.OnRefreshListener,
        OnItemClickListener,
        WebColumnView {

    /**
     * Each string is prefixed with an empty string, so a null name or URL is stored as the text
     * "null" rather than as null.
     */
    public static HomeWebColumnFragment newInstance(String pageName, String url, int pageIndex) {
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        Bundle args = new Bundle();
        args.putString("page_name", "" + pageName);
        args.putString("PAGE_STR_PARAM1", "" + url);
        args.putInt("page_index", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.swipe_target) //刷新时要加载的webview view
    ExtendedWebView webviewColumn;


    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;


    /**
     * Null until initView reads the arguments; the presenter gets it through getPageUrl.
     */
    String pageUrl;

    //Presenter
    private WebColumnPresenter presenter;

    /**
     * Guards lazyLoad so the first load happens once per fragment instance; pull-to-refresh does
     * not look at it.
     */
    private boolean dataLoaded = false;

    /**
     * 初始化监听
     */
    public void initListeners() {

        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    public void createPresenter() {
        presenter = new WebColumnPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Missing arguments make getArguments return null; the exception is swallowed and pageUrl
        // stays null.
        try {
            pageUrl = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {


        }

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The presenter is initialised after the refresh listener is set and before lazyLoad may
        // ask it to load.
        presenter.init();
        /*设置返回按钮不显示*/
        linear_left_back.setVisibility(View.INVISIBLE);
        // Setting isPrepared just before lazyLoad lets a fragment that is already visible start
        // loading now; otherwise loading waits until lazyLoad runs while the fragment is visible.
        isPrepared = true;
        lazyLoad();
        initListeners();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    @Override
    protected void lazyLoad() {

        if (isFragmentVisible && isPrepared) {
            // Hides the parent's floating ad and button; an exception, such as one from a null
            // view returned by those static getters, is ignored so loading still happens.
            try {
                IndexHomeNewFragment.getDragFloatViewAd().setVisibility(View.GONE);
                IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
            } catch (Exception e) {

            }
            if (!dataLoaded) {
                presenter.loadData();
                // The flag is set right after the request, not on success, so lazyLoad never
                // retries a failed first load; only onRefresh loads again.
                dataLoaded = true;
            }
        }

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public Activity getHostActivity() {
        return mActivity;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onRefresh() {
        // Reloads every time, whatever dataLoaded says.
        presenter.loadData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 省去 findViewById
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // After the base class builds the view, ButterKnife fills the @Bind fields, so they are
        // null until this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound views once the base class has handled the view's destruction.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
