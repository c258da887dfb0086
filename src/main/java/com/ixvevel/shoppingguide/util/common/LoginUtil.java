/*
 * Keeps the login token in a private SharedPreferences file and treats the user as logged in
 * whenever that token is non-empty.
 */
package com.ixvevel.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 描    述：登录状态，token 存在 SharedPreferences "user" 的 "token" 中
 */
public class LoginUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        // A missing token reads as "" and so counts as logged out, as does a saved empty string.
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void saveToken(Context context, String token) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following isLogin already sees the new token.
        prefs(context).edit().putString("token", token).apply();
    }
}
