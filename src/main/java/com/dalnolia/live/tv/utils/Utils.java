package com.dalnolia.live.tv.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared helpers and state of the older live screens.
 */
public class Utils {

    /** The app version sent as "v" with the older requests. */
    public static final String version = AndroidUtils.getVersionName();

    /** Route-table address of a room's barrage server; the room id is appended. */
    public static final String m_site_route = Urls.getBaseJsonUrl() + Urls.getInstanceRoute().m_site_route;

    /** Paging of the oldest live list: current page, page size, total items and page count. */
    public static int live_page = 0;
    public static int live_size = 10;
    public static int live_total = 0;
    public static int live_pageCount = 0;

    /** Ids of the room red packets this user has already taken, for this run of the app. */
    public static final List<String> has_getRedPacketsid = new ArrayList<String>();

    private static CookieManager cookieManager;

    public static int dip2px(float dp) {
        float density = FrameApplication.getApp().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static void showToast(String text) {
        Toast.makeText(FrameApplication.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context != null ? context : FrameApplication.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context != null ? context : FrameApplication.getApp(), resId, Toast.LENGTH_SHORT).show();
    }

    /** Current local time as yyyyMMddHHmmss, used to keep cached JSON from being reused. */
    public static String getDataTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** Current time in whole seconds since the epoch. */
    public static String getDataTimeS() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void copy(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** URL-decodes text as UTF-8; text that does not decode comes back unchanged. */
    public static String toURLDecoded(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /*
     * The barrage frames carry the protocol's os, ver and checksum words, and the route table
     * answers with address words. The older protocol sends these words as they are.
     */
    public static int OsEncrypt(int os) {
        return os;
    }

    public static int VerEncrypt(int ver) {
        return ver;
    }

    public static int SumEncrypt(int sum) {
        return sum;
    }

    public static int decrypt(int code) {
        return code;
    }

    /** The cookies of the captcha session (HttpURLConnHelper stores them here). */
    public static synchronized CookieManager getCookieManager() {
        if (cookieManager == null) {
            cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        }
        return cookieManager;
    }

    /** The first captcha-session cookie as an HttpClient cookie; null when there is none. */
    public static Cookie getCookie() {
        List<HttpCookie> cookies = getCookieManager().getCookieStore().getCookies();
        if (cookies.isEmpty()) {
            return null;
        }
        HttpCookie httpCookie = cookies.get(0);
        BasicClientCookie cookie = new BasicClientCookie(httpCookie.getName(), httpCookie.getValue());
        cookie.setDomain(httpCookie.getDomain());
        cookie.setPath(httpCookie.getPath());
        cookie.setVersion(httpCookie.getVersion());
        return cookie;
    }

    /** Tells a restricted ("special") account why it was signed out, and offers to sign in again. */
    public static void initSpecialTipsDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.appbase_special_account_tips)
                .setNegativeButton(R.string.appbase_cancel, null)
                .setPositiveButton(R.string.appbase_login, (dialog, which) ->
                        activity.startActivity(new Intent().setClassName(activity, "com.dalnolia.live.tv.ui.activity.LoginActivity")))
                .show();
    }
}
