/*
 * Runs the home page: it inflates the page layout and wires a header with search, sign-in and
 * message entries, a tab strip over a view pager, a pop-up category grid, a floating ad and a
 * network-error panel. It hands data work to IndexHomePresenter, which reads views back through
 * the IndexHomeView getters at the end of the class. initPresenter creates the presenter, initView
 * stores many views in static fields, onCreateView fills the @Bind fields, and initEvent needs
 * both the bound fields and the presenter to be set. Because the presenter and many views are
 * static, the static helpers and the public static getters always act on the views of the most
 * recent initView, until onDestroyView and onDestroy null them. The pop-up's open or closed state
 * is kept in categoryState and categoryOpen and changed only through toggleCategoryPop.
 */
package com.ixvevel.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.common.state.PageStateHolder;
import com.ixvevel.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.ixvevel.shoppingguide.page.personal.login.UserLoginActivity;
import com.ixvevel.shoppingguide.page.personal.msg.MessageActivity;
import com.ixvevel.shoppingguide.page.point.SignInActivity;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixvevel.shoppingguide.ui.widget.HackyViewPager;
import com.ixvevel.shoppingguide.ui.widget.MyGridView;
import com.ixvevel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ixvevel.shoppingguide.util.common.DensityUtils;
import com.ixvevel.shoppingguide.util.common.LogUtil;
import com.ixvevel.shoppingguide.util.common.LoginUtil;
import com.ixvevel.shoppingguide.util.net.NetSettingHelper;
import com.ixvevel.shoppingguide.util.stat.ExposureStatUtil;
import com.ixvevel.shoppingguide.util.stat.page.event.PageStatModel;
import com.ixvevel.shoppingguide.util.stat.page.event.PageStatUtil;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页
 */

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    /**
     * Public flag shared with other classes; onDestroyView resets it to false.
     */
    public static boolean indexVisible = false;
    /**
     * Holds the last value passed to toggleCategoryPop. It is set even for a close request while
     * the pop-up is already hidden, so unlike categoryState it does not prove the pop-up is on
     * screen.
     */
    public static boolean categoryOpen = false;
    //总父布局栏
    private LinearLayout topBase;
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;

    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;

    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    //网络错误刷新
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    private CustomTabLayout customTab;

    /**
     * Public and static so other classes can reach the pager. Each initView replaces it and
     * onDestroyView sets it to null, so a read after the view is destroyed returns null.
     */
    public static HackyViewPager viewPager;

    /**
     * Shared by the static helpers and refreshPresenter. It is created in initPresenter with this
     * fragment as its view and cleared in onDestroy.
     */
    private static IndexHomePresenter presenter;

    private static ImageView categoryPickIcon;

    private static LinearLayout categoryPopBase;

    private static MyGridView categoryGrid;

    private static View categoryPopClose;
    /**
     * 0 means the category pop-up is closed and 1 that it is open. initEvent resets it to 0 and
     * toggleCategoryPop(true) sets 1. A close sets 0 only when the pop-up base was actually shown.
     */
    private static int categoryState;

    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;

    public static View getBannerBac() {
        return bannerBac;
    }

    public static View getNorBac() {
        return norBac;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    /**
     * Filled by initView and nulled in onDestroyView. norBac1 is shown and hidden through
     * setNorBacAlpha and norBac2 through setNorBac2Alpha.
     */
    public static View bannerBac;
    public static View norBac;
    public static View norBac1;
    public static View norBac2;
    public static LinearLayout floatBase;
    private static Animation categoryAnimation;

    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;

    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static RelativeLayout floatBtn;


    private static View snapTopLine;

    public static View getSnapTopLine() {
        return snapTopLine;
    }

    public static View getSnapBottomLine() {
        return snapBottomLine;
    }

    private static View snapBottomLine;
    private static LinearLayout strategyBase;

    private PageVisibilityListener visibilityListener;

    /**
     * Lets an outside listener follow onVisible and onInvisible. The fragment calls it only when
     * visibilityListener is non-null.
     */
    public interface PageVisibilityListener {
        /**
         * 通知页面可见性变更
         * @param visibility true 为可见 false 为不可见
         */
        void onVisibilityChanged(boolean visibility);
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    /**
     * Package-visible. toggleCategoryPop hides it when the pop-up opens and shows it again when a
     * shown pop-up is closed.
     */
    static LinearLayout dragFloatViewAd; //广告浮动窗


    public static LinearLayout getDragFloatViewAd(){
        return dragFloatViewAd;
    }
    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    private static LinearLayout categoryPickRemind;

    /**
     * Forwards to the static presenter, so it throws a NullPointerException if called before
     * initPresenter or after onDestroy.
     */
    public static void refreshPresenter() {
        presenter.refreshData();
    }

    //此处-tag 为碎片标识
    public static IndexHomeNewFragment newInstance(String tag) {
        // The tag goes into the arguments bundle under "tag", which the framework keeps when it
        // recreates the fragment, so the value outlives a plain field.
        Bundle bundle = new Bundle();
        bundle.putString("tag",tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //初始化presenter-----
    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its IndexHomeView and works on the views
        // returned by the getters further down.
        presenter = new IndexHomePresenter(this);
    }

    //初始化视图
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the base class's field. Every findViewById below searches this tree, and an
        // id missing from fragment_index_home_new leaves its static field null.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);

        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        int padding = DensityUtils.getStatusBarHeight();
        topBase.setPadding(0, padding, 0, 0);

        bannerBac = rootView.findViewById(R.id.v_home_all_bac_banner);

        norBac = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBac1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBac2 = rootView.findViewById(R.id.v_home_all_bac_nor2);

        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlay groups start hidden: an alpha of exactly 0.0 also sets them GONE. This
        // matches what onPageSelected does for page 0.
        setNorBacAlpha(0.0f);
        setNorBac2Alpha(0.0f);

        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        //攻略区域
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);

        //分类选择浮动
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        //viewpager
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        //分类选择提示
        categoryPickRemind = (LinearLayout)rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        //分类选择图标
        categoryPickIcon = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);


        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatViewAd = (LinearLayout)rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    //初始化视图-事件
    @Override
    protected void initEvent() {
        // The tab layout is inflated with the tab container as its parent for layout params but is
        // not attached. It is then added by hand, and only after that addView can findViewById on
        // the container return customTab.
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false);
        //将tabView填入tab容器中
        frame_index_home_tab_base.addView(tabView);
        customTab = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        customTab.setTabTextSize(14, 14);
        customTab.setScrollOffset(-DensityUtils.dp2px(28.0));
        // customTab is assigned before the presenter calls, so getTabLayout no longer returns null
        // by the time they run.
        presenter.refreshData();
        presenter.initHeader();
        presenter.initPages();
        presenter.initFloatAd();
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // The pop-up starts closed, with the default category icon and a state that matches it.
        categoryState = 0;

        //关闭分类选择悬浮
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });
        //关闭分类选择悬浮
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });
        //打开/关闭分类选择悬浮
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening rebuilds the grid through setupCategoryGrid every time before showing
                // it. Closing also makes the pager non-focusable. A categoryState other than 0 or
                // 1 does nothing.
                if (categoryState == 0) {
                    setupCategoryGrid();
                    toggleCategoryPop(true);
                }else if (categoryState == 1){
                    toggleCategoryPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        //viewpager页面滑动监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the fixed pick label in color_white and hides norBac1 and the third
                // pick bar. Any other page, for example position 2, switches the label to
                // color_white_70 and shows both at alpha 1.0.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setNorBacAlpha(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setNorBacAlpha(1.0f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the fixed pick label scrolls the tab strip back to its start. switchPage
                // then closes the pop-up and moves the pager to page 0.
                customTab.scrollTo(0,0);
                switchPage(0);
            }
        });

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        initNetErrorListener();
    }

    /**
     * 网络错误 设置网络
     */
    public void initNetErrorListener() {
        // The link opens the system network settings through NetSettingHelper from the host
        // activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //网络设置跳转
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

    /**
     * 页面用户可见
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        //主页曝光统计
        ExposureStatUtil.report(getContext(),"");
        // Presenter calls are wrapped so that any exception they throw is ignored, including a
        // null presenter after onDestroy. The visibility listener is still told the page is
        // visible.
        try {
            presenter.refreshState();
            presenter.onShow();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * 页面用户不可见
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // On hide, the listener is told first and the presenter second; the presenter's exceptions
        // are swallowed the same way.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.onHide();
        } catch (Exception e) {
        }
        if (isPrepared) {
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 页面onResume时机
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view. ButterKnife then fills every @Bind field from it, so
        // those fields are null before this point.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // getLayoutParams returns null for a view that has no params yet. In that case
        // wrap_content params are built before the margin is applied.
        floatBase = (LinearLayout) view.findViewById(R.id.linear_float_base);
        ViewGroup.LayoutParams floatParams = floatBase.getLayoutParams();
        if (floatParams == null) {
            floatParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup.MarginLayoutParams marginParams;
        // Existing margin params keep their other margins and only get a 10 dp right margin. Plain
        // params are copied into new margin params with margins of 0 except the same 10 dp on the
        // right.
        if (floatParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) floatParams;
            marginParams.rightMargin = DensityUtils.dp2px(10.0);
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(floatParams);
            marginParams.setMargins(0, 0, DensityUtils.dp2px(10.0), 0);
        }
        floatBase.setLayoutParams(marginParams);
        return view;
    }

    /**
     * 页面销毁时解绑 ButterKnife，并清空静态持有的视图
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the @Bind fields and the lines below clear the static views. From here
        // on, the static getters return null until a new view is created.
        ButterKnife.unbind(this);
        // Resets the shared page state holder to "-1" when the view goes away.
        PageStateHolder.set("-1");
        indexVisible = false;
        viewPager = null;
        categoryPickIcon = null;
        categoryGrid = null;
        floatBtn = null;
        floatNumCurrent = floatNumTotal = null;
        bannerBac = norBac = norBac1 = norBac2 = categoryPopClose = snapTopLine = snapBottomLine = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        floatBase = floatBtnNum = floatBtnToTop = strategyBase = dragFloatViewAd = null;
        categoryPopBase = categoryPickRemind = null;
    }

    /**
     * 碎片销毁时释放 presenter
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, refreshPresenter throws, and the try blocks in onVisible and onInvisible
        // swallow the failure of their presenter calls.
        presenter = null;
    }

    /**
     * 处理 onNewIntent 传入的推送数据
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        // Nothing happens unless both the INTENT_FROM_TYPE string and an IntentDataBean under
        // "intentBean" are present. Type 6 closes the category pop-up and opens the bean's URL
        // through the presenter. Type 13 jumps to page 0 without animation and passes the same
        // intent to that page. Any other type is ignored.
        if (intent_from_type != null && intentBean != null) {
            int jumpType = intentBean.getType();
            if (jumpType == 6) {
                String url = intentBean.getUrl();
                toggleCategoryPop(false);
                presenter.openUrl(url);
            } else if (jumpType == 13) {
                viewPager.setCurrentItem(0, false);
                presenter.getPage(0).onNewIntent(intent);
            }
        }
    }

    @Override
    protected void loadData() {
    }

    private void switchPage(int position) {
        // Closes the pop-up, if it is shown, before the smooth scroll, so a page switch does not
        // leave the grid open over the new page.
        toggleCategoryPop(false);
        viewPager.setCurrentItem(position, true);
    }

    //分类选择框出现动画+消失动画控制
    private static void toggleCategoryPop(boolean open) {
        // Opening does the following: shows the second overlay group, swaps in the close icon,
        // shows the pop-up and the remind bar, plays the show animation on the grid, sets state 1,
        // and hides the float button and the ad. Opening does not check the current state, so a
        // second open replays the animation. Closing only acts when the pop-up base is on screen:
        // it plays the dismiss animation, hides the remind bar when the animation starts, and
        // hides the base when it ends, so the base stays visible while it animates. Closing a
        // hidden pop-up only resets the icon.
        categoryOpen = open;
        if (open) {
            setNorBac2Alpha(1.0f);
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            floatBtn.setVisibility(View.INVISIBLE);
            dragFloatViewAd.setVisibility(View.GONE);
        } else {
            categoryPickIcon.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setNorBac2Alpha(0.0f);
                dragFloatViewAd.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                categoryState = 0;
            }
        }
    }

    /**
     * @param alpha 设置透明度
     */
    private static void setNorBacAlpha(float alpha) {
        // Only exactly 1.0 and 0.0 change visibility: 1.0 makes norBac1 and pickFixationBase3
        // VISIBLE and 0.0 makes them GONE. A value such as 0.5 only changes alpha and keeps the
        // current visibility. Any exception, such as one from a view that is null after
        // onDestroyView, is swallowed.
        try {
            if (alpha == 1.0f) {
                norBac1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                norBac1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBac1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {

        }
    }

    private static void setNorBac2Alpha(float alpha) {
        // Follows the same rule as setNorBacAlpha, applied to norBac2 and pickFixationBase4.
        // toggleCategoryPop shows these on open and hides them on a real close.
        try {
            if (alpha == 1.0f) {
                norBac2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0.0f) {
                norBac2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBac2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {

        }
    }

    /**
     * 分类选择浮动-将分类名称对接上相应的页面对象
     */
    private void setupCategoryGrid() {
        // The presenter fills the grid first. Grid positions are used directly as pager positions,
        // so tapping item 3 switches to page 3; the grid must therefore list its items in page
        // order. The listener is set again on every open, replacing the previous one.
        presenter.initCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchPage(position);
                floatBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles clicks for the three header views registered in initEvent; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.linear_index_home_msg_base://消息
                onMsgClick();
                break;
            case R.id.linear_index_home_search_base://搜索
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                //签到
                onSignClick();
                break;
        }
    }

    private void onSearchClick() {
        toggleCategoryPop(false);
        presenter.openSearch();
    }

    private void onMsgClick() {
        // The click is reported to statistics before the login check, so it is counted whether or
        // not the user is logged in.
        toggleCategoryPop(false);
        //点击
        PageStatModel pageStatModel = new PageStatModel();
        pageStatModel.setAction("click");
        pageStatModel.setPageName("");
        pageStatModel.setModuleName("");
        pageStatModel.setStyle("normal");
        //统计
        PageStatUtil.onEvent(getActivity().getApplicationContext(), pageStatModel.getAction(), pageStatModel.getPageName(),
                pageStatModel.getModuleName(), pageStatModel.getStyle(), pageStatModel.getExtra());
        String eventRoute = PageStatUtil.buildEventRoute(false, pageStatModel.getModuleName(),
                pageStatModel.getPageName());

        // The event route built from the same module and page names reaches MessageActivity inside
        // an IntentDataBean under "intentBean". A logged-out user is sent to the login screen with
        // no extras.
        if (LoginUtil.isLogin(getContext())) {
            //用户已经登陆
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            //用户未登陆
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    private void onSignClick() {
        // Follows the same pattern as onMsgClick: close the pop-up, report the click, then branch
        // on login.
        toggleCategoryPop(false);
        //点击
        PageStatModel pageStatModel = new PageStatModel();
        pageStatModel.setAction("click");
        pageStatModel.setPageName("");
        pageStatModel.setModuleName("");
        pageStatModel.setStyle("normal");
        //统计
        PageStatUtil.onEvent(getActivity().getApplicationContext(), pageStatModel.getAction(),
                pageStatModel.getPageName(), pageStatModel.getModuleName(), pageStatModel.getStyle(), pageStatModel.getExtra());
        PageStatUtil.buildEventRoute(false, pageStatModel.getModuleName(),
                pageStatModel.getPageName());

        // Logged-in users open SignInActivity with no extras; everyone else goes to the login
        // screen.
        if (LoginUtil.isLogin(getContext())) {
            //用户已经登陆
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            //用户未登陆
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public TextView getSearchRecommendText() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignedBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPoint() {
        return v_index_home_msg_point;
    }

    /**
     * Returns the static strategyBase from initView. It is looked up by the same id as the bound
     * index_home_strategy_base field, so both refer to one view while the layout is alive.
     */
    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return customTab;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatBase() {
        return floatBase;
    }

    @Override
    public LinearLayout getFloatClose() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatContent() {
        return imageFloatContent;
    }

    /**
     * For the back key, it closes the category pop-up and returns true when the pop-up is shown.
     * Otherwise it returns false so the caller can handle back itself. Any other key code returns
     * true. categoryPopBase is read directly, so this must only be called while a view from
     * initView exists.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                toggleCategoryPop(false);
            } else {
                return false;
            }
        }
        return true;
    }

}
