/*
 * Shows a titled goods list with pull-to-refresh, a float button area, and loading and offline
 * panels. NineGatherGoodsListPresenter fetches the data and drives these views through the
 * GoodsListView getters. The page tag and title are read from the launching intent. The first load
 * runs only while the list has no adapter. Pulling down sends request 70001 instead of the initial
 * 70002.
 */
package com.ixvevel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.index.nine.presenter.GoodsListPresenter;
import com.ixvevel.shoppingguide.page.index.nine.presenter.NineGatherGoodsListPresenter;
import com.ixvevel.shoppingguide.ui.activity.base.BaseActivity;
import com.ixvevel.shoppingguide.util.net.NetSettingHelper;
import com.ixvevel.shoppingguide.util.statusbar.StatusBarUtil;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, GoodsListView {

    /**
     * Replaced in initViews by the "intent_title" extra. A missing extra gives null, which the
     * TextView shows as empty text.
     */
    private String title = "Title";
    /**
     * Declared as GoodsListPresenter but created as NineGatherGoodsListPresenter, so only the base
     * type's methods are used here.
     */
    private GoodsListPresenter presenter;

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * ToTop 按钮
     */
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    //断网重载区域
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    //正在加载区域
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * 初始化断网重载区域点击监听
     */
    public void initNetErrorListener() {
        // Only the settings text gets a listener here; the reload button is handed to the
        // presenter through getErrorReloadButton.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingHelper.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherGoodsListPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void readIntentTag() {
        // Prefixes the extra with an underscore; a missing extra yields "_null" through string
        // concatenation.
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    protected void loadGoodsIfEmpty() {
        // A null adapter means nothing has loaded yet. prepare runs before the 70002 request, and
        // both run only once per empty list.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.prepare();
            presenter.requestData(70002);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");
        //商品列表刷新监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity is the click handler; onClick below finishes it when this back area is
        // tapped.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        //初始化断网重载区域
        initNetErrorListener();
        // Sets up the title bar last, after the title text has been filled in.
        StatusBarUtil.setupTitleBar(this, ll_title_bar, true);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; clicks from any other view fall through with no effect.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getCurrentNumText() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTotalNumText() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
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
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public void onRefresh() {
        // Refresh skips prepare and sends request 70001 straight away.
        presenter.requestData(70001);
    }
}
