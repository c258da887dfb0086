/*
 * Drives the home screen. It fetches hot search words, header state, the tab list and the float
 * ad, each through request, which runs the call on the io scheduler and passes the response data
 * to a callback on the main thread. Tab results become one fragment per tab in a ViewPager. tabs
 * and pages are kept as parallel lists in pager order, so getPage and the category grid index them
 * directly. Hot words are stored in HotSearchHolder and read back by defaultHotWord for both the
 * search box text and openSearch.
 */
package com.ixvevel.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.network.ApiResponse;
import com.ixvevel.shoppingguide.network.IndexApi;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.index.home.HomeCategoryNewFragment;
import com.ixvevel.shoppingguide.page.index.home.HomePickNewFragment;
import com.ixvevel.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.ixvevel.shoppingguide.page.index.home.IndexHomeView;
import com.ixvevel.shoppingguide.page.index.home.bean.HomeEntryBean;
import com.ixvevel.shoppingguide.page.index.home.bean.HomeHeaderBean;
import com.ixvevel.shoppingguide.page.index.home.bean.HomeTabBean;
import com.ixvevel.shoppingguide.ui.adapter.TitledPagerAdapter;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseFragment;
import com.ixvevel.shoppingguide.util.intent.SearchIntentUtil;
import com.ixvevel.shoppingguide.util.picload.ImageLoader;
import com.ixvevel.shoppingguide.util.stat.page.event.PageStatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页 Presenter：热搜词、头部（攻略、签到、消息）、标签页、分类选择、浮动广告
 */
public class IndexHomePresenter {

    /**
     * Source label passed to category and pick pages and used to build the search stat key.
     */
    private static final String FROM_STAT = "首页";

    private final IndexHomeView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * showPages rebuilds tabs and pages together, and they share indexes: pages.get(i) belongs to
     * tabs.get(i).
     */
    private final List<HomeTabBean> tabs = new ArrayList<>();
    private final List<BaseFragment> pages = new ArrayList<>();
    /**
     * Null until a header with a strategy arrives; openUrl ignores null, so the button does
     * nothing before then.
     */
    private String strategyUrl;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * 刷新热搜词（存入 HotSearchHolder，默认词显示在搜索框）与头部状态
     */
    public void refreshData() {
        request(api().listHotSearch(params("search/hot")), new Consumer<List<Goods_Search_Hot_New>>() {
            @Override
            public void accept(List<Goods_Search_Hot_New> list) {
                // Stores a copy, so later changes to the response list do not reach the shared
                // holder.
                HotSearchHolder.hotSearchList = new ArrayList<>(list);
                // TextUtils.isEmpty covers both null and empty names, so without an assigned word
                // the box shows the search placeholder.
                String name = defaultHotWord().getName();
                view.getSearchRecommendText().setText(TextUtils.isEmpty(name) ? "搜索" : name);
            }
        }, null);
        // Header state is refreshed on every data refresh, separately from the hot-word request.
        refreshState();
    }

    /**
     * 头部：攻略按钮打开攻略链接；签到与消息先按未登录显示
     */
    public void initHeader() {
        view.getStrategyBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(strategyUrl);
            }
        });
        // Starts in the not-signed, no-message state until a refreshState response arrives.
        showState(0, 0);
    }

    /**
     * 攻略入口、今天是否已签到、消息红点（未登录时服务器给 0）
     */
    public void refreshState() {
        request(api().homeHeader(params("home/header")), new Consumer<HomeHeaderBean>() {
            @Override
            public void accept(HomeHeaderBean header) {
                HomeEntryBean strategy = header.getStrategy();
                // The link is kept even when show is not 1; in that case only the layout is
                // hidden.
                strategyUrl = strategy == null ? null : strategy.getUrl();
                view.getStrategyLayout().setVisibility(strategy != null && strategy.getShow() == 1 ? View.VISIBLE : View.GONE);
                showState(header.getSigned_today(), header.getUnread_msg());
            }
        }, null);
    }

    private void showState(int signedToday, int unreadMsg) {
        // Only 1 counts as signed, and any other value shows the not-signed base; any positive
        // unread count shows the dot.
        view.getNotSignBase().setVisibility(signedToday == 1 ? View.GONE : View.VISIBLE);
        view.getSignedBase().setVisibility(signedToday == 1 ? View.VISIBLE : View.GONE);
        view.getMsgPoint().setVisibility(unreadMsg > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 请求首页标签，按类型建页面放入 ViewPager；失败时显示网络错误，重新加载再请求首页数据
     */
    public void initPages() {
        // Hides an earlier error before retrying.
        view.getErrorReloadBase().setVisibility(View.GONE);
        request(api().listHomeTabs(params("home/tabs")), new Consumer<List<HomeTabBean>>() {
            @Override
            public void accept(List<HomeTabBean> list) {
                showPages(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The error view's reload button repeats the home data, tabs and float ad. Each
                // failure sets the listener again, replacing the old one.
                LinearLayout error = view.getErrorReloadBase();
                error.setVisibility(View.VISIBLE);
                error.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshData();
                        initPages();
                        initFloatAd();
                    }
                });
            }
        });
    }

    private void showPages(List<HomeTabBean> list) {
        // Each success discards the old tabs and pages and builds a new adapter, so a retry never
        // leaves duplicate pages.
        tabs.clear();
        tabs.addAll(list);
        pages.clear();
        for (int i = 0; i < tabs.size(); i++) {
            HomeTabBean tab = tabs.get(i);
            // Putting the literal first keeps a null type from throwing; null and unknown types
            // become pick pages.
            if ("web".equals(tab.getType())) {
                pages.add(HomeWebColumnFragment.newInstance(tab.getName(), tab.getUrl(), i));
            } else if ("category".equals(tab.getType())) {
                pages.add(HomeCategoryNewFragment.newInstance(tab.getName(), tab.getId(), i, FROM_STAT));
            } else {
                // Pick pages take the tab id as a string.
                pages.add(HomePickNewFragment.newInstance(tab.getName(), "" + tab.getId(), i, FROM_STAT));
            }
        }
        // Uses the home fragment's child fragment manager, so the pages live inside that fragment.
        TitledPagerAdapter adapter = new TitledPagerAdapter(view.getFragment().getChildFragmentManager());
        for (int i = 0; i < tabs.size(); i++) {
            adapter.add(pages.get(i), tabs.get(i).getName());
        }
        view.getViewPager().setAdapter(adapter);
        // The tab strip is bound after the adapter is set, so it reads the new titles.
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    /**
     * 浮动广告：有广告时显示图片，点击打开链接，关闭按钮隐藏
     */
    public void initFloatAd() {
        request(api().homeFloatAd(params("home/float_ad")), new Consumer<HomeEntryBean>() {
            @Override
            public void accept(final HomeEntryBean ad) {
                // Only a show of 1 displays the ad; otherwise the whole float base is hidden and
                // no listeners are set.
                boolean show = ad.getShow() == 1;
                view.getFloatBase().setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    ImageLoader.loadImage(view.getHostActivity(), ad.getImage(), view.getFloatContent());
                    view.getFloatContent().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(ad.getUrl());
                        }
                    });
                    view.getFloatClose().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing only hides the base; the next initFloatAd response decides
                            // again.
                            view.getFloatBase().setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, null);
    }

    /** 首页显示时：状态由 refreshState 刷新，这里无事可做 */
    public void onShow() {
    }

    /** 首页隐藏时：无事可做 */
    public void onHide() {
    }

    /**
     * 打开链接（交给系统）
     */
    public void openUrl(String url) {
        // Null and empty links are skipped.
        if (!TextUtils.isEmpty(url)) {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public BaseFragment getPage(int position) {
        // Follows pager order; before the tabs arrive the list is empty, so any position throws
        // IndexOutOfBoundsException.
        return pages.get(position);
    }

    /**
     * 分类选择浮层：按页面顺序列出标签名，当前页高亮
     */
    public void initCategoryGrid() {
        // Read once when the grid is built, so the highlight shows the page that was current at
        // that moment until the grid is built again.
        final int current = view.getViewPager().getCurrentItem();
        List<String> names = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            names.add(tab.getName());
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<String>(view.getHostActivity(),
                R.layout.item_home_category_grid, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                // Recolors every view each time, so a recycled item never keeps the highlight of
                // another position.
                item.setTextColor(item.getResources().getColor(position == current ? R.color.btn_primary : R.color.text_dark));
                return item;
            }
        });
    }

    /**
     * 打开搜索页，带上默认热搜词
     */
    public void openSearch() {
        String statKey = PageStatUtil.buildStatKey(false, FROM_STAT, "搜索");
        SearchIntentUtil.jumpToSearch(view.getHostActivity(), "intent_search_from_normal_start", statKey, defaultHotWord());
    }

    /** assign 为 1 的热搜词（有多个时取最后一个），没有时为空词 */
    private Goods_Search_Hot_New defaultHotWord() {
        // A fresh word is the fallback, and each word with assign 1 overwrites it, so when two
        // words are assigned the later one wins.
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        for (Goods_Search_Hot_New hot : HotSearchHolder.hotSearchList) {
            if (hot.getAssign() == 1) {
                word = hot;
            }
        }
        return word;
    }

    private IndexApi api() {
        return NetworkApi.getIndexApi("http://mapi.example/");
    }

    /**
     * Every request carries its route under r; RequestParamsUtil.buildParams turns the map into
     * the final parameters using the host activity.
     */
    private Map<String, String> params(String route) {
        HashMap<String, String> map = new HashMap<>();
        map.put("r", route);
        return RequestParamsUtil.buildParams(map, view.getHostActivity());
    }

    /** 在 io 线程请求，主线程处理 data；error 为 null 时失败不处理 */
    private <T> void request(Observable<ApiResponse<T>> call, final Consumer<T> ok, Consumer<Throwable> error) {
        // The call runs on the io scheduler and the callback on the main thread, and the
        // subscription joins disposables; RxJava sends any exception thrown by ok to the error
        // consumer.
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<T>>() {
                    @Override
                    public void accept(ApiResponse<T> response) throws Exception {
                        ok.accept(response.getData());
                    }
                }, error != null ? error : new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }
}
