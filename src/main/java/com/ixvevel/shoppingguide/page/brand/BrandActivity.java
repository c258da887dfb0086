/*
 * Hosts the brand screen: a title bar, a tab strip and a view pager, plus loading and
 * network-error panels. initView inflates the tab strip into its frame, reads the title extra,
 * asks the presenter to load data and wires the back and network-settings clicks, so initPresenter
 * has to run before it. The presenter is handed this activity and reaches the screen only through
 * the BrandView getters. Several of those getters return null until the step that sets their view
 * has run. onCreate itself only fetches the pager and floating-button views and stretches the top
 * area by the status bar height.
 */
package com.ixvevel.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.brand.presenter.BrandPresenter;
import com.ixvevel.shoppingguide.page.brand.presenter.BrandPresenterImpl;
import com.ixvevel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.ixvevel.shoppingguide.ui.widget.HackyViewPager;
import com.ixvevel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ixvevel.shoppingguide.util.common.DensityUtils;
import com.ixvevel.shoppingguide.util.net.NetSettingHelper;
import com.ixvevel.shoppingguide.util.stat.ExposureStatUtil;
import com.ixvevel.shoppingguide.util.ui.StatusBarUtil;

/**
 * 品牌界面
 *
 */
public class BrandActivity extends BaseFgActivity implements BrandView {


    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back; //返回按钮
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @Bind(R.id.linear_brand_top_base)
    LinearLayout linear_brand_top_base;

    private CustomTabLayout tabLayout; //选项卡布局
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.tv_title)
    TextView tv_title; //title
    @Bind(R.id.img_top_bar)
    ImageView img_top_bar; //标题图片


    private String title = "Title";


    public HackyViewPager viewPager;

    // 悬浮按钮对象引用
    private TextView tvFloatNumCurrent, tvFloatNumTotal;
    private LinearLayout linearFloatNum, linearFloatToTop;
    private RelativeLayout relativeFloatBtn;


    private BrandPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The findViewById lookups below need the content view to be in place once this returns;
        // otherwise they give null.
        super.onCreate(savedInstanceState);
        // 绑定悬浮按钮对象引用
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);

        tvFloatNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        linearFloatNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        linearFloatToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);



        StatusBarUtil.initStatusBar(this, llTitleBar, true);
        // From Lollipop on, the top container and the top bar image each grow by the status bar
        // height. For example, a 150 px image with a 60 px status bar becomes 210 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = DensityUtils.getStatusBarHeight();
            //动态改变view的高度
            RelativeLayout.LayoutParams layoutParamsLinearTop = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            layoutParamsLinearTop.height += statusBarHeight;
            // Calling setLayoutParams again is what applies the changed height and requests a new
            // layout; editing the params object alone would not.
            linear_brand_top_base.setLayoutParams(layoutParamsLinearTop);


            RelativeLayout.LayoutParams layoutParamsTopBar = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            layoutParamsTopBar.height=layoutParamsTopBar.height+statusBarHeight;
            img_top_bar.setLayoutParams(layoutParamsTopBar);
        }



    }


    @Override
    protected void onBeforeInit() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Passing false for attachToRoot keeps the layout parameters of the inflated root,
        // measured against tab, and addView then attaches it exactly once. tabLayout has to be
        // looked up afterwards because it lives inside that inflated layout.
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up,
                tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0F, 15.0F);

        // 获取传递过来的标题
        title = intent.getStringExtra("intent_title");
        // Needs initPresenter to have created the presenter already; otherwise this throws a
        // NullPointerException.
        presenter.loadData();


        // The activity itself is the listener, so the tap is handled in onClick by matching the
        // view id.
        linear_left_back.setOnClickListener(this);

        initNetErrorListener();
    }

    /**
     * Sends a tap on the go-to-settings text to the system network settings. The reload button is
     * not wired here; it is handed out through getErrorReloadButton instead.
     */
    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(BrandActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    public void initPresenter() {
        // Hands this activity to the presenter as its BrandView. It must be called before
        // initView, which uses the presenter.
        presenter = new BrandPresenterImpl(this);
    }

    /**
     * 关闭界面
     * */
    public void closeActivity() {
        this.finish();
    }

    @Override
    protected void onAfterInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a resume exposure with the application context each time the screen comes back
        // to the foreground.
        ExposureStatUtil.recordResume(getApplicationContext(), "");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; a click from any other view routed here is ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                closeActivity();
                break;
            default:
                break;
        }
    }


    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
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
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }


    @Override
    public TextView getTitleView() {
        return tv_title;// 标题
    }

    @Override
    public ImageView getTopBarImage() {
        return img_top_bar;// 标题图片
    }
}
