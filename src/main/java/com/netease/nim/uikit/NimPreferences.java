/*
 * Stores the logged-in account and token in one private SharedPreferences file and rebuilds a
 * LoginInfo from them. Each public method first calls PatchProxy with its own index (435 to 441).
 * When that result reports isSupported, the method returns that result or skips its body. Writes
 * use apply, which updates the in-memory preferences at once and writes to disk in the background.
 * getLoginInfo gives a LoginInfo only after setLoginInfo, or setAccount plus setToken, has stored
 * two non-empty values.
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimPreferences {

    private static final String Key = "NimSharedPreferences";
    private static final String Key_User = "NimSharedPreferencesUser";
    private static final String Key_TOKEN = "NimSharedPreferencesToken";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every method reaches the file through this helper, so changing the file name here moves
     * every stored value; MODE_PRIVATE keeps the file to this app.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 435, new Class[]{Context.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return context.getSharedPreferences(Key, Context.MODE_PRIVATE);
    }

    public static void setAccount(Context context, String account) {
        if (PatchProxy.proxy(new Object[]{context, account}, null, changeQuickRedirect, true, 436, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getSharedPreferences(context).edit().putString(Key_User, account).apply();
    }

    public static String getUser(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 437, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when no account has been saved yet.
        return getSharedPreferences(context).getString(Key_User, null);
    }

    public static void setToken(Context context, String token) {
        if (PatchProxy.proxy(new Object[]{context, token}, null, changeQuickRedirect, true, 438, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        getSharedPreferences(context).edit().putString(Key_TOKEN, token).apply();
    }

    public static String getToken(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 439, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getSharedPreferences(context).getString(Key_TOKEN, null);
    }

    public static LoginInfo getLoginInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 440, new Class[]{Context.class}, LoginInfo.class);
        if (result.isSupported) {
            return (LoginInfo) result.result;
        }
        // Example: account "a1" with token "" gives null, because TextUtils.isEmpty treats both
        // null and "" as empty.
        String account = NimPreferences.getUser(context);
        String token = NimPreferences.getToken(context);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    public static void setLoginInfo(Context context, String account, String token) {
        if (PatchProxy.proxy(new Object[]{context, account, token}, null, changeQuickRedirect, true, 441, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The account and token are written by two separate edits. Passing null for either removes
        // that key, so getLoginInfo returns null afterwards.
        NimPreferences.setAccount(context, account);
        NimPreferences.setToken(context, token);
    }
}
