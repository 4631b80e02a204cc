// Stand-in for the NetEase IM (NIM) SDK's notification settings (com.netease.nimlib.sdk.StatusBarNotificationConfig).
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** The screen a tap on the notification opens, with the messages in the extra com.netease.nim.EXTRA.NOTIFY_CONTENT. */
    public Class<? extends Activity> notificationEntrance;
}
