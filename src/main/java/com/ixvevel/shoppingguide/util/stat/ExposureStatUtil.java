/*
 * Writes exposure events to the info log through util.common.LogUtil. Every method taking only a
 * name forwards to report. The five-argument methods forward to the index|module|name|id form.
 */
package com.ixvevel.shoppingguide.util.stat;

import android.content.Context;

import com.ixvevel.shoppingguide.util.common.LogUtil;

/**
 * 描    述：曝光统计。没有统计服务，写入日志
 */
public class ExposureStatUtil {

    /**
     * 页面曝光
     */
    public static void report(Context context, String name) {
        // Logs one line such as stat-exposure-->home, and a null name prints as the word null.
        LogUtil.i("stat-exposure-->" + name);
    }

    /**
     * 模块曝光：位置、模块、名称、id
     */
    public static void recordExposure(Context context, String index, String module, String name, String id) {
        // Fields are joined with |, so index 0, module banner, name x and id 12 log as
        // stat-exposure-->0|banner|x|12. A | inside a field makes the line ambiguous.
        LogUtil.i("stat-exposure-->" + index + "|" + module + "|" + name + "|" + id);
    }

    public static void recordExposure(Context context, String name) {
        report(context, name);
    }

    public static void recordPageName(Context context, String name) {
        report(context, name);
    }

    public static void recordPageExposure(Context context, String name) {
        report(context, name);
    }

    public static void record(Context context, String name) {
        report(context, name);
    }

    public static void recordPage(Context context, String name) {
        report(context, name);
    }

    public static void trackPage(Context context, String name) {
        report(context, name);
    }

    public static void recordResume(Context context, String name) {
        report(context, name);
    }

    /**
     * Produces the same output as the five-argument recordExposure.
     */
    public static void recordPageShow(Context context, String index, String module, String name, String id) {
        recordExposure(context, index, module, name, id);
    }

    public static void recordCategoryExposure(Context context, String index, String module, String name, String id) {
        recordExposure(context, index, module, name, id);
    }
}
