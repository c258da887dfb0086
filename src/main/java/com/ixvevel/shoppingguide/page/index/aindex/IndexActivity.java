/*
 * Hosts the five bottom-bar pages in one content frame and switches between them. A page is
 * created and added only the first time its tab is selected; after that, fragment transactions
 * hide the old page and show the new one, so each page keeps its state. The index of the clicked
 * bar child is the page index, so the layout's child order has to match the cases in createPage.
 * The back key is offered to the current page first, and new intents are forwarded to it.
 */
package com.ixvevel.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_base.statusbar.StatusBarHelper;
import com.ixvevel.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.ixvevel.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.ixvevel.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.ixvevel.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.ixvevel.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.ixvevel.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * 首页（启动页）：底部五个入口切换首页、抢购、9.9、分类、收藏；每页第一次选中时添加，之后用 show/hide 切换
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * One slot per bottom-bar child, indexed the same way as createPage. A slot stays null until
     * its tab is first selected and is then kept for the life of the activity.
     */
    private final BaseChildFragment[] pages = new BaseChildFragment[5];
    private LinearLayout bottomBar;
    /**
     * -1 until onCreate selects tab 0, which tells selectTab there is no page to hide yet.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏透明，各页自己留出状态栏高度
        StatusBarHelper.translucent(this, Color.TRANSPARENT);
        setContentView(R.layout.activity_index);
        bottomBar = (LinearLayout) findViewById(R.id.linear_index_bottom_bar);
        // Every bar child gets this activity as its click listener, and onClick maps the child
        // back to its position with indexOfChild.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setOnClickListener(this);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        selectTab(bottomBar.indexOfChild(v));
    }

    /**
     * 建第 index 个入口的页面
     */
    private BaseChildFragment createPage(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance("index_home");
            case 1:
                return IndexDdqNewFragment.newInstance("index_ddq");
            case 2:
                return IndexNineNewFragment.newInstance("index_nine");
            case 3:
                return IndexCategoryPro2Fg.newInstance();
            case 4:
                return IndexCollectFragment.newInstance("index_collect");
        }
        return null;
    }

    private void selectTab(int index) {
        if (index == current) {
            return;
        }
        // Only the first selection creates and adds the page. Later selections show the existing
        // instance, so its loaded data and scroll position survive.
        boolean added = pages[index] == null;
        if (added) {
            pages[index] = createPage(index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call from onCreate, while current is still -1.
        if (current >= 0) {
            transaction.hide(pages[current]);
        }
        if (added) {
            transaction.add(R.id.frame_index_content, pages[index], "index_page_" + index);
        } else {
            transaction.show(pages[index]);
        }
        transaction.commit();
        current = index;
        // Each bar child is cast to TextView, so every child must be one. The selected child gets
        // the primary color and all the others get the dark text color.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            ((TextView) bottomBar.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.btn_primary : R.color.text_dark));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when the current page reports that it handled the key does this return true;
        // otherwise the normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageHandlesBack(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当前页是否自己处理了返回键（如首页关闭分类选择）
     */
    private boolean pageHandlesBack(int keyCode, KeyEvent event) {
        // Tab 4 has no case here and falls through to false, so back always gets the default
        // handling on that tab.
        switch (current) {
            case 0:
                return IndexHomeNewFragment.handleBackKey(keyCode, event);
            case 1:
                return IndexDdqNewFragment.isNotBackKey(keyCode, event);
            case 2:
                return IndexNineNewFragment.isNotBackKey(keyCode, event);
            case 3:
                return IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
        }
        return false;
    }

    /**
     * 推送等带来的新 Intent 交给当前页
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. Only the visible page is
        // notified; hidden pages do not receive it.
        setIntent(intent);
        if (current >= 0) {
            pages[current].onNewIntent(intent);
        }
    }

    /** 首页下拉刷新开始：底部栏不需要变化 */
    public void prepareHomeRefresh() {
    }

    /** 首页下拉刷新结束 */
    public void finishHomeRefresh() {
    }
}
