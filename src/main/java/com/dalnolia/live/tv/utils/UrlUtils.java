package com.dalnolia.live.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cydezo.biz.core.report.UrlHelper;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;

/**
 * Builds the web addresses the app opens in its H5 screens (room, anchor, noble and game pages)
 * and holds the switches the server sends for them.
 */
public class UrlUtils {

    /** Local broadcast sent when the user's own lucky gift pays 250 times or more. */
    public static final String ACTION_LUCKY_BLAST = "com.dalnolia.live.tv.LUCKY_BLAST";

    /** Whether sending chat needs a verified mobile number (server switch). */
    public static boolean needVerifyMobile;
    /** Whether entering a room needs a bound mobile number (server switch). */
    public static boolean needBindMobile;
    /** Whether borrowing on the wallet screen is offered (server switch). */
    public static boolean enabled;
    /** Whether the main tabs show the new "start live" button (server switch). */
    public static boolean useNewLiveButton;

    /** Adds the room id and the current user id to the url ("rid", "fuid"). */
    public static String buildUrl(String url, String roomId) {
        return UrlHelper.buildRoomUrl(url, roomId);
    }

    /** Adds the anchor's id, name and number and the user's noble data to the url. */
    public static String buildUrl(String url, String anchorId, String anchorName, String anchorNo) {
        return UrlHelper.buildAnchorUrl(url, anchorId, anchorName, anchorNo, null);
    }

    public static String buildNobleUrl(String url, String anchorId, String anchorName, String anchorNo) {
        return UrlHelper.buildAnchorUrl(url, anchorId, anchorName, anchorNo, null);
    }

    public static String buildWebUrl(String url, String roomId) {
        return UrlHelper.buildRoomUrl(url, roomId);
    }

    public static String formatUrl(String url, String roomId) {
        return UrlHelper.buildRoomUrl(url, roomId);
    }

    public static String appendRoomId(String url, String roomId) {
        return UrlHelper.buildRoomUrl(url, roomId);
    }

    /** Adds the user's token, session, uid and login state to the url. */
    public static String appendParams(String url) {
        return UrlHelper.buildTokenUrl(url);
    }

    /** Adds the user parameters, and the room id when one is given. */
    public static String appendParams(String url, String roomId) {
        String full = UrlHelper.buildTokenUrl(url);
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(full)) {
            return full;
        }
        return Uri.parse(full).buildUpon().appendQueryParameter("rid", roomId).build().toString();
    }

    public static String appendCommonParams(String url, String roomId) {
        return appendParams(url, roomId);
    }

    /** Game page address: user parameters plus the device id, uid and where the click came from. */
    public static String buildGameUrl(String url, String clickFrom, Context context) {
        if (url == null) {
            return "";
        }
        Uri.Builder builder = Uri.parse(UrlHelper.buildTokenUrl(url)).buildUpon();
        builder.appendQueryParameter("deviceId", AndroidUtils.getDeviceId(context));
        if (!TextUtils.isEmpty(clickFrom)) {
            builder.appendQueryParameter("click_from", clickFrom);
        }
        return builder.build().toString();
    }

    /** Trims the url and adds the protocol when it lacks one. */
    public static String processUrl(String url) {
        if (url == null) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        return trimmed;
    }

    /** Id of the room the context shows (the room the user watches). */
    public static String getAnchorId(Context context) {
        return RoomScreenUtils.getWebViewRoomId(context);
    }

    public static String getRoomId(Context context) {
        return RoomScreenUtils.getWebViewRoomId(context);
    }

    public static String getAnchorUid(Context context) {
        return RoomScreenUtils.getWebViewRoomId(context);
    }

    public static String getCurrentUid(Context context) {
        return RoomScreenUtils.getWebViewRoomId(context);
    }

    public static Activity getActivity(Context context) {
        return AndroidUtils.getActivity(context);
    }

    /** Tells the room to play the lucky-gift blast. */
    public static void showLuckyBlast() {
        AndroidUtils.sendLocalBroadcast(ACTION_LUCKY_BLAST);
    }

    /** The balance is short for {@code count} of {@code config}: opens the recharge screen. */
    public static void showRechargeDialog(Context context, GiftConfig config, int count) {
        Activity activity = AndroidUtils.getActivity(context);
        if (activity instanceof FragmentActivity) {
            AndroidUtils.jumpToRecharge((FragmentActivity) activity);
        }
    }
}
