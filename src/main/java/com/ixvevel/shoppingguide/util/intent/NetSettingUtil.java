/*
 * Forwards to NetSettingHelper.openNetSetting, so both entry points open the same system settings
 * screen.
 */
package com.ixvevel.shoppingguide.util.intent;

import android.content.Context;

import com.ixvevel.shoppingguide.util.net.NetSettingHelper;

/**
 * 描    述：打开系统网络设置，同 NetSettingHelper
 */
public class NetSettingUtil {

    public static void openNetSetting(Context context) {
        NetSettingHelper.openNetSetting(context);
    }
}
