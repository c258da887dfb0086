/*
 * Adjusts the window's status bar: translucent lets content draw under a transparent or colored
 * bar, and setStatusBarLightMode switches to dark icons on API 23 and above.
 */
package com.dtk.lib_base.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明、浅色模式（深色图标）
 */
public class StatusBarHelper {

    /**
     * 内容延伸到状态栏下，状态栏透明；API 23 以下无法用深色图标，改用 colorOn5x
     */
    public static void translucent(Activity activity, int colorOn5x) {
        Window window = activity.getWindow();
        // Without this flag the window ignores the setStatusBarColor call below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ORs into the current flags, so flags set earlier, such as a light status bar, are kept;
        // LAYOUT_FULLSCREEN puts content under the bar and LAYOUT_STABLE keeps the insets fixed.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Below API 23 the icons stay white and a transparent bar over light content would hide
        // them, so the caller's color is used there instead.
        window.setStatusBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Color.TRANSPARENT : colorOn5x);
    }

    /**
     * 状态栏图标改为深色，API 23 以下不支持时返回 false
     */
    public static boolean setStatusBarLightMode(Activity activity) {
        // Nothing is changed on older versions, and the false result lets callers pick another bar
        // color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
