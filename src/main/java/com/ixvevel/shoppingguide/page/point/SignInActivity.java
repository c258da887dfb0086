package com.ixvevel.shoppingguide.page.point;

import android.support.v4.app.FragmentActivity;

/**
 * 签到页
 */
public class SignInActivity extends FragmentActivity {
}
