// Stand-in for the UMeng Push 3.x message handler (com.umeng.message.UmengMessageHandler): a notification message is shown
// in the status bar (a tap goes to NotificationProxyBroadcastReceiver), a custom message gets dealWithCustomMessage, whose
// default keeps nothing.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void handleMessage(Context context, UMessage msg) {
        if ("notification".equals(msg.display_type)) {
            dealWithNotificationMessage(context, msg);
        } else {
            dealWithCustomMessage(context, msg);
        }
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("umeng", "push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent tap = new Intent(context, NotificationProxyBroadcastReceiver.class).putExtra(NotificationProxyBroadcastReceiver.MESSAGE, msg.getRaw().toString());
        manager.notify(msg.msg_id.hashCode(), new Notification.Builder(context, "umeng").setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title).setContentText(msg.text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, msg.msg_id.hashCode(), tap, PendingIntent.FLAG_IMMUTABLE)).build());
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
