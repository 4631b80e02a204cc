/*
 * Chooses which live-stream URL to play and builds the query flags for the king card boot URL. The
 * king card state is an int stored under is_king_card in the "Constant" preferences; isKingCard
 * and getKingCardFlag read it, and enableKingCard writes it. selectUrl ties these together. On
 * Wi-Fi, or for users who are not king card users, it keeps the given URL; otherwise it rebuilds
 * the URL through buildStreamUrl. Each method first offers the call to PatchProxy and returns the
 * proxy's result when it reports the call as supported.
 */
package com.cydezo.biz.strategy.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;
import com.tm.sdk.proxy.Proxy;

/**
 * @desc 王卡用户相关的工具类, key：is_king_card
 */

public class KingCardUtil {

    public static ChangeQuickRedirect patchRedirect;
    private final String vodHost = "vod.stream.example";

    public final static String KING_CARD_NOTICE = "您正在使用腾讯王卡免流服务";

    private final static String STREAM_HOST = "flv.stream.example";

    /**
     * Every URL from buildStreamUrl begins with this prefix, followed by the vcode and an optional
     * quality.
     */
    public final static String STREAM_URL_PREFIX = "http://" + STREAM_HOST + "/live/3766_";

    /**
     * Used as the log tag in selectUrl and evaluates to KingCardUtil_tag_list.
     */
    public static final String TAG_LIST_CACHE_KEY = KingCardUtil.class.getSimpleName() + "_tag_list";


    public static final int STATE_UNSET = 0;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_ACTIVE = 1;


    /**
     * 统一拉流地址的服务
     * 王卡用户设置对应的地址
     */
    public static String getKingCardUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4842, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Adds both flags as "1" or "0". For example, ?king_card=1&is_llb=0 results when the
        // stored state is 0 and traffic is not enabled.
        return WebUrls.BootUrls.KING_CARD_URL + "?king_card=" + KingCardUtil.getKingCardFlag() +
                "&is_llb=" + KingCardUtil.getTrafficFlag();
    }


    /**
     * 王卡用户使用的链接
     *
     * @return 有宽带的拉流地址
     */
    public static String buildStreamUrl(String vcode, String quality) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{vcode, quality}, null, patchRedirect, true, 4843, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A null quality is treated like an empty one. vcode is appended as it is, so a null vcode
        // becomes the text null. For vcode 88 and quality hd the result is the prefix plus
        // 88_hd.flv; with no quality it is the prefix plus 88.flv.
        if (quality == null) {
            quality = "";
        }
        if (quality.length() > 0) {
            return STREAM_URL_PREFIX + vcode + "_" + quality + ".flv";
        } else {
            return STREAM_URL_PREFIX + vcode + ".flv";
        }
    }

    /**
     * 是否开通王卡服务（is_king_card 为 0 时视为王卡用户）
     */
    public static boolean isKingCard() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4844, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // A missing key reads as -1, so only a stored 0 makes this true.
        return PreferenceHelper.getInstance("Constant").getInt("is_king_card", -1) == 0;
    }

    /**
     * 将 is_king_card 设为 1
     */
    public static void enableKingCard() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Writes 1 under the key that isKingCard and getKingCardFlag read.
        PreferenceHelper.getInstance("Constant").putInt("is_king_card", 1, true);
    }

    /**
     * 是否是王卡用户, "1" 是, "0" 否
     */
    public static String getKingCardFlag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4846, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Repeats the isKingCard test directly on the preference. It gives "1" for a stored 0 and
        // "0" otherwise, including when the key is missing.
        return "" + (PreferenceHelper.getInstance("Constant").getInt("is_king_card", -1) == 0 ? 1 : 0);
    }

    /**
     * 是否是免流用户, "1" 是, "0" 否
     */
    public static String getTrafficFlag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4847, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The value comes from Proxy.isTrafficEnabled at call time, not from preferences.
        return Proxy.isTrafficEnabled() ? "1" : "0";
    }

    /**
     * 根据用户是否是王卡，并切换节点
     */
    public static String selectUrl(String url, String level, String vcode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, level, vcode}, null, patchRedirect, true, 4848, new Class[]{String.class, String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        } else if (NetworkUtils.isWifiConnected()) {
            return url;
        } else if (KingCardUtil.isKingCard()) {
            Logger.log(TAG_LIST_CACHE_KEY, "王卡用户，切换节点。原url为 ："
                            + " level = " + level
                            + "  src = " + url
                    , new Object[0]);
            // level is passed as buildStreamUrl's quality. The original URL is only logged and
            // then discarded.
            String newUrl = KingCardUtil.buildStreamUrl(vcode, level);
            Logger.log(TAG_LIST_CACHE_KEY, "王卡用户，切换节点。现url为 ："
                            + " level = " + level
                            + "  src = " + newUrl
                    , new Object[0]);
            return newUrl;
        } else
            return url;
    }

}
