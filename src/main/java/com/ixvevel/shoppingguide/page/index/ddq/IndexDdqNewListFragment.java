/*
 * Shows one rush-buy round's product list inside IndexDdqNewFragment, and exposes its views to
 * IndexDdqListPresenterImpl through IndexDdqListView. The round bean and its page index arrive as
 * arguments from newInstance and are read in inflateViews. initViews sets up the recycler, marks
 * the page prepared and calls loadData. On the first visible load, loadData has the presenter
 * build the adapter and request products, and pull-to-refresh requests them again with a different
 * code. The float button, coordinator and app bar getters forward to the host's static fields, so
 * they return null once the host view is destroyed.
 */
package com.ixvevel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.model.RushBuyRoundBean;
import com.ixvevel.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.ixvevel.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseFragment;
import com.ixvevel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.ixvevel.shoppingguide.util.log.LogUtil;
import com.ixvevel.shoppingguide.util.recycler.SpaceItemDecoration;
import com.ixvevel.shoppingguide.util.stat.ExposureStatUtil;

/**
 * 首页 - 抢购 列表 Fragment
 */


public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, IndexDdqListView {

    private  IndexDdqListPresenter presenter;

    private String roundShow;


    private int pageIndex;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;


    /**
     * Puts the round under "page_obj" and the index under "page_index". The index goes in through
     * putSerializable as a boxed Integer, which getInt in inflateViews reads back as an int.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean bean, int index) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", bean);
        args.putSerializable("page_index", index);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Replaces the field's default empty bean with the argument. roundShow and pageIndex are
        // cached here for the exposure records in onShowStat.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields against the view returned by the superclass. onDestroyView
        // unbinds them, so they are null outside that span.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // visibleState is static and shared by every instance. It is 0 after any instance resumes
        // and 1 after any pauses, so it reflects the last such event across all list pages.
        visibleState = 0;
    }


    @Override
    public void onPause() {
        super.onPause();
        visibleState = 1;
    }

    private RushBuyRoundBean roundBean = new RushBuyRoundBean();


    public static int visibleState = 0;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initViews() {
        recyclerGoodsList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false); // 线性列表
        recyclerGoodsList.setLayoutManager(layoutManager);

        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));


        // isPrepared has to be set before this call, and the call itself does nothing unless the
        // page is already visible to the user.
        isPrepared = true;
        loadData();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Raw screen coordinates, compared between consecutive touch events.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = x - lastTouchX;// 偏移量
                        // Change since the previous DOWN or MOVE; a positive value means the
                        // finger moved down. Example: DOWN at y=400, then MOVE at y=430 gives
                        // offsetY=30.
                        int offsetY = y - lastTouchY;

                        lastTouchX = x;
                        lastTouchY = y;

                        // On a downward drag with the host app bar partly collapsed (say
                        // verticalOffset -120), the bar is expanded with animation and
                        // pull-to-refresh is turned off, so the drag opens the header instead of
                        // refreshing. At offset 0 the header is already open, and refresh is
                        // turned back on.
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.verticalOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);

                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);

                            }
                        }

                        LogUtil.logDebug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }

                // Returning false leaves the event unconsumed, so the swipe layout still handles
                // the gesture itself.
                return false;
            }

        });
    }

    private LinearLayoutManager layoutManager;// 列表布局

    private int pageNum = 0;


    @Override
    protected void onShowStat() {
        super.onShowStat();
        // Exposure is recorded only while the page is shown. The round data is read again from the
        // arguments when roundBean is null.
        if (isPageShown) {

            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }

            // Two records are made: one keyed by roundShow alone, and one with the page position
            // pageIndex + 1 (index 0 gives "1") plus roundShow. A null roundShow becomes the text
            // "null" through string concatenation.
            ExposureStatUtil.recordExposure(getContext(), "" + roundShow);
            ExposureStatUtil.recordExposure(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }

    }

    @Override
    protected void onDataReady() {
        super.onDataReady();
        if (isPageShown && roundBean.getRound_show() != null) {

        }

    }

    @Override
    protected void loadData() {
        if (isVisibleToUser) {

            if (isPrepared) {
                // Position 1 is reported first. When an adapter already exists, it is then
                // replaced by the last visible item position from the layout manager.
                presenter.updatePosition(1);

                // No adapter means this page has not loaded yet. The presenter builds the adapter
                // and requests products with code 70004, but only while mActivity is set. Later
                // calls only report the scroll position.
                if (recyclerGoodsList.getAdapter() == null) {
                    if (mActivity != null) {
                        presenter.initAdapter();
                        presenter.requestProductList(70004);
                    }
                } else {
                    presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
                }

            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public void handleIntent(Intent intent) {

    }


    /**
     * Each of the three tag getters returns null.
     */
    @Override
    public String getTagOne() {
        return null;
    }

    @Override
    public String getTagTwo() {
        return null;
    }

    @Override
    public String getTagThree() {
        return null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests the list with code 70001, not the 70004 used for the first
        // load.
        presenter.requestProductList(70001);
    }


    /**
     * Last raw touch coordinates, updated on DOWN and on each MOVE by the listener in initViews.
     */
    int lastTouchX = 0;
    int lastTouchY = 0;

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
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return relativeEmptyBase;
    }

    /**
     * These views live in the host fragment's layout and come from its static fields. They are
     * null before the host's inflateViews and after its onDestroyView.
     */
    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexDdqNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexDdqNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    /**
     * Forwards to the host's static fields, in the same way and with the same null cases as the
     * float button getters.
     */
    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

}
