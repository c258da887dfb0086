/*
 * Lifecycle base for home tab fragments. It turns each framework callback into a fixed sequence of
 * empty hook methods, so a subclass overrides whichever hook names it uses. Presenter hooks run in
 * onCreate, view hooks run in onCreateView with optional ButterKnife binding, and init hooks run
 * in onViewCreated before the view is marked ready. LazyVisibleFragment then calls show and hide
 * as visibility flips, and these set a shared group of flags before running their hooks so that
 * every hook sees the current state. onDestroyView clears those flags so a recreated view starts
 * fresh.
 */
package com.ixvevel.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 描    述：首页各主标签页的基类（懒加载；切换标签用 show/hide，也支持 setUserVisibleHint）
 * 子类在各自文件里用不同的名字实现同一类钩子，这里每个名字都是空实现，每个生命周期点调用同一类的全部名字。
 * 可见状态（setUserVisibleHint 且未隐藏）只在视图已绑定并初始化之后才派发。
 */
public abstract class BaseChildFragment extends LazyVisibleFragment {

    /**
     * Reset to null at the start of each onCreateView and then set by a subclass hook; whatever it
     * holds after the last hook is returned as the fragment's view.
     */
    protected View rootView;
    // 宿主 Activity（静态：IndexHomeNewFragment 的静态方法要用；脱离时若仍是它则清空）
    protected static Activity activity;
    protected Activity mActivity;
    // 视图已初始化
    protected boolean isPrepared, isShown;
    // 视图已存在
    protected boolean isViewCreated;
    // 可见且视图已就绪
    protected boolean isFragmentVisible, isVisibleToUser, canLoad;
    // 至少显示过一次
    protected boolean isLoaded, isDataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields point at the same activity; the static one is shared by every instance.
        activity = mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        createPresenter();
        onDataReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing first means a subclass that assigns nothing returns null instead of a view from
        // an earlier pass.
        rootView = null;
        inflateLayout(inflater, container, savedInstanceState);
        inflateContentView(inflater, container, savedInstanceState);
        initView(inflater, container, savedInstanceState);
        inflateViews(inflater, container, savedInstanceState);
        createLayout(inflater, container, savedInstanceState);
        // 部分子类自己不绑定视图
        if (rootView != null) {
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListeners();
        initViews();
        initEvent();
        initData();
        // The flags are set before onViewReady because that call may run show at once, and the
        // hooks run there expect the view to count as prepared.
        isViewCreated = isPrepared = true;
        onViewReady();
    }

    @Override
    void show() {
        // The flags go up before any hook runs. isLoaded and isDataLoaded are set only afterwards,
        // so they read false inside lazyLoad, loadData and loadGoodsIfEmpty on the first show and
        // true on every later show.
        isFragmentVisible = isVisibleToUser = canLoad = true;
        onVisible();
        onPageStart();
        trackPageShow();
        onShowStat();
        lazyLoad();
        loadData();
        loadGoodsIfEmpty();
        isLoaded = isDataLoaded = true;
    }

    @Override
    void hide() {
        isFragmentVisible = isVisibleToUser = canLoad = false;
        onInvisible();
        onPageStop();
        onLazyLoad();
        onHideStat();
    }

    @Override
    public void onDestroyView() {
        // Runs before super, whose reset of the visibility state does not call hide, so hide hooks
        // do not run for a destroyed view; isLoaded and isDataLoaded are kept.
        isFragmentVisible = isVisibleToUser = canLoad = false;
        isPrepared = isShown = isViewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the static only if it still points at this fragment's activity, so a fragment
        // attached later to a newer activity keeps its value.
        if (activity == mActivity) {
            activity = null;
        }
        mActivity = null;
    }

    /** 外部传入新的 Intent */
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
    }

    // 加载布局：给 rootView 赋值
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * Runs after inflateLayout; each of these view hooks may set rootView, and the last assignment
     * wins.
     */
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    // 创建 Presenter
    public void initPresenter() {
    }

    /**
     * The presenter hooks run once per onCreate, in the order initPresenter, createPresenter,
     * onDataReady.
     */
    public void createPresenter() {
    }

    public void onDataReady() {
    }

    // 初始化（视图已绑定）
    protected void initListeners() {
    }

    /**
     * The init hooks run in the order initListeners, initViews, initEvent, initData, all after
     * ButterKnife binding, so bound fields are usable.
     */
    protected void initViews() {
    }

    protected void initEvent() {
    }

    protected void initData() {
    }

    // 懒加载（每次显示时调用）
    protected void lazyLoad() {
    }

    /**
     * Called on every show, after lazyLoad and before loadGoodsIfEmpty.
     */
    protected void loadData() {
    }

    protected void loadGoodsIfEmpty() {
    }

    // 显示
    protected void onVisible() {
    }

    /**
     * The show hooks run as onVisible, onPageStart, trackPageShow, onShowStat, followed by the
     * load hooks.
     */
    protected void onPageStart() {
    }

    protected void trackPageShow() {
    }

    protected void onShowStat() {
    }

    // 隐藏
    protected void onInvisible() {
    }

    /**
     * The hide hooks run as onInvisible, onPageStop, onLazyLoad, onHideStat.
     */
    protected void onPageStop() {
    }

    protected void onLazyLoad() {
    }

    protected void onHideStat() {
    }
}
