/*
 * Reads a Umeng push message's extras to decide whether a notification is needed and where opening
 * it should lead. The constructor copies the live, web and title extras into fields, then sets the
 * notification flag. startActFrom opens a live room, a web page or the splash screen based on
 * those fields. gotoSplash always opens the splash screen and attaches this object when a room or
 * web target exists, which is why the class is Serializable.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnolia.live.tv.tracker.PageTracker;
import com.dalnolia.live.tv.ui.activity.LiveTransitActivity;
import com.dalnolia.live.tv.ui.activity.SplashActivity;
import com.dalnolia.live.tv.ui.activity.VerAdsWebActivity;
import com.dalnolia.live.tv.utils.UrlUtils;
import com.cydezo.lib.util.DeviceCapability;
import com.umeng.message.entity.UMessage;

import java.io.Serializable;

import la.ixlevel.live.utils.MessageHelper;

/**
 * 友盟消息类
 */
public class UmengNoticeObserver implements Serializable {

    // 直接进入某个房间
    private static final String LIVE_KEY = "live";
    /**
     * Extra keys for the web url and the page title.
     */
    private static final String WEB_KEY = "web";
    private static final String TITLE_KEY = "title";

    /**
     * Empty means there is no room target; isLive tests for non-empty.
     */
    private String mLiveId = "";
    // 打开web的url
    private String mWeburl = "";
    /**
     * isWeb holds only when both the url and the title are non-empty.
     */
    private String mWebTitle = "";

    // 是否需要显示通知
    private boolean mNeed_notification = false;

    /**
     * With a live extra, a notification is needed unless that room is already current. With web
     * and title extras, it is needed. Otherwise it starts false, and whatever was chosen becomes
     * true when the app is not alive. Example: live=123 while room 123 is current and the app is
     * alive gives false.
     */
    public UmengNoticeObserver(Context context, UMessage msg) {
        parseExtras(msg);

        // The test is key presence. A live key with an empty value leaves mLiveId empty, so isLive
        // is false and the flag becomes true.
        if (msg.extra.containsKey(LIVE_KEY)) {
            // 已在当前直播间时不需要通知
            if (isLive()) {
                mNeed_notification = !isCurrentRoom(mLiveId);
            } else {
                mNeed_notification = true;
            }

        } else if (msg.extra.containsKey(WEB_KEY) && msg.extra.containsKey(TITLE_KEY)) {
            mNeed_notification = true;
        }

        if (!isApplive(context)) {
            mNeed_notification = true;
        }
    }

    /**
     * Copies each present extra through toString; a key mapped to null would throw
     * NullPointerException here.
     */
    private void parseExtras(UMessage msg) {
        if (msg.extra.containsKey(LIVE_KEY)) {
            mLiveId = msg.extra.get(LIVE_KEY).toString();
        }

        if (msg.extra.containsKey(WEB_KEY)) {
            mWeburl = msg.extra.get(WEB_KEY).toString();
        }

        if (msg.extra.containsKey(TITLE_KEY)) {
            mWebTitle = msg.extra.get(TITLE_KEY).toString();
        }
    }

    public boolean isNeedNotification() {
        return mNeed_notification;
    }

    /**
     * Priority is room first, then web, then splash. If the target room is already current,
     * nothing is started.
     */
    public void startActFrom(Context context) {
        Intent intent = createLauncherIntent();

        if (isLive()) {
            // 跳转到某个直播间
            if (!isCurrentRoom(mLiveId)) {
                // Stored messages are cleared before switching rooms.
                clearMessages(context);

                Bundle bundle = new Bundle();
                bundle.putString("uid", mLiveId);// 房间号，注意类型String

                intent.putExtras(bundle);
                intent.setClass(context, LiveTransitActivity.class);
                context.startActivity(intent);
            }
        } else if (isWeb()) {
            Bundle bundle = new Bundle();
            // The url passes through UrlUtils.formatUrl with a null second argument. The shareable
            // flag goes directly on the intent, next to the bundle.
            bundle.putString("web", UrlUtils.formatUrl(mWeburl, null));
            bundle.putString("title", mWebTitle);
            intent.putExtra("shareable", true);// 是否可分享

            intent.putExtras(bundle);
            intent.setClass(context, VerAdsWebActivity.class);
            context.startActivity(intent);
        } else {
            intent.setClass(context, SplashActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 直接转到splash界面
     */
    public void gotoSplash(Context context) {
        Intent intent = createLauncherIntent();
        // Without a room or web target, the splash intent carries no extras.
        if (isLive() || isWeb()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_umengnotifymodel", this);// 推送实体类

            intent.putExtras(bundle);
        }

        intent.setClass(context, SplashActivity.class);
        context.startActivity(intent);
    }

    private boolean isLive() {
        return !TextUtils.isEmpty(mLiveId);
    }

    private boolean isWeb() {
        return !TextUtils.isEmpty(mWebTitle) && !TextUtils.isEmpty(mWeburl);
    }

    private boolean isCurrentRoom(String roomId) {
        // getCurrentRoomId must not return null, since equals is called on its result.
        return PageTracker.getCurrentRoomId().equals(roomId);
    }

    public boolean isApplive(Context context) {
        // The check uses a fixed package name string rather than the context's own package.
        return DeviceCapability.isAppAlive(context, "com.dalnolia.live.tv");
    }

    private void clearMessages(Context cxt) {
        // Any exception from MessageHelper.clearMessages is swallowed, so the room jump goes ahead
        // anyway.
        try {
            MessageHelper.clearMessages();
        } catch (Exception e) {

        }
    }

    private Intent createLauncherIntent() {
        // A launcher-style MAIN intent. NEW_TASK lets it start from a context that is not an
        // Activity, and CLEAR_TOP finishes any activities above an existing instance of the
        // target.
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return launchIntent;
    }

}
