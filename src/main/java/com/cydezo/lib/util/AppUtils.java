package com.cydezo.lib.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cydezo.lib.util.log.LogConfig;

import java.util.List;

/**
 * Holds the Application for the library's helpers ({@link #init(Application)} runs at start) and
 * answers questions about this app and the apps installed beside it.
 */
public final class AppUtils {

    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_WEIBO = "com.sina.weibo";
    public static final String PACKAGE_ALIPAY = "com.eg.android.AlipayGphone";

    private static Application app;

    private AppUtils() {
    }

    public static void init(Application application) {
        app = application;
        NetworkUtils.setContext(application);
        KeyboardUtils.setContext(application);
        LogConfig.init(application);
    }

    /** The Application given to init, else the one the process runs. */
    @SuppressLint("PrivateApi")
    public static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("AppUtils.init(Application) has not run", e);
            }
            if (app != null) {
                NetworkUtils.setContext(app);
            }
        }
        return app;
    }

    public static Context getContext() {
        return getApp();
    }

    private static PackageInfo packageInfo() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** What follows the channel in the channel parameter: the app version. */
    public static String getChannelSuffix() {
        return getVersionName();
    }

    public static String getAppName() {
        Context context = getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType(getContext());
    }

    public static boolean isInstalled(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQInstalled() {
        return isInstalled(PACKAGE_QQ);
    }

    public static boolean isWeixinInstalled() {
        return isInstalled(PACKAGE_WECHAT);
    }

    public static boolean isWeiboInstalled() {
        return isInstalled(PACKAGE_WEIBO);
    }

    public static boolean isAlipayInstalled() {
        return isInstalled(PACKAGE_ALIPAY);
    }

    /** True when a task of the package has both its base and its top activity in the package. */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : tasks) {
            if (info.topActivity != null && info.baseActivity != null
                    && packageName.equals(info.topActivity.getPackageName())
                    && packageName.equals(info.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
