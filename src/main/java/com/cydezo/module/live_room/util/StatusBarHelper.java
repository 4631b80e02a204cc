/*
 * Makes the activity's status bar draw over content and switches its icon colour between light and
 * dark, choosing the mechanism by API level. Both public methods ignore a null activity.
 */
package com.cydezo.module.live_room.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cydezo.lib.util.StatusBarUtil;

public class StatusBarHelper {
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // On Lollipop and later the translucent flag is cleared so that the colour set below
            // takes effect. setSystemUiVisibility replaces all UI flags, so call
            // setStatusBarLightMode after this, not before, or its light flag is wiped.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.parseColor("#90000000"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (activity == null) {
            return;
        }
        setDecorViewLightStatusBar(activity, lightMode);
        StatusBarUtil.setMiuiStatusBarLightMode(activity, lightMode);
        StatusBarUtil.setFlymeStatusBarLightMode(activity, lightMode);
    }

    /**
     * 6.0及以上版本通过 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 切换状态栏黑色字体图标
     */
    private static void setDecorViewLightStatusBar(Activity activity, boolean lightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                // This read-modify-write keeps the other flags. For example, with
                // LAYOUT_FULLSCREEN and LAYOUT_STABLE already set, true adds LIGHT_STATUS_BAR and
                // false clears only that bit.
                int vis = decorView.getSystemUiVisibility();
                if (lightMode) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
            }
        }
    }
}
