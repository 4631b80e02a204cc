package com.cydezo.module.live_room.util;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * 全局UI帮助类
 */
public class SystemUiHelper {
    /**
     * 设置沉浸模式
     */
    public static void setImmersiveMode(@NonNull Activity activity, boolean hideStatusBar, boolean hideNavigationBar) {
        // Each call replaces the whole decor visibility value, so flags set elsewhere, such as a
        // light status bar, are cleared. Below API 19 nothing is changed.
        if (hideStatusBar) {
            if (hideNavigationBar) {
                // Only layout flags are set here: content is laid out under both bars, but neither
                // bar is hidden by this call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // IMMERSIVE keeps the bars hidden until the user swipes from an edge, instead
                    // of bringing them back on any touch.
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE
                                    // Set the content to appear under the system bars so that the content doesn't resize when the system bars hide and show.
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        } else {
            // Only lays content under the status bar; both bars stay visible.
            if (hideNavigationBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
                }
            } else {
                // Hides the status bar and lays content under it, while the navigation bar stays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    );
                }
            }
        }
    }
}
