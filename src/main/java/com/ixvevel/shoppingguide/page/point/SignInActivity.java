/*
 * Sign-in screen. point/state is requested when the screen opens and on retry, and point/sign when
 * the button is tapped; both replies go through showState. showState shows the points and disables
 * the button once the day is signed. Both routes use the same pointState call and differ only in
 * the "r" parameter.
 */
package com.ixvevel.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dataoke.shoppingguide.app325234.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ixvevel.shoppingguide.network.NetworkApi;
import com.ixvevel.shoppingguide.page.point.bean.SignInStateBean;
import com.ixvevel.shoppingguide.ui.activity.base.BaseActivity;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 签到页：今日签到状态与积分，每天可签到一次
 */
public class SignInActivity extends BaseActivity {

    private TextView tvPoints;
    private Button btnSignIn;
    private View netError;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvPoints = (TextView) findViewById(R.id.tv_sign_in_points);
        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        netError = findViewById(R.id.linear_net_error_reload);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        request("point/state");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_left_back) {
            finish();
        } else if (v.getId() == R.id.btn_sign_in) {
            request("point/sign");
        } else {
            request("point/state");
        }
    }

    // point/state 查询，point/sign 签到；两者都返回签到状态
    private void request(String route) {
        HashMap<String, String> map = new HashMap<>();
        map.put("r", route);
        disposables.add(NetworkApi.getIndexApi("http://mapi.example/")
                .pointState(RequestParamsUtil.buildParams(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showState(response.getData()),
                        throwable -> netError.setVisibility(View.VISIBLE)));
    }

    private void showState(SignInStateBean state) {
        // A reply without data changes nothing, so an error panel shown earlier stays visible.
        if (state == null) {
            return;
        }
        netError.setVisibility(View.GONE);
        // Only 1 counts as signed; 0 or any other value keeps the button enabled with the label
        // 签到.
        boolean signed = state.getSigned_today() == 1;
        tvPoints.setText("积分：" + state.getPoints());
        btnSignIn.setText(signed ? "今日已签到" : "签到");
        // Disabled once signed, so the button cannot send point/sign again until a state with
        // signed_today other than 1 arrives.
        btnSignIn.setEnabled(!signed);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super, so no pending reply updates the views during teardown.
        disposables.dispose();
        super.onDestroy();
    }
}
