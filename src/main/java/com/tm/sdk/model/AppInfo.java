package com.tm.sdk.model;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The host app as the proxy reports it: id, name, package, version and files folder.
 */
public class AppInfo {
    private final String appId;
    private final String appName;
    private final String packageName;
    private final String appVersion;
    private final String filesDir;

    public AppInfo(Context context, String appId) {
        this.appId = appId == null ? "" : appId;
        this.packageName = context.getPackageName();
        this.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (Exception e) {
            // unknown version stays ""
        }
        this.appVersion = version;
        this.filesDir = context.getFilesDir().getAbsolutePath();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFilesDir() {
        return filesDir;
    }
}
