/*
 * Reports named user-interface events to the Umeng analytics SDK through MobclickAgent.onEvent,
 * using the application context from BaseApplication. Every public method first offers the call to
 * the Robust patch proxy, then returns early when enabled is false. Some methods send a bare event
 * id. Others attach one string attribute under a fixed attribute key, such as a category name, a
 * share channel or a list position. logEvent and logPositionEvent take the event id from the
 * caller, and the rest use a fixed id.
 */
package com.cydezo.biz.strategy.analytics;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.log.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengEventTracker {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Master switch checked by every public method after the patch proxy. While it is false, no
     * event reaches MobclickAgent.
     */
    private static boolean enabled = true;
    /**
     * Only logPositionEvent reads this flag; it decides whether that method writes a local log
     * line before reporting.
     */
    private static boolean debugLogEnabled = true;

    /**
     * Sends the bare event "browserHistoryClick" with no attributes, the same shape as the other
     * no-argument methods below.
     */
    public static void logBrowserHistoryClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4961, new Class[0], Void.TYPE).isSupported || !enabled) {
            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "browserHistoryClick");
    }

    public static void logBrowserHistoryLiveRoomClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4962, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "browserHistoryLiveRoomClick");
    }

    public static void logGameCenterClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4963, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "gameCenterClick");
    }

    /**
     * Attaches the category name under the attribute key 分类名称. A null name is first turned into
     * "", so the map always holds a string value.
     */
    public static void logHomeCategoryLiveRoomClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 4964, new Class[]{String.class}, Void.TYPE).isSupported || !enabled) {

            return;
        }
        if (str == null) {
            str = "";
        }
        HashMap hashMap = new HashMap();
        hashMap.put("分类名称", str);
        MobclickAgent.onEvent(BaseApplication.getContext(), "homePageCategoryLiveRoomClick", hashMap);
    }

    /**
     * Same null-to-empty handling and attribute key as logHomeCategoryLiveRoomClick, but sends the
     * event id "homePageCategoryMoreClickCount".
     */
    public static void logHomeCategoryMoreClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 4965, new Class[]{String.class}, Void.TYPE).isSupported || !enabled) {

            return;
        }
        if (str == null) {
            str = "";
        }
        HashMap hashMap = new HashMap();
        hashMap.put("分类名称", str);
        MobclickAgent.onEvent(BaseApplication.getContext(), "homePageCategoryMoreClickCount", hashMap);
    }

    public static void logLiveListLiveRoomClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4966, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "liveListLiveRoomClick");
    }

    public static void logLiveListPageClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4967, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "liveListPageClick");
    }

    public static void logMineFollowPageClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4968, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "mineFollowPageClick");
    }

    public static void logMineFollowLiveRoomClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4969, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        // The event id is sent exactly as this literal is spelled.
        MobclickAgent.onEvent(BaseApplication.getContext(), "mineFollwLiveRoomClick");
    }

    public static void logPayButtonClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4970, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "payButtonClick");
    }

    public static void logPayPageAppear() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4971, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "payPageAppear");
    }

    /**
     * Attaches the channel under the attribute key 分享渠道. Unlike the home-category methods, str is
     * put into the map as given, without replacing null.
     */
    public static void logShareSuccess(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 4972, new Class[]{String.class}, Void.TYPE).isSupported || !enabled) {

            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("分享渠道", str);
        MobclickAgent.onEvent(BaseApplication.getContext(), "shareSuccessed", hashMap);
    }

    public static void logTaskCenterClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4973, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "taskCenterClick");
    }

    public static void logValuableMallClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4974, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "valuableMallClick");
    }

    public static void logFlowClick() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4975, new Class[0], Void.TYPE).isSupported || !enabled) {

            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "flowClick");
    }

    /**
     * Attaches the category name under 分类名称 as given, without the null-to-empty step the
     * home-category methods apply.
     */
    public static void logTopCategoryButtonClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 4976, new Class[]{String.class}, Void.TYPE).isSupported || !enabled) {

            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("分类名称", str);
        MobclickAgent.onEvent(BaseApplication.getContext(), "topCategoryButtonClick", hashMap);
    }

    /**
     * Same attribute key and pass-through of str as logTopCategoryButtonClick, under the event id
     * "topCategoryEveryCategoryButtonClick".
     */
    public static void logTopCategoryEveryCategoryButtonClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, 4977, new Class[]{String.class}, Void.TYPE).isSupported || !enabled) {

            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("分类名称", str);
        MobclickAgent.onEvent(BaseApplication.getContext(), "topCategoryEveryCategoryButtonClick", hashMap);
    }

    public static void logUserPageAppear() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4978, new Class[0], Void.TYPE).isSupported || !enabled) {
            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), "userPageAppear");
    }

    /**
     * Reports a caller-chosen event id with no attributes. A null or empty id is dropped, so
     * nothing is sent.
     */
    public static void logEvent(String expr) {
        if (PatchProxy.proxy(new Object[]{expr}, null, patchRedirect, true, 4979, new Class[]{String.class}, Void.TYPE).isSupported || !enabled) {
            return;
        }
        if (TextUtils.isEmpty(expr)) {
            return;
        }
        MobclickAgent.onEvent(BaseApplication.getContext(), expr);
    }

    /**
     * Reports event str with the position i as a string attribute under 位置. For example,
     * ("bannerClick", 3) sends {位置: "3"} and, while debug logging is on, logs "bannerClick: 3"
     * under the tag StatisticAnalysisUtils. A null or empty event id sends nothing.
     */
    public static void logPositionEvent(String str, int i) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i)}, null, patchRedirect, true, 4980, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || !enabled) {

            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (debugLogEnabled) {
            Logger.log("StatisticAnalysisUtils", (Object) (str + ": " + i));
        }
        HashMap hashMap = new HashMap();
        // The attribute map holds strings, so the int is turned into text by concatenating it with
        // "".
        hashMap.put("位置", i + "");
        MobclickAgent.onEvent(BaseApplication.getContext(), str, hashMap);
    }
}
