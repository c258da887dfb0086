/*
 * Base activity whose onCreate runs fixed steps in order: store the Intent, call readIntentTag,
 * set the layout from getLayoutId, bind views, call initPresenter, call initViews, then call
 * loadGoodsIfEmpty. Subclasses override only the steps they need, and every hook except
 * getLayoutId does nothing by default.
 */
package com.ixvevel.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 描    述：列表类页面的基类
 * onCreate 里依次：读取 Intent → 设置布局 → 绑定视图 → 创建 Presenter → 初始化视图 → 列表为空时加载。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set before any hook runs, so subclasses can read it in all of them.
     */
    protected Intent intent;
    // 统计用的页面标记
    protected String pageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        readIntentTag();
        setContentView(getLayoutId());
        // Binding comes after setContentView because the views exist only once the layout is set.
        ButterKnife.bind(this);
        initPresenter();
        initViews(savedInstanceState);
        loadGoodsIfEmpty();
    }

    @Override
    protected void onDestroy() {
        // Unbinds the views before handing over to the framework's own teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    // 从 Intent 读取页面标记
    protected void readIntentTag() {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    // 列表还没有数据时首次加载
    protected void loadGoodsIfEmpty() {
    }
}
