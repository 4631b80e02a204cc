package com.tm.sdk.job;

import android.os.Build;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.DeviceInfo;
import com.tm.sdk.proxy.ProxyFacade;
import com.tm.sdk.utils.Base64Util;
import com.tm.sdk.utils.DeviceUtil;
import com.tm.sdk.utils.HashUtils;
import com.tm.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Uploads an access log payload with device, app and network fields as a multipart form.
 */
public class AccessLogReportJob extends BaseJob {

    public interface Listener {
        void onSuccess();
        void onFailure(String msg);
    }

    private final static String TAG = "LogReportJob";

    private final byte[] payload;
    private final boolean reportFirstTime;
    private final String reportUrl;

    private Listener listener;

    public AccessLogReportJob(byte[] payload, boolean reportFirstTime) {
        super(AccessLogReportJob.class.getSimpleName());
        this.payload = payload;
        this.reportFirstTime = reportFirstTime;
        // The report URL is fixed when the job is built.
        this.reportUrl = ProxyFacade.getMonitor().getReportConfig().getReportUrl();
    }

    @Override
    protected void onFailure(int statusCode, String content) {
        if (listener != null) {
            listener.onFailure(content);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String content) {
        if (listener != null) {
            listener.onSuccess();
        }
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
            DeviceInfo deviceInfo = ProxyFacade.getCurrentSession();
            AppInfo appInfo = ProxyFacade.getStatistics();

            // IMEI and IMSI are sent only in the form encodeDeviceId gives.
            String imei = Base64Util.encodeDeviceId(deviceInfo.getImei());
            String imsi = Base64Util.encodeDeviceId(deviceInfo.getImsi());

            String packageName = appInfo.getPackageName();
            String networkType = ProxyFacade.getProxyState().getNetworkType();
            String carrier = ProxyFacade.getCarrierName();
            String timestamp = DeviceUtil.getTimestamp();
            // The hash input is timestamp, then the salt, then packageName. The same timestamp is
            // sent in the "timestamp" field, so both come from one reading.
            String authKey = HashUtils.hash(timestamp + "YOUR_AUTH_SALT" + packageName);
            // An empty token is sent when the stored token is empty or expired.
            String token = TextUtils.isEmpty(ProxyFacade.getConfig().getTokenInfo().getToken()) || ProxyFacade.getConfig().getTokenInfo().isExpired() ? "" : ProxyFacade.getConfig().getTokenInfo().getToken();

            Map<String, String> fieldData = new HashMap<String, String>();
            fieldData.put("imei", imei);
            fieldData.put("packageName", packageName);
            fieldData.put("networkType", networkType);
            fieldData.put("carrier", carrier);
            fieldData.put("viaProxy", String.valueOf(ProxyFacade.isRunning()));
            fieldData.put("serviceType", String.valueOf(ProxyFacade.getMonitor().getServiceType()));
            fieldData.put("timestamp", timestamp);
            fieldData.put("authKey", authKey);
            fieldData.put("platform", deviceInfo.getPlatform());
            fieldData.put("appVersion", appInfo.getAppVersion());
            fieldData.put("cpu", String.valueOf(DeviceUtil.getCpuInfo()));
            fieldData.put("memory", String.valueOf(DeviceUtil.getMemory()));
            fieldData.put("resolution", deviceInfo.getResolution());
            fieldData.put("sdkVersion", ProxyFacade.getSdkVersion());
            fieldData.put("reportFirstTime", String.valueOf(reportFirstTime));
            // The manufacturer and model joined by a single space.
            fieldData.put("model", Build.MANUFACTURER + " " + DeviceUtil.getModel());
            fieldData.put("type", "tm-sdk");
            fieldData.put("codec", "gzip");
            fieldData.put("imsi", imsi);
            fieldData.put("token", token);
            fieldData.put("dnsList", toJson(ProxyFacade.getNetworkInfo().getDnsServers()).toString());

            // only the field names are logged, the values hold the token and auth key
            Logger.debug(TAG, "Log report content: " + fieldData.keySet().toString());

            MultipartFormEntity entity = new MultipartFormEntity();
            for (Map.Entry<String, String> kv : fieldData.entrySet()) {
                entity.addPart(kv.getKey(), kv.getValue());
            }
            // The payload is sent as given. The "codec" field only labels it as gzip.
            entity.addFilePart("filename", "accesslog.gzip", payload, true);

            return entity;
        } catch (Exception e) {
            // Any exception, such as a null session or statistics, gives a null entity.
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
