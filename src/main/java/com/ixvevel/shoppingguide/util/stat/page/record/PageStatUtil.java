/*
 * Forwards to util.stat.page.event.PageStatUtil: buildFromInfo joins fromStat and pageNo with a
 * slash and can URL-encode the result, and recordPageEvent logs through onEvent.
 */
package com.ixvevel.shoppingguide.util.stat.page.record;

import android.content.Context;

import java.util.Map;

/**
 * 描    述：页面统计，同 util.stat.page.event.PageStatUtil
 */
public class PageStatUtil {

    /**
     * Returns exactly what buildEventRoute returns, so empty or null parts drop the slash.
     */
    public static String buildFromInfo(boolean encode, String fromStat, String pageNo) {
        return com.ixvevel.shoppingguide.util.stat.page.event.PageStatUtil.buildEventRoute(encode, fromStat, pageNo);
    }

    public static void recordPageEvent(Context context, String type, String name, String page, String style,
                                       Map<String, String> extra) {
        com.ixvevel.shoppingguide.util.stat.page.event.PageStatUtil.onEvent(context, type, name, page, style, extra);
    }
}
