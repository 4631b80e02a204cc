package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipayzhima.apmobilesecuritysdk.face.f;
import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * One credit operation: opens the SDK screen (SDKActivity) for the developer's order, for a result
 * under the operation's request code, which CreditApp.onActivityResult hands to its listener.
 */
public abstract class BaseApi {

    /** The device fields every operation carries ("ext_model" extras). */
    private static final Map<String, String> BASE_EXT = new HashMap<>();

    private final Activity activity;
    private final String appId;
    private final String params;
    private final String sign;
    private final Map<String, String> ext;

    protected BaseApi(Activity activity, String appId, String params, String sign, Map<String, String> ext) {
        this.activity = activity;
        this.appId = appId;
        this.params = params;
        this.sign = sign;
        this.ext = ext;
    }

    /** Records the security token and device fields for the operations that follow. */
    public static synchronized void buildBaseExtModel(f token, String sysVersion, String model, String brand, String screen) {
        BASE_EXT.put("apdid_token", token == null ? "" : token.a);
        BASE_EXT.put("sys_version", sysVersion);
        BASE_EXT.put("model", model);
        BASE_EXT.put("brand", brand);
        BASE_EXT.put("screen", screen);
    }

    /** The request code the result comes back under. */
    protected abstract int requestCode();

    /** The operation's name for the SDK screen. */
    protected abstract String bizType();

    public void process() {
        final Intent intent = new Intent(activity, SDKActivity.class);
        intent.putExtra("biz_type", bizType());
        intent.putExtra("app_id", appId);
        intent.putExtra("params", params);
        intent.putExtra("sign", sign);
        Bundle extBundle = new Bundle();
        if (ext != null) {
            for (Map.Entry<String, String> e : ext.entrySet()) {
                extBundle.putString(e.getKey(), e.getValue());
            }
        }
        intent.putExtra("ext", extBundle);
        Bundle model = new Bundle();
        synchronized (BaseApi.class) {
            for (Map.Entry<String, String> e : BASE_EXT.entrySet()) {
                model.putString(e.getKey(), e.getValue());
            }
        }
        intent.putExtra("ext_model", model);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, requestCode());
            }
        });
    }
}
