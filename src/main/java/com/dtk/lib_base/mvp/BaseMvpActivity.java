/*
 * Base activity that runs a fixed setup in onCreate and reverses it in onDestroy; subclasses
 * supply the layout id, an optional presenter and initView. The presenter is attached to this
 * activity before initView runs, so initView can already call getPresenter. Rx subscriptions
 * passed to addDisposable share one CompositeDisposable, which is disposed on destroy.
 */
package com.dtk.lib_base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 描    述：MVP 页面基类
 * onCreate 里依次：设置布局 → 绑定视图 → 创建并关联 Presenter → 初始化视图；销毁时解除关联、取消订阅、解绑视图。
 */
public abstract class BaseMvpActivity extends FragmentActivity {

    protected Context context;
    private BasePresenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views inside it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // May be null; then no presenter is attached and getPresenter returns null.
        presenter = providePresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Detaching clears the presenter's view reference, so it no longer points at this
        // destroyed activity.
        if (presenter != null) {
            presenter.detachView();
        }
        // A disposed CompositeDisposable also disposes anything added to it later, so
        // addDisposable after onDestroy cancels at once.
        disposables.dispose();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    protected abstract BasePresenter providePresenter();

    public BasePresenter getPresenter() {
        return presenter;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    // 本项目没有事件总线，子类返回 true 也不会注册
    protected boolean useEventBus() {
        return false;
    }

    // 页面销毁时一并取消
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
