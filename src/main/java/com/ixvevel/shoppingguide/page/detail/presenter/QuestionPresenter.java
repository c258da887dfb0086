/*
 * Fetches the question page content with route share/question on an IO thread and passes the
 * response data, unchanged, to the attached view on the main thread. Failures are only logged, and
 * detachView drops any pending request.
 */
package com.ixvevel.shoppingguide.page.detail.presenter;

import android.content.Context;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.detail.contract.QuestionContract;
import com.ixvevel.shoppingguide.util.common.LogUtil;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 常见问题：向服务器取内容，交给页面显示
 */
public class QuestionPresenter extends BasePresenter<QuestionContract.QuestionView> {

    /**
     * Holds every running request so detachView can drop them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void loadQuestionContent(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "share/question");
        disposables.add(NetworkApi.getIndexApi("http://mapi.example/")
                .shareQuestion(RequestParamsUtil.buildParams(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The response can arrive after the page left; checking attachment avoids
                    // calling a detached view.
                    if (isViewAttached()) {
                        getView().showQuestionContent(response.getData());
                    }
                }, throwable -> LogUtil.e("QuestionPresenter-loadQuestionContent->" + throwable)));
    }

    @Override
    public void detachView() {
        // clear() disposes current requests but keeps the container usable, so loadQuestionContent
        // still works after a later reattach.
        disposables.clear();
        super.detachView();
    }
}
