package com.ixvevel.shoppingguide.page.personal.login;

import android.support.v4.app.FragmentActivity;

/**
 * 登录页
 */
public class UserLoginActivity extends FragmentActivity {
}
