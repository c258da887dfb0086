/*
 * Shows a two-level category browser: a vertical tab column of top-level categories beside a pager
 * of second-level pages, under a search bar that opens search with the default hot keyword. When
 * the fragment is visible and its view exists, lazyLoad fills the search hint. If the pager has no
 * adapter yet, it also runs loadCategories, which shows a skeleton, installs an empty pager
 * adapter and fetches categories on an IO thread. On the main thread, setCategories sizes the
 * columns and builds the tabs, and refreshAdapter fills the pager; a failure shows a reload panel
 * that restarts the fetch. Views are shared through static fields that onDestroyView clears, after
 * it disposes the pending request.
 */
package com.ixvevel.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.ixvevel.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.ixvevel.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ixvevel.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.ixvevel.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.ixvevel.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItem;
import com.ixvevel.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.ixvevel.shoppingguide.page.index.home.presenter.HotSearchHolder;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ixvevel.shoppingguide.util.common.DensityUtils;
import com.ixvevel.shoppingguide.util.common.LogUtil;
import com.ixvevel.shoppingguide.util.intent.NetSettingUtil;
import com.ixvevel.shoppingguide.util.intent.SearchIntentUtil;
import com.ixvevel.shoppingguide.util.stat.ExposureStatUtil;
import com.ixvevel.shoppingguide.util.stat.page.event.PageStatParams;
import com.ixvevel.shoppingguide.util.stat.page.event.PageStatUtil;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click and pull-to-refresh listener; onClick handles no id, while onRefresh runs
 * the category fetch again.
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener {

    /**
     * These fields are static so the static setCategories and refreshAdapter can reach them. They
     * hold the views of the most recently inflated instance, stay null until inflateLayout
     * runs and are cleared again when its view is destroyed.
     */
    static FragmentActivity activity;
    static VerticalTabLayout verticalTabLayout;

    /**
     * Pager adapter for the second-level pages; each loadCategories call replaces it with one over
     * an empty list, and refreshAdapter fills it later.
     */
    static CategoryLevel2FgAdapter adapter;

    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    // 顶部Base布局
    LinearLayout topBase;
    /**
     * Also static and cleared in onDestroyView; lazyLoad checks whether it already has an adapter
     * to decide whether categories must be fetched.
     */
    static DummyViewPager viewPager;
    /**
     * Placeholder drawn over linearCategoryBase while a fetch is running.
     */
    private SkeletonScreen skeletonScreen;
    // 分类请求，视图销毁时取消
    private Disposable categoriesRequest;

    /**
     * Keyword handed to the search page; null until loadHotSearch runs, then either the default
     * hot word or a blank instance.
     */
    Goods_Search_Hot_New hotSearchWord;

    /**
     * Creates the fragment with an empty argument bundle, so no parameters are passed in.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True for every key code except back; the event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * 赋值 adapter 并显示。
     */
    public static void setCategories(List<CategoryLevel1> categories) {

        /*
         *判断底部view是否有图
         */
        boolean anyHasImage = false;
        // anyHasImage ends up true as soon as any one category has a non-empty image. An empty list
        // leaves it false and gives the narrower 0.25 tab column.
        for (CategoryLevel1 category : categories) {
            // Breaks at the first category with an image; the else branch only sets false for
            // categories checked before that point.
            if (!TextUtils.isEmpty(category.getImage())) {
                anyHasImage = true;
                break;
            } else {
                anyHasImage = false;
            }

        }
        /**
         * 根据是否有图变换布局
         */
        if (anyHasImage) {
            // Example: with images the tab column gets 0.3 of the row's width and the pager 0.7;
            // width 0 lets the weights share out the space.
            verticalTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            verticalTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
        }

        // Each tab is 45 dp high, converted to pixels for the screen density.
        verticalTabLayout.setTabHeight(DensityUtils.dp2px(45));
        // Uses the static activity, so this needs inflateLayout to have run and onDestroyView not
        // yet to have cleared it.
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, categories);
        verticalTabLayout.setTabAdapter(tabAdapter);


    }

    /**
     * Hands the same list to the pager adapter built by loadCategories; does nothing when no
     * adapter exists, such as after the view is destroyed.
     */
    public static void refreshAdapter(List<CategoryLevel1> categories) {
        if (adapter != null) {
            adapter.setData(categories);
        }
    }

    /**
     * Lets the text in the error panel open the system network settings.
     */
    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_category_top_base);
        // 设置顶部的padding
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        // These views are found by id and kept in the static fields so the static helpers can
        // reach them.
        verticalTabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (DummyViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();
        // The flag must be set before lazyLoad, which returns early unless the view exists and the
        // fragment is visible.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    protected void initListeners() {

        // Records a click event with the page and event names, then opens search with a key built
        // from those same names and the current hot keyword.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PageStatParams statParams = new PageStatParams();
                statParams.setEventType("click");
                statParams.setEventName("超级分类搜索");
                statParams.setPageName("超级分类");
                statParams.setPosition("normal");
                PageStatUtil.statClick(activity.getApplicationContext(),
                        statParams.getEventType(), statParams.getEventName(),
                        statParams.getPageName(), statParams.getPosition(),
                        statParams.getExtra());

                String fromNextPage = PageStatUtil.buildStatKey(false, statParams.getPageName(),
                        statParams.getEventName());
                SearchIntentUtil.jumpToSearch(activity, "intent_search_from_normal_start", fromNextPage,
                        hotSearchWord);

            }
        });
        // setTabListeners reads the static tab layout and pager, so it needs them already set by
        // inflateLayout.
        setTabListeners();
        setNetSettingListener();
    }

    @Override
    public void onDataReady() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * 加载热搜词
     */
    private void loadHotSearch() {
        // Leaves the hint unchanged while the bound search view is null.
        if (tvSearch != null) {
            // The list is read from a static holder; an entry with assign equal to 1 is the
            // default word, and a later match replaces an earlier one.
            List<Goods_Search_Hot_New> hotSearchList = HotSearchHolder.hotSearchList;
            LogUtil.i("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            // A fresh blank instance is kept when no entry matches.
            hotSearchWord = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New hotSearch : hotSearchList) {
                if (hotSearch.getAssign() == 1) {
                    //关键词 默认的
                    hotSearchWord = hotSearch;
                }
            }
            // Falls back to the literal 搜索 hint when no default word was found or its name is
            // empty.
            String name = hotSearchWord.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }

    }

    private void setTabListeners() {
        verticalTabLayout.setOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabItem tab, int position) {
                // 选中后，viewPage 寻找到响应页
                viewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselected(VerticalTabItem tab, int position) {
            }
        });
        /**
         * viewPage 滑动后，tab跟踪
         */
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab at the given position is selected, so the tabs and the pager follow each
                // other in both directions.
                verticalTabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 加载分类
     */
    private void loadCategories() {
        // The base layout stays invisible under the skeleton until data arrives.
        showSkeleton();
        linearCategoryBase.setVisibility(View.INVISIBLE);
        final ArrayList<CategoryLevel1> emptyCategories = new ArrayList<>();
        // Each load starts with a fresh adapter over an empty list, so the pager has an adapter at
        // once and lazyLoad will not start a second fetch.
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(),
                emptyCategories, viewPager,
                "超级分类");
        /**
         *  viewPage 配置adapter
         */
        viewPager.setAdapter(adapter);
        // Pages are separated by an 80 dp margin painted white.
        viewPager.setPageMargin(DensityUtils.dp2px(80));
        viewPager.setPageMarginDrawable(new ColorDrawable(
                activity.getResources().getColor(R.color.color_white)));
        // Hides the panel left by an earlier failed load before retrying.
        linearErrorReload.setVisibility(View.GONE);
        HashMap<String, String> categoriesMap = new HashMap<>();
        // The r parameter names the category list call; the map is passed with the activity to
        // buildParams.
        categoriesMap.put("r", "list/cates");
        // The network work runs on an IO thread and both callbacks run on the main thread, where
        // views may be changed; the stored Disposable lets onDestroyView cancel it.
        categoriesRequest = NetworkApi.
                getIndexApi("http://mapi.example/").
                listCategories(RequestParamsUtil.buildParams(categoriesMap, getActivity())).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ResponseCategoryProNew>() {
                              @Override
                              public void accept(ResponseCategoryProNew responseCategoryPro) {
                                  LogUtil.i("IndexCategoryProFragment--call---->" + responseCategoryPro.getStatus());
                                  // A null response shows the error panel; otherwise the skeleton
                                  // gives way to the content, the tabs are sized and built, and
                                  // the pager gets the same list.
                                  if (responseCategoryPro != null) {
                                      List<CategoryLevel1> categories = responseCategoryPro.getData();

                                      hideSkeleton();
                                      linearCategoryBase.setVisibility(View.VISIBLE);

                                      setCategories(categories);
                                      refreshAdapter(categories);
                                  } else {
                                      showErrorView();
                                  }
                              }
                          },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Any error from the request or its parsing shows the reload panel
                                // and logs the throwable.
                                showErrorView();
                                LogUtil.i("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                                LogUtil.e("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                                throwable.printStackTrace();
                            }
                        });


    }

    private void showErrorView() {
        // Skipped once the bound views are gone; the reload button runs loadCategories, which
        // hides this panel again before fetching.
        if (linearErrorReload != null) {
            hideSkeleton();
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }

    }

    /**
     * 描述：展示骨架屏
     */
    private void showSkeleton() {
        // Hiding first means a repeated load does not leave an older skeleton shown.
        hideSkeleton();
        // Shimmer passes last 1000 ms each, at a 30 degree angle.
        skeletonScreen = Skeleton
                .bind(linearCategoryBase)
                .load(R.layout.view_layout_skeleton_tab_category)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    private void hideSkeleton() {
        // Does nothing before the first showSkeleton.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true; if either is false nothing loads.
        if (!isFragmentVisible || !isViewCreated) {
            return;
        }
        loadHotSearch();
        try {
            // Categories are fetched only when the pager has no adapter, so a page already loaded
            // refreshes just the hot word; an exception here is logged, not thrown.
            if (viewPager.getAdapter() == null) {
                loadCategories();
            }
        } catch (Exception e) {
            LogUtil.e("IndexFragments-error-->" + e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the annotated views and cancels the pending fetch so its callbacks do not reach
        // released views.
        ButterKnife.unbind(this);
        if (categoriesRequest != null) {
            categoriesRequest.dispose();
        }
        // Clearing the statics makes refreshAdapter a no-op until the next inflateLayout.
        activity = null;
        verticalTabLayout = null;
        adapter = null;
        viewPager = null;
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // Records a page exposure under the page name each time the page starts.
        ExposureStatUtil.trackPage(getContext(), "超级分类");
    }

    @Override
    protected void onPageStop() {
        super.onPageStop();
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
    public void onClick(View v) {
        // No view ids are handled; every click falls through to default.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 重新加载分类
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh replaces the pager adapter with an empty one and fetches the list again.
        loadCategories();
    }

}
