/*
 * Opens the system wireless settings screen and falls back to the general settings screen when no
 * activity handles the first.
 */
package com.ixvevel.shoppingguide.util.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 描    述：打开系统网络设置
 */
public class NetSettingHelper {

    public static void openNetSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, requires
            // a new task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(intent.setAction(Settings.ACTION_SETTINGS));
        }
    }
}
