/*
 * Builds the same slash-joined, optionally URL-encoded route as
 * util.stat.page.event.PageStatUtil.buildEventRoute by delegating to it.
 */
package com.ixvevel.shoppingguide.util.stat.page.tag;

/**
 * 描    述：页面统计，同 util.stat.page.event.PageStatUtil
 */
public class PageStatUtil {

    public static String buildStatTag(boolean encode, String fromStat, String pageNo) {
        return com.ixvevel.shoppingguide.util.stat.page.event.PageStatUtil.buildEventRoute(encode, fromStat, pageNo);
    }
}
