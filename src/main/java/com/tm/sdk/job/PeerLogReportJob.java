package com.tm.sdk.job;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.model.LogCollector;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.Base64Util;
import com.tm.sdk.utils.HostUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Posts the collected log as a multipart form to HostUtil.abnormalReportUrl. The listener only
 * relays BaseJob's result.
 */
public class PeerLogReportJob extends BaseJob {
    private final static String TAG = "contactCachePeerLogReportJob";

    private Listener listener;

    private LogCollector logData = null;

    public PeerLogReportJob(LogCollector v) {
        super(PeerLogReportJob.class.getSimpleName());
        logData= v;
    }

    @Override
    protected void onFailure(int statusCode, String content) {
        if (null != listener) {
            listener.onFailure(content);
        }
    }

    public interface Listener {

        void onSuccess();

        void onFailure(String errorMsg);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    protected void onSuccess(String content) {
        if (null != listener) {
            listener.onSuccess();
        }
    }

    @Override
    public String getUrl() {
        return HostUtil.abnormalReportUrl;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public HttpEntity getEntity() {
        try {
            // These fields go in a HashMap, so the order of the parts is not fixed. All plain
            // parts still come before the file part.
            Map<String, String> fieldData = new HashMap<String, String>();
            fieldData.put("type", "tm-abnormal");
            fieldData.put("codec", "gzip");
            fieldData.put("clientInfo", Base64Util.encode(Proxy.getWspxClientInfo()));

            MultipartFormEntity entity = new MultipartFormEntity();
            for (Map.Entry<String, String> kv : fieldData.entrySet()) {
                entity.addPart(kv.getKey(), kv.getValue());
            }
            entity.addFilePart("filename", "sdkAbnormal.gzip", logData.getData(false), true);

            return entity;
        } catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
