/*
 * Builds the query map for each API call: it copies the caller's parameters, then adds a timestamp
 * and, when the user is logged in, the token.
 */
package com.dtk.lib_net.request;

import android.content.Context;

import com.ixvevel.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描    述：请求参数，加上公共参数（时间戳，已登录时的 token）
 */
public class RequestParamsUtil {

    public static Map<String, String> buildParams(Map<String, String> params, Context context) {
        // Copying leaves the caller's map unchanged; a null map throws NullPointerException.
        Map<String, String> all = new HashMap<>(params);
        // Whole seconds: 1234567 ms becomes "1234". This overwrites any timestamp key the caller
        // supplied.
        all.put("timestamp", "" + System.currentTimeMillis() / 1000);
        if (LoginUtil.isLogin(context)) {
            // Overwrites any token the caller put in.
            all.put("token", LoginUtil.getToken(context));
        }
        return all;
    }
}
