// Stand-in for the UMeng social SDK's sign-in entry point (com.umeng.socialize.UMShareAPI). No platform client can be reached here:
// a platform counts as installed and signs in only after a test's own setSignedIn call; otherwise sign-in reports cancel.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    /** Platforms whose client a test has put on this device, with the user data it answers. */
    static final Map<SHARE_MEDIA, Map<String, String>> SIGNED_IN = new EnumMap<>(SHARE_MEDIA.class);

    private final Map<SHARE_MEDIA, Boolean> authorized = new EnumMap<>(SHARE_MEDIA.class);
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook: the platform's client is present and signed in with this user data (null takes it away). */
    public static synchronized void setSignedIn(SHARE_MEDIA platform, Map<String, String> userData) {
        if (userData == null) {
            SIGNED_IN.remove(platform);
        } else {
            SIGNED_IN.put(platform, new HashMap<>(userData));
        }
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return SIGNED_IN.containsKey(platform);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        Map<String, String> data = SIGNED_IN.get(platform);
        if (data == null) {
            listener.onCancel(platform, UMAuthListener.ACTION_AUTHORIZE);
            return;
        }
        authorized.put(platform, Boolean.TRUE);
        listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, new HashMap<>(data));
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        Map<String, String> data = SIGNED_IN.get(platform);
        if (data == null || (config.needAuthOnGetUserInfo && !authorized.containsKey(platform))) {
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
            return;
        }
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(data));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    /** Results of the platform screens: none are started here, so there is nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
