/*
 * Message list screen. initViews attaches MessageListAdapter and loads msg/list straight away; the
 * back area closes the screen, and the retry button loads again. A success hides the error panel
 * and replaces all rows, while a failure shows the panel on top of any rows already there.
 * Requests go into a CompositeDisposable that is disposed in onDestroy.
 */
package com.ixvevel.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.personal.msg.adapter.MessageListAdapter;
import com.ixvevel.shoppingguide.ui.activity.base.BaseActivity;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息页：登录用户的消息（标题、内容、时间）
 */
public class MessageActivity extends BaseActivity {

    private View netError;
    private final MessageListAdapter adapter = new MessageListAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        netError = findViewById(R.id.linear_net_error_reload);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_message);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        // Runs inside initViews, so the first load starts during onCreate, after the layout has
        // been set.
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        // The back area closes the screen; the only other view with this listener is the retry
        // button.
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else {
            loadMessages();
        }
    }

    private void loadMessages() {
        HashMap<String, String> map = new HashMap<>();
        // Only the route is set and no page is sent, so each reply replaces the list as a whole.
        map.put("r", "msg/list");
        disposables.add(NetworkApi.getIndexApi("http://mapi.example/")
                .listMessages(RequestParamsUtil.buildParams(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    netError.setVisibility(View.GONE);
                    adapter.setNewData(response.getData());
                }, throwable -> netError.setVisibility(View.VISIBLE)));
    }

    @Override
    protected void onDestroy() {
        // dispose cuts off any pending reply so it cannot touch netError or the adapter after
        // destruction.
        disposables.dispose();
        super.onDestroy();
    }
}
