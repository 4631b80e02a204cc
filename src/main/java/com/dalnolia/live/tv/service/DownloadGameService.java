/*
 * Hands APK downloads to the system DownloadManager. onCreate publishes a ServiceBinder on
 * FrameApplication and registers a DownloadReceiver for download-complete broadcasts, which
 * onDestroy unregisters. Callers reach the service through that published binder or through
 * onBind, and each binder forwards to the DownloadRequester methods here. downloadFile queues a
 * named file and skips a repeat of the last URL it queued. downloadApp first checks that the
 * system downloads provider is enabled and, if it is not, sends the user to its settings instead.
 */
package com.dalnolia.live.tv.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.sylarix.AppConfig;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.strategy.game.DownloadReceiver;
import com.dalnolia.live.tv.utils.DimenUtils;
import com.dalnolia.live.tv.view.DownloadRequester;
import com.cydezo.lib.util.StringUtils;

import java.io.File;

import com.cydezo.lib.util.ToastUtils;

public class DownloadGameService extends Service implements DownloadRequester {

    private DownloadManager downloadManager;
    private DownloadReceiver downloadReceiver;
    private String lastUrl ="";

    @Override
    public void onCreate() {
        super.onCreate();
        // Other code can start downloads through FrameApplication without binding to the service;
        // the binder wraps this same instance.
        FrameApplication.getApp().setDownloadServiceBinder(new ServiceBinder(this));
        downloadReceiver = new DownloadReceiver();
        // Stays registered for the whole service lifetime and is paired with the unregister in
        // onDestroy.
        registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    /**
     * Forwarding binder: both methods delegate to the DownloadRequester given at construction,
     * which is this service wherever it is created here.
     */
    public class ServiceBinder extends Binder {
        DownloadRequester callback;

        public ServiceBinder(DownloadRequester callback) {
            this.callback = callback;
        }

        public void downloadFile(String name, String url) {
            callback.downloadFile(name, url);
        }

        public void downloadApp(String url) {
            callback.downloadApp(url);
        }
    }

    @Override
    public void downloadFile(String name, String fileurl) {
        if (TextUtils.isEmpty(fileurl) || ("" + lastUrl).equals(fileurl))
            return;
        else {
            String requestedUrl = fileurl;
            if (!fileurl.startsWith("http"))
                fileurl = "http://" + fileurl;
            String url = fileurl;
            String localPath = getDestinationPath(url);
            try {
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));
                // Wi-Fi only and no roaming, so on other networks the system holds the download
                // until Wi-Fi is available.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
                request.setAllowedOverRoaming(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setVisibleInDownloadsUi(true);
                request.setTitle(name);
                request.setDescription(name);
                request.setDestinationUri(Uri.parse(localPath));
                // Saves to the public "demoapp" directory as the given name plus ".apk". This
                // throws IllegalStateException when that directory cannot be used, which is caught
                // below.
                request.setDestinationInExternalPublicDir("demoapp", name + ".apk");
                downloadManager = (DownloadManager) this
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
                // Updated only after enqueue succeeds, so a failed attempt can be retried with the
                // same URL.
                lastUrl = requestedUrl;

            } catch (IllegalStateException | NullPointerException e) {
                ToastUtils.show("文件保存路径获取失败");
            } catch (IllegalArgumentException e) {
                // The Request constructor throws this for a URI that is not http or https.
                ToastUtils.show("下载链接有误，请重新尝试");
            }
        }
    }

    /**
     * 下载app
     *
     * @param url
     */
    @Override
    public void downloadApp(String url) {

        // When the downloads provider is reported disabled, nothing is queued and the user is sent
        // to settings, so the caller must request again after enabling it. Unlike downloadFile,
        // this method adds no URL prefix and does no repeat check.
        if (!isDownloadManagerEnabled(FrameApplication.getApp())) {
            ToastUtils.show(getApplicationContext(),"下载管理器被禁用，请在设置中开启");
            try {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:com.android.providers.downloads"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            return;
        }

        String localPath = getDestinationPath(url);
        // The request is built outside the try, so a malformed URL or an unusable public directory
        // throws from here to the caller instead of showing the failure toast.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI);
        //设置漫游状态下是否可以下载
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(getString(R.string.app_name));
        request.setDescription(getString(R.string.app_name));
        request.setDestinationUri(Uri.parse(localPath));
        request.setDestinationInExternalPublicDir("demoapp", "DemoApp" + DimenUtils.appVersion + ".apk");
        try {
            // Any exception from getting the service or from enqueue is logged, and the user gets
            // a message.
            downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("下载失败，请重新尝试");
        }

    }

    /**
     * Returns true in two cases: the downloads provider package is not found, or on API 9 and
     * above its setting is none of 2, 3 or 4. Returns false when the setting is one of those, when
     * the API level is below 9, or when reading the setting throws.
     */
    private boolean isDownloadManagerEnabled(Context context) {
        boolean enabled = true;
        int state;
        if (this.isPackageInstalled("com.android.providers.downloads")) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    // 3, 2 and 4 are the disabled states of the downloads provider
                    state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                    context.getPackageManager();
                    if (state != 3) {
                        state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                        context.getPackageManager();
                        if (state != 2) {
                            state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                            context.getPackageManager();
                            if (state != 4)
                                return enabled;
                        }
                    }
                }
            } catch (Exception e) {
                return false;
            }

            enabled = false;
        }

        return enabled;
    }

    /**
     * Treats any failure from getPackageInfo, including an unknown package, as not installed; the
     * exception is only printed.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        boolean installed = false;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(packageInfo != null) {
            installed = true;
        }

        return installed;
    }

    /**
     * 保存路径名 完整的地址
     *
     * @param url
     * @return
     */
    public String getDestinationPath(String url) {
        // Joins the configured download directory and the file name that StringUtils derives from
        // the URL by plain concatenation, inserting no separator.
        return AppConfig.getInstance().downloadDir + StringUtils.toFileName(url);
    }

    /**
     * 删除文件
     *
     * @param path
     */
    private void deleteDownloadedFile(String path) {
        try {
            File f = new File("" + path);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

}
