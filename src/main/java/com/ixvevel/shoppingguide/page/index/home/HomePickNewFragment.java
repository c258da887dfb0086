/*
 * Shows one page of the home screen as a two-column staggered list with pull-to-refresh, while
 * HomePickPresenter does the data work and reads and changes the fragment's views through the
 * HomePickView getters. initView reads the page arguments stored by newInstance, sets up the list
 * and calls lazyLoad, which asks the presenter for a first load or, once an adapter exists, only
 * reports the last visible position. Many getters hand back views owned by IndexHomeNewFragment
 * through its static methods, so those views are shared between the two fragments. A push intent
 * passes a URL to the presenter both directly and through the static HomePickPresenter.pushUrl,
 * which a pull-to-refresh clears.
 */
package com.ixvevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.aindex.IndexActivity;
import com.ixvevel.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.ixvevel.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseFragment;
import com.ixvevel.shoppingguide.util.log.LogUtil;
import com.ixvevel.shoppingguide.util.net.NetSettingHelper;
import com.ixvevel.shoppingguide.util.stat.ExposureStatUtil;
import com.ixvevel.shoppingguide.util.stat.page.source.PageStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页 - 严选
 */

public class HomePickNewFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener,
        HomePickView {

    /**
     * otherBuyTimerStarted and showTop are set by the lifecycle and load methods below, and in
     * this class they are read only by the log lines.
     */
    private boolean otherBuyTimerStarted = false;
    private boolean showTop = false;
    private boolean dataRequested = false;

    /**
     * 来源统计
     */
    private String pageName,pageId;
    /**
     * Statistics calls add one to pageIndex, so an index of 0 is sent to onEvent as "1", while
     * recordPageShow gets the index unchanged.
     */
    private int pageIndex;
    private String fromStat = "";
    private String statParam = "";   //页面统计 - 传统计类的外部来源以及内部页面编号

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_home_title_picked)
    RelativeLayout relative_home_title_picked;

    @Bind(R.id.tv_home_title_picked)
    TextView tv_home_title_picked;

    @Bind(R.id.v_home_title_picked)
    View v_home_title_picked;

    @Bind(R.id.relative_home_title_find)
    RelativeLayout relative_home_title_find;

    @Bind(R.id.tv_home_title_find)
    TextView tv_home_title_find;

    @Bind(R.id.v_home_title_find)
    View v_home_title_find;

    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;

    // 网络错误布局
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;

    @Bind(R.id.tab_bar)
    LinearLayout tab_bar;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    private StaggeredGridLayoutManager layoutManager;

    //Presenter
    private HomePickPresenter presenter;

    /**
     * Stores the page name, id, index and source tag as fragment arguments so they are kept when
     * the system re-creates the fragment; initView and onFragmentVisible read them back under the
     * same keys.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex, String fromStat) {
        HomePickNewFragment fragment = new HomePickNewFragment();
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putString("page_id", pageId);
        args.putInt("page_index", pageIndex);
        //来源统计
        args.putString("page_from_stat", fromStat);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化监听
     */
    public void initListeners() {

        // Tapping the network-error hint opens the system network settings from the host activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });

    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, so the view is stored in contentView and the container
        // adds it itself.
        contentView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    public void createPresenter() {
        // The presenter keeps this fragment as its HomePickView and is released in onDestroy.
        presenter = new HomePickPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("HomePickNewFragment----->" + intent);
        LogUtil.log("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        // Both the INTENT_FROM_TYPE extra and the serialized intentBean must be present; an intent
        // missing either one is only logged.
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);

        if (intent_from_type != null && intentBean != null){
            int type = intentBean.getType();
            String url = intentBean.getUrl();
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpType-->" + type);
            LogUtil.log("HomePickNewFragment--onNewIntent-push-jumpValue-->" + url);

            // The URL is stored in the static pushUrl, where the presenter class can read it
            // later, and is also handed straight to handlePushUrl.
            HomePickPresenter.pushUrl = url;
            presenter.handlePushUrl(url);
        }
    }

    @Override
    protected void initView() {

        /**
         * 首页统计
         */
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");// 页面id值
        // A missing page_index falls back to 1, so the statistic page number becomes "2"; a
        // missing page_from_stat becomes an empty string.
        pageIndex = getArguments().getInt("page_index", 1);
        fromStat = getArguments().getString("page_from_stat", "");
        statParam = PageStatUtil.buildStatParam(false, fromStat, pageIndex + 1 + ""); //传统计 - 外部来源以及内部页面编号
        // Any exception from the page statistic, such as one raised while getHostActivity still
        // returns null, is dropped so the list setup below still runs.
        try{
            PageStatUtil.onEvent(getHostActivity().getApplicationContext(), "click",pageIndex + 1 + "",fromStat,"normal",null);
        }catch (Exception e){

        }

        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip a full relayout when items change.
        recyclerNewsArrival.setHasFixedSize(true);
        // Two vertical spans; lazyLoad relies on this count when it asks for exactly two
        // last-visible positions.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);

        // Adds spacing between the grid cells, built from the application context and a value of
        // 8.
        HomePickSpaceItemDecoration horizontalItemDecoration = new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8);
        recyclerNewsArrival.addItemDecoration(horizontalItemDecoration);
        // isPrepared must be true before lazyLoad runs, because lazyLoad does nothing until the
        // views are set up, and it also needs isFragmentVisible.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + showTop + "_" + otherBuyTimerStarted);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + showTop + "_" + otherBuyTimerStarted);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter before the base class's onDestroy runs.
        presenter.release();
        super.onDestroy();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + showTop + "_" + otherBuyTimerStarted);
        // mActivity is null until the fragment is attached, and the statistics need its
        // application context, so nothing is recorded before then.
        if (mActivity != null) {
            showTop = true;

            // pageId is still null when visibility is reported before initView has read the
            // arguments, or when no page_id was passed, so the arguments are read again with the
            // same defaults.
            if (pageId == null){
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");// 页面id值
                pageIndex = getArguments().getInt("page_index", 1);
                fromStat = getArguments().getString("page_from_stat", "");
                statParam = PageStatUtil.buildStatParam(false, fromStat, pageIndex + 1 + ""); //传统计 - 外部来源以及内部页面编号
            }
            // Records the page statistic on every visibility change; with pageIndex 2, onEvent
            // gets "3" while recordPageShow below gets "2".
            PageStatUtil.onEvent(getHostActivity().getApplicationContext(), "click",pageIndex + 1 + "",fromStat,"normal", null);
            ExposureStatUtil.recordPageName(getContext(),pageName);
            ExposureStatUtil.recordPageShow(getContext(),pageIndex+"","",pageName,pageId);
        }
    }

    @Override
    protected void onFragmentInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + showTop + "_" + otherBuyTimerStarted);
        super.onFragmentInvisible();
        // Cleared after the base call; onFragmentVisible and lazyLoad set it again.
        showTop = false;
    }

    @Override
    protected void lazyLoad() {

        // Runs only when the fragment is both visible and prepared by initView; either flag alone
        // leaves it idle.
        if (isFragmentVisible && isPrepared) {
            // The position is first reset to 1, and is replaced by the real last visible position
            // when the list already has an adapter.
            presenter.updatePosition(1);
            otherBuyTimerStarted = true;
            dataRequested = true;
            showTop = true;
            // No adapter means nothing has been shown yet, so a full refresh is requested;
            // otherwise only the scroll position is reported.
            if(recyclerNewsArrival.getAdapter() == null){
                presenter.refreshData();
            }else{
                // With two spans the array holds each column's last visible item; positions[1]
                // belongs to the second column, so columns ending at items 9 and 10 report 10.
                int[] positions = layoutManager.findLastVisibleItemPositions(new int[2]);
                presenter.updatePosition(positions[1]);
            }
        }

    }


    //ViewPager.OnPageChangeListener - start
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    //ViewPager.OnPageChangeListener - end


    //AdapterView.OnItemClickListener  - start
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    //AdapterView.OnItemClickListener  - end

    @Override
    public Activity getHostActivity() {
        // mActivity comes from the base class and is null before attachment.
        return mActivity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    @Override
    public View getBannerBac() {
        // This view belongs to IndexHomeNewFragment and is reached through its static getter, so
        // the presenter can change a view outside this fragment's own layout.
        return IndexHomeNewFragment.getBannerBac();
    }

    @Override
    public View getNorBac() {
        return IndexHomeNewFragment.getNorBac();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getPickBackground() {
        return vHomePickBac;
    }

    /**
     * 获取当前容器view - android.view.View
     *
     * @return View
     */
    @Override
    public View getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public View getSnapTopLine() {
        return IndexHomeNewFragment.getSnapTopLine();
    }

    @Override
    public View getSnapBottomLine() {
        return IndexHomeNewFragment.getSnapBottomLine();
    }

    /**
     * 获取RecyclerView - android.support.v7.widget.RecyclerView
     *
     * @return RecyclerView
     */
    @Override
    public RecyclerView getRecycler() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public boolean isCategoryOpen() {
        // Reads the static categoryOpen flag of IndexHomeNewFragment on every call instead of
        // keeping a copy.
        return IndexHomeNewFragment.categoryOpen;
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
    public RelativeLayout getFindTitleLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getFindTitleText() {
        return tv_home_title_find;
    }

    @Override
    public View getFindTitleUnderline() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getPickedTitleLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getPickedTitleText() {
        return tv_home_title_picked;
    }

    @Override
    public View getPickedTitleUnderline() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    //OnRefreshListener SwipeToLoadLayout - start
    @Override
    public void onRefresh() {
        // Refreshes the parent's presenter first, then clears the static push URL so this refresh
        // no longer carries the last push intent's URL, then reloads this list.
        IndexHomeNewFragment.refreshPresenter();
        // 置为空
        HomePickPresenter.pushUrl = "";
        presenter.refreshData();
        // getActivity must return an IndexActivity; any other host makes this cast throw
        // ClassCastException, and a detached fragment gives null.
        IndexActivity activity = (IndexActivity) getActivity();
        // prepareHomeRefresh and finishHomeRefresh are called back to back, right after the list
        // refresh was requested.
        activity.prepareHomeRefresh();
        activity.finishHomeRefresh();
    }
    //OnRefreshListener SwipeToLoadLayout - end

    /**
     * 省去 findViewById
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The base class supplies the view; ButterKnife.bind then fills every @Bind field through
        // HomePickNewFragment$$ViewBinder, so those fields are null before this point and a
        // missing id fails here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the view fields after the base class has handled the view's destruction, so
        // code in this fragment must not touch them afterwards.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
