/*
 * Routes messages to the shared util.common.LogUtil: log at info level, debug and logDebug at
 * debug level under its TAG, and logError at error level.
 */
package com.ixvevel.shoppingguide.util.log;

import android.util.Log;

/**
 * 描    述：日志，同 util.common.LogUtil
 */
public class LogUtil {

    public static void log(String msg) {
        com.ixvevel.shoppingguide.util.common.LogUtil.i(msg);
    }

    public static void debug(String msg) {
        Log.d(com.ixvevel.shoppingguide.util.common.LogUtil.TAG, msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void logError(String msg) {
        com.ixvevel.shoppingguide.util.common.LogUtil.e(msg);
    }
}
