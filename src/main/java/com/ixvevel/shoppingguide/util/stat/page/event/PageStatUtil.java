/*
 * Writes statistics events to the info log and builds the source route string passed on to the
 * next page. The record, source and tag PageStatUtil classes forward here.
 */
package com.ixvevel.shoppingguide.util.stat.page.event;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevel.shoppingguide.util.common.LogUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 描    述：页面统计。没有统计服务，事件写入日志；来源路由传给下一页
 */
public class PageStatUtil {

    /**
     * 记录一次事件
     */
    public static void onEvent(Context context, String type, String name, String page, String style,
                               Map<String, String> extra) {
        // Fields are joined with |, and a non-null extra map is appended through its toString:
        // type click, name buy, page detail, style a and extra {k=v} log as
        // stat-event-->click|buy|detail|a|{k=v}.
        LogUtil.i("stat-event-->" + type + "|" + name + "|" + page + "|" + style
                + (extra == null ? "" : "|" + extra));
    }

    public static void statClick(Context context, String type, String name, String page, String style,
                                 Map<String, String> extra) {
        onEvent(context, type, name, page, style, extra);
    }

    /**
     * 来源路由：非空的两段以 "/" 相连，encode 为 true 时再做 URL 编码
     */
    public static String buildEventRoute(boolean encode, String first, String second) {
        String a = first == null ? "" : first;
        String b = second == null ? "" : second;
        // A slash goes in only between two non-empty parts: ("home","p2") gives home/p2,
        // (null,"p2") gives p2, and two empty parts give an empty string.
        String route = TextUtils.isEmpty(a) || TextUtils.isEmpty(b) ? a + b : a + "/" + b;
        // URL encoding turns home/p2 into home%2Fp2 and turns spaces into +.
        return encode ? URLEncoder.encode(route, StandardCharsets.UTF_8) : route;
    }

    public static String buildStatKey(boolean encode, String page, String event) {
        return buildEventRoute(encode, page, event);
    }
}
