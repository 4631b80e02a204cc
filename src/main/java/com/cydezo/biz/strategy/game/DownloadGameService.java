/*
 * Android service that queues APK downloads with the system DownloadManager, limited to Wi-Fi, and
 * listens for their completion through a DownloadReceiver registered in onCreate. Callers reach it
 * either by binding, where onBind hands out a fresh DownloadBinder, or through the static binder
 * from getController(), which is set in onCreate and cleared in onDestroy. Both binders forward to
 * one of two methods. downloadApk saves a game as quanmintv/<gameName>.apk and skips a repeat of
 * the last queued URL. downloadUrl first checks that the system download provider is enabled, then
 * saves an APK named from the app version.
 */
package com.cydezo.biz.strategy.game;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.cydezo.biz.core.R;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.FileOperations;
import com.cydezo.lib.util.ToastUtils;

import java.io.File;

import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * 下载游戏安装包
 */

public class DownloadGameService extends Service implements DownloadController {
    /**
     * Binder returned by getController(); set in onCreate and cleared in onDestroy, so it is null
     * while no service instance is alive.
     */
    private static DownloadBinder controller;
    private DownloadManager downloadManager;
    /**
     * Caller-supplied URL of the last game download that was successfully queued, used by
     * downloadApk to skip repeats. It starts empty, and empty input is rejected before the
     * comparison, so the initial value never matches.
     */
    private String lastUrl = "";

    /**
     * Binder handed to clients. Each method forwards unchanged to the wrapped controller, and
     * every binder created here wraps the service itself.
     */
    public class DownloadBinder extends Binder {
        DownloadController controller;

        public DownloadBinder(DownloadController controller) {
            this.controller = controller;
        }

        public void downloadApk(String gameName, String versionUrl) {
            controller.downloadApk(gameName, versionUrl);
        }

        public void downloadUrl(String url) {
            controller.downloadUrl(url);
        }
    }

    private DownloadReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Publishing a binder here lets code call getController() without binding to the service.
        setController(new DownloadBinder(this));
        receiver = new DownloadReceiver();
        //注册广播接收下载成功
        DownloadGameService.this.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets its own binder, separate from the static one, but both drive this same
        // service.
        return new DownloadBinder(this);
    }

    public static DownloadBinder getController() {
        return controller;
    }

    public void setController(DownloadBinder controller) {
        this.controller = controller;
    }

    public void downloadApk(String gameName, String versionUrl) {
        if (TextUtils.isEmpty(versionUrl))
            return;
        String url = "" + lastUrl;
        // The duplicate check compares the raw argument, before the http prefix below is added.
        if (("" + url).equals(versionUrl))
            return;
        String requestedUrl = versionUrl;
        if (!versionUrl.startsWith("http")) {//非http开头的补上http前缀
            versionUrl = "http://" + versionUrl;
        }
        String dirPath = buildDestinationPath(versionUrl);
        try {
            // Removes any earlier copy at the public target path quanmintv/<gameName>.apk before a
            // new download is queued.
            File dlfile = new File(Environment.getExternalStoragePublicDirectory("quanmintv"), gameName + ".apk");
            if (dlfile.exists()) {
                dlfile.delete();
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
            // Downloads run only on Wi-Fi and never while roaming; on other networks the download
            // waits.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(gameName);
            request.setDescription(gameName);
            request.setDestinationUri(Uri.parse(dirPath));
            // Called after setDestinationUri, this sets the destination the request finally uses.
            request.setDestinationInExternalPublicDir("quanmintv", gameName + ".apk");
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                downloadManager.enqueue(request);
                // lastUrl changes only after a successful enqueue, so a failed attempt can be
                // retried with the same URL.
                lastUrl = requestedUrl;
            }
        } catch (IllegalStateException | NullPointerException e) {
            // setDestinationInExternalPublicDir throws IllegalStateException when the external
            // public directory cannot be found or created.
            ToastUtils.show("文件保存路径获取失败");
        } catch (IllegalArgumentException e) {
            // The DownloadManager.Request constructor throws IllegalArgumentException for URIs
            // that are not http or https.
            ToastUtils.show("下载链接有误，请重新尝试");
        } catch (Exception ignored) {
        }
    }

    @Override
    public void downloadUrl(String versionUrl) {
        // If the system download provider is disabled, nothing is queued and the user is sent to
        // its settings page instead.
        if (!isDownloadManagerEnabled(BaseApplication.getContext())) {
            ToastUtils.show(getApplicationContext(), "下载管理器被禁用，请在设置中开启");
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:com.android.providers.downloads"));
                // NEW_TASK is required because the activity is started from a Service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback when the provider's details page cannot be opened: the general
                // application list.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return;
        }
        String dirPath = buildDestinationPath(versionUrl);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(getString(R.string.app_name));
        request.setDescription(getString(R.string.app_name));
        request.setDestinationUri(Uri.parse(dirPath));
        // The file goes to the quanmintv public directory, named from a fixed prefix and the
        // version name from AppUtilsAliases. Unlike downloadApk, this method has no duplicate
        // check and does not delete an existing file first.
        request.setDestinationInExternalPublicDir("quanmintv", "QMLive" + AppUtilsAliases.getVersionName() + ".apk");
        try {
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("下载失败，请重新尝试");
        }
    }

    /**
     * Returns false only when the provider's state is one of the disabled states, the platform is
     * older than Gingerbread, or the state lookup throws. A missing provider package counts as
     * enabled, so the download is still attempted.
     */
    private boolean isDownloadManagerEnabled(Context context) {
        if (!isPackageInstalled("com.android.providers.downloads"))
            return true;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
                int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                // DISABLED, DISABLED_UNTIL_USED and DISABLED_USER all count as off; any other
                // state falls through to true.
                if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                        || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * True when the package manager returns info for the name; the exception raised for an absent
     * package is caught and printed, which gives false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Joins EnvConfig.dataDir with the file name that FileOperations derives from the URL. Both
     * download methods pass the result to setDestinationUri.
     */
    public String buildDestinationPath(String versionUrl) {
        String fileName = FileOperations.getFileName(versionUrl);
        return EnvConfig.dataDir + fileName;
    }

    private void deleteLocalFile(String path) {
        try {
            File file = new File("" + path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate and clears the static binder, so getController()
        // returns null afterwards.
        unregisterReceiver(receiver);
        setController(null);
    }


}
