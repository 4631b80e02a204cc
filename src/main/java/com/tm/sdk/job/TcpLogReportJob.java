/*
 * Uploads a gzip-compressed TCP log as a multipart POST, together with app, device and SDK fields
 * and a hashed auth key. The target URL comes from the monitor config. The URL is read once at
 * construction, while buildEntity gathers the form fields only when the body is built. A reply
 * body of exactly "success" reports onSuccess to the optional ReportCallback, and any other reply
 * or an error reports onFailure.
 */
package com.tm.sdk.job;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.DeviceInfo2;
import com.tm.sdk.proxy.ProxyFacade;
import com.tm.sdk.utils.HashUtils;
import com.tm.sdk.utils.Logger;

/**
 * Description: TCP数据上报任务
 */
public class TcpLogReportJob extends BaseJob {

    private static final String TAG = "TcpLogReportJob";
    private final byte[] gzipData;
    private final String url;
    private final ReportCallback callback;

    public TcpLogReportJob(ReportCallback callback, byte[] gzipData) {
        super(TcpLogReportJob.class.getSimpleName());
        this.callback = callback;
        this.gzipData = gzipData;
        // The URL is captured once here, so later changes to the monitor config do not change
        // where this job posts.
        url = ProxyFacade.getMonitor().getConfig().getTcpLogUrl();
    }

    @Override
    protected void onError(int errorCode, String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }

    @Override
    protected void onResponse(final String responseStr) {
        try {
            // A null response throws here, and the catch below swallows it, so neither callback
            // method runs in that case.
            if (responseStr.equals("success")) {
                Logger.log(TAG, "report success");
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                Logger.log(TAG, "report failture");
                if (callback != null) {
                    // Replies that do not match give an empty error message, unlike onError, which
                    // passes on the message it receives.
                    callback.onFailure("");
                }
            }
        } catch (Throwable t) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
        }
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity buildEntity() {
        AppInfo app = ProxyFacade.getStatistics();
        DeviceInfo2 device = ProxyFacade.getCurrentSession();

        final String packageName = app.getPackageName();
        // Milliseconds since the epoch as a decimal string. The same value feeds both the hash and
        // the timestamp field.
        final String timestamp = String.valueOf(new Date().getTime());
        final String secretKey = "YOUR_AUTH_SECRET";
        // The hash input is the plain concatenation of the timestamp, then the key, then the
        // package name, with no separators.
        final String authKey = HashUtils.hash(timestamp + secretKey + packageName);

        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("packageName", packageName);
            map.put("timestamp", timestamp);
            map.put("authKey", authKey);
            map.put("codec", "gzip");
            map.put("imei", device.getImei());
            map.put("appVersion", app.getAppVersion());
            map.put("sdkVersion", ProxyFacade.getSdkVersion());
            map.put("type", "wspx-tcp");
            // the auth key is left out of the log
            Map<String, String> logged = new HashMap<String, String>(map);
            logged.remove("authKey");
            Logger.log(TAG, "report content: " + logged.toString());

            MultipartFormEntity entity = new MultipartFormEntity();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                entity.addPart(entry.getKey(), entry.getValue());
            }
            entity.addFilePart("filename", "tcplog.gzip", gzipData, true);
            return entity;
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // Reached only when building the multipart body throws, in which case the job has no body.
        return null;
    }

    public interface ReportCallback {
        void onSuccess();

        void onFailure(String error);
    }
}
