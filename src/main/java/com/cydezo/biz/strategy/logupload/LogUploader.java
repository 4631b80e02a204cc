/*
 * Uploads the app's log files to a BOS bucket and then lists that bucket. init checks that
 * external storage can be used, picks the log folder and builds a configured BosClient. It then
 * hands the client to an UploadTask on a background thread, which calls back into uploadAndList to
 * put each file under one key prefix and log every key in the bucket.
 */
package com.cydezo.biz.strategy.logupload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.BosObjectSummary;
import com.baidubce.services.bos.model.ListObjectsResponse;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.log.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import la.ixlevel.live.callback.UserInfoCache;

/**
 *
 * @Description 日志上传
 */
public class LogUploader {

    /**
     * Stays null until init finds usable storage. It can also be null if getExternalFilesDir
     * returns null, which uploadAndList allows for.
     */
    private static File logDir;

    private static String logBucket = "app-log";

    /**
     * Storage counts as usable when it is mounted or is not removable. Any exception thrown during
     * setup is printed and the upload is skipped.
     */
    public static void init(Context context) {
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state) ||
                    !Environment.isExternalStorageRemovable()) {
                logDir = context.getExternalFilesDir("qslog0");
                startUpload();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static void startUpload() {

        // 默认连接
        BosClientConfiguration config = new BosClientConfiguration();
        // 用户认证
        DefaultBceCredentials credentials = new DefaultBceCredentials(
                "YOUR_BCE_ACCESS_KEY_ID", "YOUR_BCE_SECRET_ACCESS_KEY");
        config.setCredentials(credentials);
        // 设置BOSEndPoint (the system property "bos.endpoint" names another, e.g. on this machine); the bucket
        // goes in the path, so the client uses the endpoint as given, port included
        config.setEndpoint(System.getProperty("bos.endpoint", "http://su.bcebos.com"));
        // Path-style access puts the bucket name in the request path rather than in the host name.
        config.setPathStyleAccessEnable(true);
        BosClient client = new BosClient(config);
        scheduleUpload(client);
    }

    private static void scheduleUpload(BosClient client) {
        Runnable runnable = new UploadTask(client);
        ThreadUtils.runAsync(runnable);
    }

    /**
     * The key is "Android", then "test" on debuggable builds, then user number, app version,
     * device model and a timestamp, joined by dashes. Each log file goes to key/fileName.
     */
    static final void uploadAndList(BosClient client) {
        try {
            String profix = AppEnv.isDebuggable() ? "test" : "";
            String objectKey = "Android" + profix + "-" + UserInfoCache.getNo() + "-"
                    + AppUtilsAliases.getAppVersion() + "-" +
                    Build.MODEL + "-" + buildFileName();

            // A missing folder or a failed listing gives an empty array, so no files are uploaded
            // but the bucket listing still runs.
            File[] files = logDir == null ? null : logDir.listFiles();
            for (File file : files == null ? new File[0] : files) {
                client.putObject(logBucket, objectKey + "/" + file.getName(), file);
            }
            ListObjectsResponse listing = client.listObjects(logBucket);
            for (BosObjectSummary objectSummary : listing.getContents()) {
                Logger.log("bucket", "ObjectKey: " + objectSummary.getKey());
            }
        } catch (BceServiceException e) {
            Logger.logMessage("Error Message: " + e.getMessage());
        } catch (BceClientException e) {
            Logger.logMessage("Error Message: " + e.getMessage());
        }
    }

    private static String buildFileName() {
        // Produces ten digits at minute resolution, so two runs within the same minute build the
        // same key for a file of the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmm");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

}
