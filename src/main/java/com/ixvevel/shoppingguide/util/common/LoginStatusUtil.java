/*
 * Delegates to LoginUtil.isLogin, so the two always agree on whether a user is logged in.
 */
package com.ixvevel.shoppingguide.util.common;

import android.content.Context;

/**
 * 描    述：登录状态，同 LoginUtil
 */
public class LoginStatusUtil {

    public static boolean isLoggedIn(Context context) {
        return LoginUtil.isLogin(context);
    }
}
