/*
 * Runnable that holds a JSONObject and a BrowserActivity.JsInteraction and, when run, calls
 * runGetUserInfo with that object. PatchProxy is checked first; if it reports the call as
 * supported, nothing else happens.
 */
package com.cydezo.module.h5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetUserInfoTask implements Runnable {
    public static ChangeQuickRedirect redirector;
    private final BrowserActivity.JsInteraction jsInteraction;
    private final JSONObject userInfo;

    GetUserInfoTask(BrowserActivity.JsInteraction jsInteraction, JSONObject userInfo) {
        this.jsInteraction = jsInteraction;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, redirector, false, 7065, new Class[0], Void.TYPE).isSupported) {
            this.jsInteraction.runGetUserInfo(this.userInfo);
        }
    }
}
