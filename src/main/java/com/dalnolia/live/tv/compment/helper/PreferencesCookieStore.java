package com.dalnolia.live.tv.compment.helper;

import android.content.Context;

/**
 * The older screens' name for the persistent cookie store of com.cydezo.biz_webview.util; both
 * names share the stored cookies.
 */
public class PreferencesCookieStore extends com.cydezo.biz_webview.util.PreferencesCookieStore {

    public PreferencesCookieStore(Context context) {
        super(context);
    }
}
