package com.tm.sdk.job;

import com.tm.sdk.utils.HostUtil;
import com.tm.sdk.utils.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * A Xiaowo (Unicom) auth request: type 1 auth, 2 re-auth, 3 url list; with the app id and key and
 * the auth info or token (re-auth sends the token and its own info).
 */
public class AuthRequest extends BaseJob {
    private static final String TAG = "AuthRequest";
    private final int type;
    private final String appId;
    private final String appKey;
    private final String token;
    private final String info;

    public AuthRequest(int type, String appId, String appKey, String info) {
        this(type, appId, appKey, null, info);
    }

    public AuthRequest(int type, String appId, String appKey, String token, String info) {
        super(AuthRequest.class.getSimpleName());
        this.type = type;
        this.appId = appId;
        this.appKey = appKey;
        this.token = token;
        this.info = info;
    }

    @Override
    protected String getUrl() {
        return HostUtil.getPmsHost() + "/xiaowo/auth?type=" + type;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected HttpEntity getEntity() {
        try {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("appId", appId));
            params.add(new BasicNameValuePair("appKey", appKey));
            if (token != null) {
                params.add(new BasicNameValuePair("token", token));
            }
            params.add(new BasicNameValuePair("info", info));
            return new UrlEncodedFormEntity(params, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onFailure(int statusCode, String content) {
        Logger.warn(TAG, "auth type " + type + " failed: " + statusCode);
    }
}
