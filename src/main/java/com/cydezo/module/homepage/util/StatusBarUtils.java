/*
 * Status bar helpers for an Activity. One lays content under a transparent or translucent bar
 * depending on API level. The other switches light-bar mode through the platform flag and then
 * StatusBarUtil. Both return at once for a null activity.
 */
package com.cydezo.module.homepage.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cydezo.lib.util.StatusBarUtil;

/*
 *
 *    状态栏设置工具
 *
 */


public class StatusBarUtils {
    /**
     * @method 设置透明状态栏(半透明)
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag is cleared so the bar color set below takes effect; the layout
            // flags let content draw under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // A semi-dark tint is set first and replaced by full transparency on M and above.
            window.setStatusBarColor(Color.parseColor("#90000000"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // KitKat has no setStatusBarColor, so the translucent flag is the only option there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setLightStatusBar(Activity activity, boolean isLight) {
        if (activity == null) {
            return;
        }
        setLightStatusBarFlag(activity, isLight);
        StatusBarUtil.setStatusBarLightMode(activity, isLight);
        StatusBarUtil.setStatusBarDarkIcon(activity, isLight);
    }

    private static void setLightStatusBarFlag(Activity activity, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = activity.getWindow().getDecorView();
            if (view != null) {
                int vis = view.getSystemUiVisibility();
                // Toggles only the light-status-bar bit and leaves the other visibility flags as
                // they were; below M nothing happens.
                if (isLight) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                view.setSystemUiVisibility(vis);
            }
        }
    }
}
