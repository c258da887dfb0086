/*
 * Base fragment that inflates the layout, binds views and attaches a presenter in onCreateView,
 * then calls initView from onViewCreated, which runs afterwards. onDestroyView unbinds the views
 * and detaches the presenter. The presenter comes from createPresenter, or from buildPresenter
 * when that returns null; both return null by default, and then no presenter is attached.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 描    述：MVP Fragment 基类
 * 创建视图时加载布局、绑定视图、创建并关联 Presenter，视图创建后 initView；销毁视图时解绑并解除关联。
 */
public abstract class BaseMvpFragment extends Fragment {

    private BasePresenter presenter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        presenter = createPresenter();
        if (presenter == null) {
            presenter = buildPresenter();
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The field keeps the detached presenter; the next onCreateView asks the factory methods
        // again and attaches whatever they return.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected BasePresenter createPresenter() {
        return null;
    }

    protected BasePresenter buildPresenter() {
        return null;
    }
}
