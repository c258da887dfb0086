/*
 * Lifecycle base for ViewPager page fragments. It maps framework callbacks onto ordered groups of
 * empty hooks, so subclasses override whichever names they use. A subclass may put its inflated
 * layout into any of three root fields; onCreateView picks one, copies it into all three and binds
 * it with ButterKnife. onViewCreated runs the init hooks and then reports the view ready to
 * LazyVisibleFragment, which calls show and hide as visibility changes. show and hide flip four
 * equivalent visibility flags before their hooks, and onDestroyView clears the visibility and
 * prepared flags.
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
 * 描    述：ViewPager 页面的基类（懒加载）
 * 子类在各自文件里用不同的名字实现同一类钩子，这里每个名字都是空实现，每个生命周期点调用同一类的全部名字。
 * 可见状态（setUserVisibleHint 且未隐藏）只在视图已绑定并初始化之后才派发。
 */
public abstract class BaseFragment extends LazyVisibleFragment {

    // 根布局（三个名字，取第一个非空的）
    protected View rootView, contentView, mRootView;
    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that span.
     */
    protected Activity mActivity;
    // 视图已初始化（由子类在初始化钩子里设置）
    protected boolean isPrepared, mIsPrepared;
    // 可见且视图已就绪
    protected boolean isVisible, isFragmentVisible, mIsVisible, isVisibleToUser;
    // 视图已存在
    protected boolean isViewCreated, isPageShown;
    // 至少显示过一次
    protected boolean wasVisible, mIsLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receives the saved state before the presenter hooks run.
        onFragmentCreate(savedInstanceState);
        initPresenter();
        createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing first keeps a view from an earlier onCreateView from being returned again.
        rootView = contentView = mRootView = null;
        inflateLayout(inflater, container, savedInstanceState);
        inflateContentView(inflater, container, savedInstanceState);
        initContentView(inflater, container, savedInstanceState);
        inflateViews(inflater, container, savedInstanceState);
        // The priority is rootView, then contentView, then mRootView. For example, a subclass that
        // sets only mRootView gets that view returned, while one that sets both rootView and
        // contentView gets rootView.
        View root = rootView != null ? rootView : contentView != null ? contentView : mRootView;
        // Writing the chosen root into all three fields lets subclass code read the root through
        // any of the names.
        rootView = contentView = mRootView = root;
        if (root != null) {
            ButterKnife.bind(this, root);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The init hooks run in the order initData, initView, initEvents, initViews, all after
        // binding.
        initData();
        initView();
        initEvents();
        initViews();
        // Set before onViewReady because that call may run show straight away.
        isViewCreated = isPageShown = true;
        onViewReady();
    }

    @Override
    void show() {
        // All four flags are set before the hooks run. wasVisible and mIsLoaded are set after
        // them, so they read false inside lazyLoad and loadData on the first show only.
        isVisible = isFragmentVisible = mIsVisible = isVisibleToUser = true;
        onVisible();
        onFragmentVisible();
        onShowStat();
        lazyLoad();
        loadData();
        wasVisible = mIsLoaded = true;
    }

    @Override
    void hide() {
        // The hide hooks run as onInvisible, onFragmentInvisible, onDataReady.
        isVisible = isFragmentVisible = mIsVisible = isVisibleToUser = false;
        onInvisible();
        onFragmentInvisible();
        onDataReady();
    }

    @Override
    public void onDestroyView() {
        // wasVisible and mIsLoaded are kept, so a rebuilt view is not treated as never shown.
        isVisible = isFragmentVisible = mIsVisible = isVisibleToUser = false;
        isPrepared = mIsPrepared = false;
        isViewCreated = isPageShown = false;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /** 外部传入新的 Intent */
    public void onNewIntent(Intent intent) {
        // handleIntent runs before onIntentReceived.
        handleIntent(intent);
        onIntentReceived(intent);
    }

    public void handleIntent(Intent intent) {
    }

    public void onIntentReceived(Intent intent) {
    }

    // 加载布局：给 rootView / contentView / mRootView 之一赋值
    protected void inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    public void onFragmentCreate(Bundle savedInstanceState) {
    }

    // 创建 Presenter
    public void initPresenter() {
    }

    public void createPresenter() {
    }

    // 初始化（视图已绑定）
    protected void initData() {
    }

    protected void initView() {
    }

    protected void initEvents() {
    }

    protected void initViews() {
    }

    // 懒加载（每次显示时调用）
    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    // 显示
    protected void onVisible() {
    }

    protected void onFragmentVisible() {
    }

    protected void onShowStat() {
    }

    // 隐藏
    protected void onInvisible() {
    }

    protected void onFragmentInvisible() {
    }

    protected void onDataReady() {
    }
}
