/*
 * Static logging helpers that send every message to android.util.Log under the single tag TAG; log
 * and info are aliases for i, and error is an alias for e.
 */
package com.ixvevel.shoppingguide.util.common;

import android.util.Log;

/**
 * 描    述：日志
 */
public class LogUtil {

    public static final String TAG = "ShoppingGuide";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        i(msg);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void error(String msg) {
        e(msg);
    }
}
