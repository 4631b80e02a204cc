/*
 * Reports app and WebView events by POSTing a UTF-8 form whose data field holds a JSON string
 * built by hand for the event type. The type given at construction decides the endpoint in getUrl,
 * the extra form fields in buildEntity and the JSON shape in buildPayload. Token and identity are
 * reused with different meanings for each type. The response body is ignored, and the only outcome
 * passed on is onComplete after an error.
 */
package com.tm.sdk.job;

import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.utils.HostUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class WebViewEventJob extends BaseJob {
    /**
     * These values serve only as switch keys. A value outside them falls through to the default
     * handling in each switch.
     */
    public final static int TYPE_WEBVIEW_CB = 0;
    public final static int TYPE_PUBLIC_EVENT = 1;
    public final static int TYPE_APP_FRONT = 2;
    public final static int TYPE_APP_BACK = 3;
    public final static int TYPE_WEBVIEW_URL = 4;

    private String token;
    private String identity;
    private int type;
    private CompletionCallback callback;
    private int mode;

    public WebViewEventJob(int type, int mode, String token, String identity) {
        super(WebViewEventJob.class.getSimpleName());
        this.type = type;
        this.mode = mode;
        this.token = token;
        this.identity = identity;
    }

    /**
     * Builds one JSON object per type. webview_cb wraps identity as content, app_front and
     * app_back carry token and identity, and webview_url nests token as url and identity as
     * clientInfo. TYPE_PUBLIC_EVENT and unknown types match no case, so the result is an empty
     * string.
     */
    private String buildPayload() {
        StringBuilder sb = new StringBuilder();
        try {
            switch (type) {
                case TYPE_WEBVIEW_CB:
                    sb.append("{\"type\":\"webview_cb\",");
                    // Values are inserted as they are. For example, identity abc gives
                    // {"type":"webview_cb","content":"abc"}.
                    sb.append("\"content\":\"" + identity + "\"}");
                    break;
                case TYPE_APP_FRONT:
                    sb.append("{\"type\":\"app_front\",");
                    sb.append("\"token\":\"" + token + "\",");
                    sb.append("\"identity\":\"" + identity + "\"}");
                    break;
                case TYPE_APP_BACK:
                    sb.append("{\"type\":\"app_back\",");
                    sb.append("\"token\":\"" + token + "\",");
                    sb.append("\"identity\":\"" + identity + "\"}");
                    break;
                case TYPE_WEBVIEW_URL:
                    sb.append("{\"type\":\"webview_url\",");
                    sb.append("\"content\":");
                    sb.append("{\"url\":\"" + token + "\",");
                    sb.append("\"clientInfo\":\"" + identity + "\"}}");

                    break;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            return "";
        }

        return sb.toString();
    }

    @Override
    protected void onError(int errorCode, String message) {
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void setCallback(CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onResponse(String responseStr) {

    }

    @Override
    protected String getUrl() {
        // TYPE_WEBVIEW_CB and TYPE_PUBLIC_EVENT go to the public event endpoint. Every other type,
        // including TYPE_WEBVIEW_URL, goes to webReqAccess.
        switch (type) {
            case TYPE_WEBVIEW_CB:
            case TYPE_PUBLIC_EVENT:
                return HostUtil.getBaseUrl() + "/pms/is/app/reportPublicAppEvent";
            case TYPE_APP_FRONT:
            case TYPE_APP_BACK:
                return HostUtil.getBaseUrl() + "/pms/is/app/webReqAccess";
        }
        return HostUtil.getBaseUrl() + "/pms/is/app/webReqAccess";
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity buildEntity() {
        HttpEntity entity = null;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Only the two public-event types add clientInfo, a name taken from token, and a type
            // code: 1 for a WebView callback and 2 for a public event. Front, back and URL events
            // send only the data field.
            if (type == TYPE_WEBVIEW_CB) {
                params.add(new BasicNameValuePair("clientInfo", Proxy.getWspxClientInfo()));
                params.add(new BasicNameValuePair("name", token));
                params.add(new BasicNameValuePair("type", "1"));
                params.add(new BasicNameValuePair("eventSource", "wangsu"));
            } else if (type == TYPE_PUBLIC_EVENT) {
                params.add(new BasicNameValuePair("clientInfo", Proxy.getWspxClientInfo()));
                params.add(new BasicNameValuePair("name", token));
                params.add(new BasicNameValuePair("type", "2"));
                params.add(new BasicNameValuePair("eventSource", "wangsu"));
            }
            // For TYPE_PUBLIC_EVENT this data value is empty, because buildPayload has no case for
            // that type.
            params.add(new BasicNameValuePair("data", buildPayload()));
            entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return entity;
    }

    public interface CompletionCallback {
        void onComplete();
    }
}
