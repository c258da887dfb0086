/*
 * Shows a common-questions page. initView styles the status bar and top bar, then asks
 * QuestionPresenter for the content, which comes back through showQuestionContent. That callback
 * URL-decodes the text as UTF-8, formats it with HtmlUtil and loads it into the web view; empty or
 * null content leaves the page blank.
 */
package com.ixvevel.shoppingguide.page.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;

import com.dataoke.shoppingguide.app325234.R;
import com.ixvevel.shoppingguide.page.detail.contract.QuestionContract;
import com.ixvevel.shoppingguide.page.detail.presenter.QuestionPresenter;
import com.ixvevel.shoppingguide.util.html.HtmlUtil;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.statusbar.StatusBarHelper;
import com.dtk.lib_view.topbar.QMUITopBar;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 用于显示常见问题
 */

public class GoodsShareQuestionActivity extends BaseMvpActivity implements QuestionContract.QuestionView {
    @Bind(R.id.top_bar)
    QMUITopBar topBar;
    @Bind(R.id.ad_webview_qs)
    AdvancedWebView webContent;

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GoodsShareQuestionActivity.class);
        return intent;
    }

    protected QuestionPresenter createPresenter() {
        return new QuestionPresenter();
    }

    @Override
    protected void initView() {
        StatusBarHelper.translucent(this, Color.WHITE);
        StatusBarHelper.setStatusBarLightMode(this);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle(getString(R.string.app_title_shere_question));
        ((QuestionPresenter) getPresenter()).loadQuestionContent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_share_list_question;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showQuestionContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                // UTF-8 is a charset every Java platform supports, so this catch is in practice
                // unreachable; if it did run, the still-encoded text would be loaded as it is.
                // Example: "a%20b" decodes to "a b", and a '+' also decodes to a space.
                content = URLDecoder.decode(content, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webContent.loadHtml(HtmlUtil.formatHtml(content));
        }
    }
}
