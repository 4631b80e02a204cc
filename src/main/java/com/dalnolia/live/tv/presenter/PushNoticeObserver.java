/*
 * Decides what a push message should do and carries that decision. The constructor copies the live
 * id, web url and title from the message and works out whether a notification is needed.
 * startActFrom then opens the live room, a web page or the splash screen, and gotoSplash hands
 * this object to the splash screen as a serialized extra; being Serializable is what lets it
 * travel in that Bundle.
 */
package com.dalnolia.live.tv.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnolia.live.tv.ui.activity.SplashAdsActivity;
import com.cydezo.biz.core.report.UrlHelper;
import com.fennevel.live.bizpush.common.QmMessageModel;
import la.ixlevel.live.utils.AppLifecycleHandler;
import tv.fennevel.analytics.AnalyticsClient;

import java.io.Serializable;
import java.util.List;

public class PushNoticeObserver implements Serializable {
    /**
     * For example, a message for the room already being watched while the app runs gives false,
     * and the same message while the app is not running gives true.
     */
    private boolean mNeedNotification = false;
    private String mLiveId = "";
    private String mWeburl = "";
    private String mWebTitle = "";

    public PushNoticeObserver(Context context, QmMessageModel messageModel) {
        mLiveId = messageModel.getLiveId();
        mWeburl = messageModel.getWebUrl();
        mWebTitle = messageModel.getWebTitle();
        //推送的直播间就是当前所在的直播间时不需要通知
        if (!TextUtils.isEmpty(messageModel.getLiveId())) {
            // The check compares against the analytics client's current room id.
            mNeedNotification = (!isCurrentLive(mLiveId));
        } else {
            mNeedNotification = true;
        }
        //程序未运行时总是需要通知
        if (!isApplive(context)) {
            mNeedNotification = true;
        }
    }

    public boolean isNeedNotification() {
        return mNeedNotification;
    }

    public void startActFrom(Context context) {
        //切换到对应的直播间 --当前直播间不用切换
        Intent i = createLauncherIntent();
        // A live id takes priority over a web url; when the live id is the current room, nothing
        // is started at all.
        if (hasLiveId()) {
            if (!isCurrentLive(mLiveId)) {
                // Runs before routing to the transit page, and any exception it throws is
                // swallowed so the navigation still happens.
                clearNotifications(context);
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/awesome/transit").withString("roomId", mLiveId).navigation();
            }
        } else if (hasWebUrl()) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/h5/common/webview").withString("web", UrlHelper.buildRoomUrl(mWeburl, null))
                    .withString("title", mWebTitle).withBoolean("shareable", true).navigation();
        } else {
            i.setClass(context, SplashAdsActivity.class);
            context.startActivity(i);
        }
    }


    public void gotoSplash(Context context) {
        Intent i = createLauncherIntent();
        // The extra is added only when there is a target to open; otherwise the splash screen
        // starts with a bare launcher intent.
        if (hasLiveId() || hasWebUrl()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_umeng_notify_model", this);
            i.putExtras(bundle);
        }
        i.setClass(context, SplashAdsActivity.class);
        context.startActivity(i);
    }

    private void clearNotifications(Context context) {
        try {
            AppLifecycleHandler.finishLiveActivities();
        } catch (Exception ex) {

        }
    }


    private boolean hasLiveId() {
        return !TextUtils.isEmpty(mLiveId);
    }

    private boolean hasWebUrl() {
        return !TextUtils.isEmpty(mWeburl);
    }

    private Intent createLauncherIntent() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP removes activities
        // above an existing instance of the target.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return i;
    }

    /**
     * 判断当前是否处于直播间
     */
    private boolean isCurrentLive(String liveId) {
        return AnalyticsClient.getInstance().getRid().equals(liveId);
    }

    public boolean isApplive(Context context) {
        return isAppAlive(context, "com.dalnolia.live.tv");
    }

    /**
     * 判断程序是否有正在运行的任务
     *
     * @param context
     * @param packageName
     * @return true:有该程序的任务 false:没有
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans at most 100 running tasks and returns true only when one task has both its top and
        // base activity in the package.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) && info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
