package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.app.Activity;

import java.util.Map;

/** The user-identity verification operation (request code 8003). */
public class CertifyUserInfoApi extends BaseApi {

    public CertifyUserInfoApi(Activity activity, String appId, String params, String sign, Map<String, String> ext) {
        super(activity, appId, params, sign, ext);
    }

    @Override
    protected int requestCode() {
        return 8003;
    }

    @Override
    protected String bizType() {
        return "certify";
    }
}
