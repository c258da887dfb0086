/*
 * Shows one web column. init configures the WebView and the reload button, and loadData downloads
 * the page at the view's URL, then hands the HTML to the WebView with that URL as base. The loaded
 * flag, set on the first success, decides whether the full loading view appears; later loads rely
 * on the swipe refresh indicator. Callbacks run on the main thread and do nothing once the view
 * returns no WebView.
 */
package com.ixvevel.shoppingguide.page.index.home.presenter;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.index.home.WebColumnView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 首页网页栏目 Presenter：取栏目地址的页面显示在 WebView 中；第一次加载时显示加载中，失败显示网络错误
 */
public class WebColumnPresenterImpl implements WebColumnPresenter {

    private final WebColumnView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * False until the first page is shown and never reset, so later reloads skip the loading view.
     */
    private boolean loaded;

    public WebColumnPresenterImpl(WebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        WebSettings settings = view.getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面里的链接在本 WebView 中打开
        view.getWebView().setWebViewClient(new WebViewClient());
        // Reload repeats loadData, which hides the error view and fetches the page again.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Captured once, so the base URL matches the address that was actually fetched.
        final String url = view.getPageUrl();
        view.getErrorLayout().setVisibility(View.GONE);
        if (!loaded) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        disposables.add(NetworkApi.getIndexApi("http://mapi.example/")
                .loadPage(url)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        // Runs before observeOn, so the body is read into a string off the main
                        // thread; string() reads the whole body and closes it.
                        return body.string();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String html) {
                        // With no WebView left, the result is dropped and no views are touched.
                        if (view.getWebView() == null) {
                            return;
                        }
                        loaded = true;
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // Passing the column URL as base lets relative links and resources resolve
                        // against it, and as the history URL it becomes the page's entry in back
                        // history.
                        view.getWebView().loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view.getWebView() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // The error view appears over the last content even after an earlier
                        // success, and its button retries.
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                    }
                }));
    }
}
