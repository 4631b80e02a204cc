/*
 * Produces a javascript: url that calls the page's webviewWakeUp function with a JSON string. The
 * result is the user's uid, token and sid when logged in, an empty string if building that JSON
 * fails, or an empty object when logged out.
 */
package com.cydezo.biz_webview;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * Builds the wake-up script that hands the login state to the page.
 */

public class WebViewLogicHelper {
    private static final String LOG_TAG = "WebViewLogicHelper";

    public static String getWakeUpScript() {
        if (BaseApplication.getApplication().isLoggedIn()) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Each value is joined to an empty string, so a null becomes the text null and is
                // kept, whereas putOpt would have skipped a raw null.
                jsonObject.putOpt("uid", UserInfoCache.getUserId() + "");
                jsonObject.putOpt("token", UserInfoCache.getToken() + "");
                jsonObject.putOpt("sid", UserInfoCache.getSession() + "");
                String param = jsonObject.toString();
                LogUtils.log(LOG_TAG, (Object) "WebViewTaskManager: getWebViewTask: TYPE_LOGIN");
                // For example, a uid of 7 yields a call like
                // webviewWakeUp('{"uid":"7","token":...,"sid":...}').
                return "javascript:webviewWakeUp('" + param + "')";
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return "javascript:webviewWakeUp('')";
        }
        return "javascript:webviewWakeUp(\'{}\')";
    }
}
