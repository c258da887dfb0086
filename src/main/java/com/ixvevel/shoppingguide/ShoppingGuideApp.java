/*
 * Application subclass that stores the application Context in a static field at startup and passes
 * it to CustomToast.
 */
package com.ixvevel.shoppingguide;

import android.app.Application;
import android.content.Context;

import com.ixvevel.shoppingguide.ui.widget.toast.CustomToast;

/**
 * 应用入口：保存全局 Context，初始化自定义 toast
 */
public class ShoppingGuideApp extends Application {

    /**
     * Null until onCreate runs, so nothing may read it earlier.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it in a static field
        // keeps no activity alive.
        context = getApplicationContext();
        CustomToast.getInstance().init(context);
    }
}
