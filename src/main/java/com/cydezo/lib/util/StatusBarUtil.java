package com.cydezo.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar colour, icon shade, translucency and visibility. "Light mode" / dark icons means dark
 * status bar icons for a light bar; "dark mode" / light icons the other way round. The app's
 * standard bar (setStatusBar, setup, init, apply, applyStyle, setColor(activity)) is white with
 * dark icons.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    // ---- colour ----

    /** A solid bar of the colour; the icons are made dark on a light colour and light otherwise. */
    public static void setColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setStatusBarLightMode(activity, isLight(color));
    }

    public static void setColor(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    public static void setStatusBar(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    public static void setup(Activity activity) {
        setStatusBar(activity);
    }

    public static void init(Activity activity) {
        setStatusBar(activity);
    }

    public static void apply(Activity activity) {
        setStatusBar(activity);
    }

    public static void applyStyle(Activity activity) {
        setStatusBar(activity);
    }

    private static boolean isLight(int color) {
        if (Color.alpha(color) < 0x80) {
            return false;
        }
        double lum = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return lum > 0.6;
    }

    // ---- icon shade ----

    /**
     * Dark icons when light is true, light icons otherwise. Returns 1 when the platform flag was
     * applied (Android 6+), 2 when only a vendor way (MIUI, Flyme) took it, 0 when none did.
     */
    public static int setStatusBarLightMode(Activity activity, boolean light) {
        if (activity == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int vis = decor.getSystemUiVisibility();
            vis = light ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(vis);
            return 1;
        }
        return setMiuiStatusBarLightMode(activity, light) || setFlymeStatusBarLightMode(activity, light) ? 2 : 0;
    }

    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        setStatusBarLightMode(activity, dark);
    }

    public static void setLightMode(Activity activity) {
        setStatusBarLightMode(activity, true);
    }

    public static void setLightTheme(Activity activity) {
        setStatusBarLightMode(activity, true);
    }

    public static void setLightStatusBar(Activity activity) {
        setStatusBarLightMode(activity, true);
    }

    public static void setDarkStatusBarIcons(Activity activity) {
        setStatusBarLightMode(activity, true);
    }

    public static void setDarkMode(Activity activity) {
        setStatusBarLightMode(activity, false);
    }

    public static void setDarkTheme(Activity activity) {
        setStatusBarLightMode(activity, false);
    }

    public static void setLightStatusBarIcons(Activity activity) {
        setStatusBarLightMode(activity, false);
    }

    /** MIUI's own dark-icon flag; false where the system has none. */
    public static boolean setMiuiStatusBarLightMode(Activity activity, boolean dark) {
        if (activity == null) {
            return false;
        }
        Window window = activity.getWindow();
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method set = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            set.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Flyme's own dark-icon flag; false where the system has none. */
    public static boolean setFlymeStatusBarLightMode(Activity activity, boolean dark) {
        if (activity == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- translucency, full screen ----

    /** The content is laid out under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparent(Window window, boolean on) {
        setTranslucentStatus(window, on);
    }

    public static void setTranslucentStatus(Window window, boolean on) {
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setWindowFlag(Activity activity, int flag) {
        activity.getWindow().addFlags(flag);
    }

    public static void setFullScreen(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideStatusBar(Activity activity) {
        setFullScreen(activity.getWindow(), true);
    }

    public static void showStatusBar(Activity activity) {
        setFullScreen(activity.getWindow(), false);
    }

    /** Immersive full screen: status and navigation bars hidden until swiped in. */
    public static void hideSystemUI(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSystemUI(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // ---- sizes ----

    private static int dimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return dimen(AppUtils.getContext().getResources(), "status_bar_height");
    }

    /**
     * The status bar height; with whenHidden false, 0 while the context's activity hides the
     * status bar (full screen).
     */
    public static int getStatusBarHeight(Context context, boolean whenHidden) {
        if (!whenHidden) {
            Activity activity = ActivityUtils.getActivity(context);
            if (activity != null && (activity.getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                return 0;
            }
        }
        return dimen(context.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return dimen(AppUtils.getContext().getResources(), "navigation_bar_height");
    }

    /** The navigation bar height of the activity's window, 0 when it has none showing. */
    public static int getNavigationBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                return insets.getSystemWindowInsetBottom();
            }
        }
        return dimen(activity.getResources(), "navigation_bar_height");
    }

    /** True when the activity's screen has a display cutout (Android 9+). */
    public static boolean hasNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
