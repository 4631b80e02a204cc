/*
 * Posts the client info string as a UTF-8 form field to the real-time traffic URL from Proxy and
 * hands the raw response text to an optional ResultCallback. The URL, method and body are supplied
 * through the BaseJob hooks this class overrides. Set the callback before the response arrives, or
 * the result is not delivered.
 */
package com.tm.sdk.job;

import com.tm.sdk.proxy.Proxy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Description:  Real time traffic job
 */
public class RealTimeTrafficJob extends BaseJob {

    private ResultCallback callback;

    public RealTimeTrafficJob() {
        super(RealTimeTrafficJob.class.getSimpleName());
    }

    @Override
    protected void onError(int errorCode, String message) {
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onResponse(final String responseStr) {
        // Without a callback the response text is dropped.
        if (callback != null) {
            callback.onSuccess(responseStr);
        }
    }

    @Override
    protected String getUrl() {
        return Proxy.getRealTimeTrafficURL();
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity buildEntity() {
        // Stays null if encoding the form throws, because the exception is only printed and not
        // rethrown.
        HttpEntity entity = null;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("clientInfo", Proxy.getWspxClientInfo()));
            entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return entity;
    }

    public interface ResultCallback {
        void onSuccess(String result);

        void onFailure(String error);
    }
}
