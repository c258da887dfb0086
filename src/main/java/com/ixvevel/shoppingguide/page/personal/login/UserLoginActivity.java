/*
 * Login screen. The phone number from the text field is sent as user/login, and a non-empty token
 * in the response is saved through LoginUtil before the screen closes. An empty token means the
 * login was refused, so the server's message is shown instead; a network failure shows a fixed
 * toast. The request is held in a CompositeDisposable that is disposed in onDestroy, so a late
 * reply is dropped once the activity is destroyed.
 */
package com.ixvevel.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.ui.activity.base.BaseActivity;
import com.ixvevel.shoppingguide.ui.widget.toast.ShortToast;
import com.ixvevel.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录页：输入手机号登录，保存服务器给的 token 后关闭
 */
public class UserLoginActivity extends BaseActivity {

    private EditText etPhone;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        etPhone = (EditText) findViewById(R.id.et_login_phone);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only two views are given this listener, so any view other than the back area is the
        // login button.
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else {
            login();
        }
    }

    private void login() {
        // Trimmed so that input made only of spaces counts as empty and is not sent.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ShortToast.showShortToast("请输入手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("r", "user/login");
        map.put("phone", phone);
        disposables.add(NetworkApi.getIndexApi("http://mapi.example/")
                .login(RequestParamsUtil.buildParams(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Null data and empty data both take this branch.
                    if (TextUtils.isEmpty(response.getData())) {
                        ShortToast.showShortToast(response.getMsg());
                        return;
                    }
                    LoginUtil.saveToken(this, response.getData());
                    finish();
                }, throwable -> ShortToast.showShortToast("登录失败，请检查网络")));
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy, which unbinds the views.
        disposables.dispose();
        super.onDestroy();
    }
}
