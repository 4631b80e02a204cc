package com.tm.sdk.job;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.model.LogCollector;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.Base64Util;
import com.tm.sdk.utils.BuildInfo;
import com.tm.sdk.utils.HostUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Posts the hook data as a multipart form to HostUtil.hookReportUrl.
 */
public class HookLogReportJob extends BaseJob {
    private final static String TAG = "hookLogReportJob";

    private Listener listener;

    private LogCollector hookData = null;

    public HookLogReportJob(LogCollector v) {
        super(HookLogReportJob.class.getSimpleName());
        hookData = v;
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

        void onDebugReported();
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
        return HostUtil.hookReportUrl;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public HttpEntity getEntity() {
        try {
            Map<String, String> fieldData = new HashMap<String, String>();
            fieldData.put("type", "tm-debug");
            fieldData.put("codec", "gzip");

            // Build mode 0 takes getClientInfo("", null), and every other mode takes
            // getWspxClientInfo(). Both are Base64-encoded.
            if (BuildInfo.getBuildMode() == 0) {
                fieldData.put("clientInfo", Base64Util.encode(com.tm.sdk.proxy.ProxyFacade.getClientInfo("", null)));
            }else{
                fieldData.put("clientInfo", Base64Util.encode(Proxy.getWspxClientInfo()));
            }

            MultipartFormEntity entity = new MultipartFormEntity();
            for (Map.Entry<String, String> kv : fieldData.entrySet()) {
                entity.addPart(kv.getKey(), kv.getValue());
            }
            entity.addFilePart("filename", "elfHook.gzip", hookData.getData(true), true);
            // Fires when the entity is built, before the request is sent, so it does not mean the
            // upload succeeded. It does not fire if building the entity throws.
            if(listener != null){
                listener.onDebugReported();
            }
            return entity;
        } catch(Exception e) {
            // On any exception the job gets a null entity, and onDebugReported has not fired.
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
