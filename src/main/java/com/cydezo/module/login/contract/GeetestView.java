/*
 * Callbacks for a Geetest captcha flow, covering view start and stop, the activity context,
 * resource cleanup and delivery of the validated result.
 */
package com.cydezo.module.login.contract;

import android.content.Context;

import org.json.JSONObject;

public interface GeetestView {
    Context getActivityContext();

    void clearViewResource();

    void onViewStart();

    /**
     * 发送短信
     */
    void onGeetestValidated(JSONObject data, String url);

    void onViewStop();
}
