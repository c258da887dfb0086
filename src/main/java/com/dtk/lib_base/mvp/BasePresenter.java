/*
 * Keeps one view reference of type V; getView returns null before attachView and after detachView,
 * and isViewAttached reports which case holds.
 */
package com.dtk.lib_base.mvp;

/**
 * 描    述：Presenter 基类，持有它所服务的视图
 */
public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
