package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.app.Activity;

import java.util.Map;

/** The authorization operation (request code 8001). */
public class AuthenticateApi extends BaseApi {

    public AuthenticateApi(Activity activity, String appId, String params, String sign, Map<String, String> ext) {
        super(activity, appId, params, sign, ext);
    }

    @Override
    protected int requestCode() {
        return 8001;
    }

    @Override
    protected String bizType() {
        return "authenticate";
    }
}
