package com.tm.sdk.job;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tm.sdk.model.AppInfo;
import com.tm.sdk.model.DeviceInfo;
import com.tm.sdk.proxy.ProxyFacade;
import com.tm.sdk.utils.Base64Util;
import com.tm.sdk.utils.HostUtil;
import com.tm.sdk.utils.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for an action script. The response is decrypted, then "jsAction" and "actionVersion" are
 * read from it.
 */
public class JsUpdateJob extends BaseJob {

    private final static String TAG = "JsUpdateJob";

    private Listener listener;

    private final com.tm.sdk.proxy.ProxyConfig clientConfig;

    public JsUpdateJob(com.tm.sdk.proxy.ProxyConfig clientConfig) {
        super(JsUpdateJob.class.getSimpleName());
        this.clientConfig = clientConfig;
    }

    @Override
    protected void onFailure(int statusCode, String content) {
        if (listener != null) {
            listener.onError(content);
        }
    }

    public interface Listener {

        void onAction(String actionJs);

        void onError(String msg);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String content) {
        try {
            // The body is decrypted before it is parsed. If decrypt throws, the error is only
            // logged below.
            String respHex = Base64Util.decrypt("YOUR_RESPONSE_KEY", content);
            Logger.debug(TAG, "human readable response: " + respHex);

            // With no listener nothing is parsed, and the version is not stored.
            if (listener != null) {
                String action = "";
                String version = "";
                // A blank decrypted text goes to onError. A null result throws on trim() and is
                // only logged.
                if (TextUtils.isEmpty(respHex.trim())) {
                    listener.onError(respHex);
                    return;
                }
                JSONObject response = new JSONObject(respHex);
                action = response.getString("jsAction");
                version = response.getString("actionVersion");

                // The version is stored only when both values are non-empty. It is stored before
                // onAction, so the listener sees the new version. A missing key throws instead.
                if (TextUtils.isEmpty(action) || TextUtils.isEmpty(version)) {
                    listener.onError(action);
                    return;
                }

                clientConfig.setActionVersion(version);
                listener.onAction(action);
                return;
            }
        } catch (JSONException e) {
            Logger.error(TAG, "failed to parse json response: " + e.getMessage());
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            Logger.error(TAG, "failed to decode response: " + e.getMessage());
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected String getUrl() {
        return HostUtil.getBaseUrl() + "/frontoffice/updateAction";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity getEntity() {
        // These calls are outside the try, so an exception from them reaches the caller. A null
        // result fails inside the try, and the job gets a null entity.
        AppInfo appInfo = ProxyFacade.getStatistics();
        DeviceInfo deviceInfo = ProxyFacade.getCurrentSession();

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("packageName", appInfo.getPackageName());
            requestJson.put("platform", deviceInfo.getPlatform());

            Logger.debug(TAG, "jsUpdata request: " + requestJson.toString());
            return new StringEntity(requestJson.toString(), HTTP.UTF_8);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
