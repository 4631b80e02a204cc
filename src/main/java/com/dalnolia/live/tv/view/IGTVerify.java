package com.dalnolia.live.tv.view;

import android.content.Context;
import org.json.JSONObject;

/**
 * What the captcha (Geetest) flow needs from its host: a context, the verified result and how to finish.
 */
public interface IGTVerify {

    Context getContext();

    void onVerifySuccess(JSONObject resJson);

    void finishi();
}
