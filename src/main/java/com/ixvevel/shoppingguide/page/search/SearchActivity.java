/*
 * Search screen. initViews attaches the goods adapter, fills the box with a hot word passed in the
 * Intent, and runs a search at once. search sends goods/search with the trimmed keyword and page
 * 1, replacing the list on success and showing the error panel on failure. The search, retry and
 * back views all share onClick.
 */
package com.ixvevel.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.model.GoodsBean;
import com.ixvevel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.ui.activity.base.BaseActivity;
import com.ixvevel.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ixvevel.shoppingguide.util.intent.SearchIntentUtil;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索页：关键词框（带入热搜词），列出标题含关键词的商品
 */
public class SearchActivity extends BaseActivity {

    private EditText etKeyword;
    private View netError;
    private final GoodsListAdapter<GoodsBean> adapter = new GoodsListAdapter<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        etKeyword = (EditText) findViewById(R.id.et_search_keyword);
        netError = findViewById(R.id.linear_net_error_reload);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_search_result);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
        // intent is set by BaseActivity.onCreate before initViews runs, so it is ready here; a
        // missing hot word, or one without a name, leaves the box empty.
        Goods_Search_Hot_New hotWord = (Goods_Search_Hot_New) intent.getSerializableExtra(SearchIntentUtil.INTENT_HOT_WORD);
        if (hotWord != null && !TextUtils.isEmpty(hotWord.getName())) {
            etKeyword.setText(hotWord.getName());
        }
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.tv_search_btn).setOnClickListener(this);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        // With no hot word the box is empty and search returns at once, so nothing is requested
        // until the user types.
        search();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else {
            // Both the search button and the retry button start a new search with the current
            // text.
            search();
        }
    }

    private void search() {
        String keyword = etKeyword.getText().toString().trim();
        // A blank keyword sends nothing and leaves the current results and the error panel as they
        // are.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "goods/search");
        map.put("keyword", keyword);
        // Only page 1 is requested, so each search replaces the list instead of appending to it.
        map.put("page", "1");
        disposables.add(NetworkApi.getIndexApi("http://mapi.example/")
                .searchGoods(RequestParamsUtil.buildParams(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A success hides any error panel left by an earlier failure.
                    netError.setVisibility(View.GONE);
                    adapter.setNewData(response.getData().getList());
                }, throwable -> netError.setVisibility(View.VISIBLE)));
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy unbinds the views, so no reply updates them afterwards.
        disposables.dispose();
        super.onDestroy();
    }
}
