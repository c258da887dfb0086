/*
 * Base activity for fragment screens with the same fixed onCreate order as BaseActivity. In place
 * of the intent-tag read and the empty-list load, it calls onBeforeInit before the layout and
 * onAfterInit at the end. Every hook except getLayoutId does nothing by default.
 */
package com.ixvevel.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 描    述：承载 Fragment 页面的 Activity 基类
 * onCreate 里依次：读取 Intent → onBeforeInit → 设置布局 → 绑定视图 → 创建 Presenter → 初始化视图 → onAfterInit。
 */
public abstract class BaseFgActivity extends FragmentActivity implements View.OnClickListener {

    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // Runs before setContentView, so no views exist yet inside this hook.
        onBeforeInit();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initView(savedInstanceState);
        // Runs last, after the views are bound and initialized.
        onAfterInit();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    protected void onBeforeInit() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    protected void onAfterInit() {
    }
}
