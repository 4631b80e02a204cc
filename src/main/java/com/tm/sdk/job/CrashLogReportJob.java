package com.tm.sdk.job;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.CrashInfo;
import com.tm.sdk.model.DeviceInfo;
import com.tm.sdk.proxy.ProxyFacade;
import com.tm.sdk.utils.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Uploads one crash as a multipart form to the report URL from the monitor's report config.
 */
public class CrashLogReportJob extends BaseJob {

    public interface Listener {
        void onSuccess();
        void onFailure(String msg);
    }

    private final static String TAG = "CrashLogReportJob";

    private final CrashInfo crashInfo;
    private final String reportUrl;

    private Listener listener;

    public CrashLogReportJob(CrashInfo abnormalxception) {
        super(CrashLogReportJob.class.getSimpleName());
        this.crashInfo = abnormalxception;
        // The URL is read once, here. A later change to the config does not affect a job already
        // built, and a failure reading it fails the constructor rather than getEntity.
        this.reportUrl = ProxyFacade.getMonitor().getReportConfig().getReportUrl();
    }

    @Override
    protected void onFailure(int statusCode, String content) {
        if (listener != null) {
            listener.onFailure(content);
        }
        Logger.debug(TAG, "report failture: " + content);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String content) {
        if (listener != null) {
            listener.onSuccess();
        }
        Logger.debug(TAG, "report succeed");
    }

    @Override
    public String getUrl() {
        return reportUrl;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public HttpEntity getEntity() {
        try {
            AppInfo appInfo = ProxyFacade.getStatistics();
            DeviceInfo deviceInfo = ProxyFacade.getCurrentSession();

            Map<String, String> fieldData = new HashMap<String, String>();
            fieldData.put("packageName", appInfo.getPackageName());
            // The time the entity is built, in milliseconds since the epoch. It is not the time of
            // the crash.
            fieldData.put("timestamp", String.valueOf(new Date().getTime()));
            fieldData.put("platform", deviceInfo.getPlatform());
            fieldData.put("model", deviceInfo.getBrand() + "_" + deviceInfo.getModel());
            fieldData.put("type", "wspx-crash");
            // Concatenating the boolean gives the text "true" or "false".
            fieldData.put("fromSDK", "" + crashInfo.isFromSdk());
            fieldData.put("codec", "gzip");
            fieldData.put("summary", crashInfo.getSummary());
            fieldData.put("appVersion", appInfo.getAppVersion());
            fieldData.put("sdkVersion", ProxyFacade.getSdkVersion());

            // Logs every field value, including the crash summary.
            Logger.debug(TAG, "crash report: " + fieldData.toString());

            MultipartFormEntity entity = new MultipartFormEntity();
            for (Map.Entry<String, String> kv : fieldData.entrySet()) {
                entity.addPart(kv.getKey(), kv.getValue());
            }
            entity.addFilePart("filename", "crashlog.gzip", crashInfo.getData(), true);

            return entity;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
