// Stand-in for the UMeng Push receiver of notification taps (com.umeng.message.NotificationProxyBroadcastReceiver, in the
// manifest): hands the tapped message to the app's notification click handler.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationProxyBroadcastReceiver extends BroadcastReceiver {
    static final String MESSAGE = "MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        UmengNotificationClickHandler handler = PushAgent.getInstance(context).getNotificationClickHandler();
        try {
            if (handler != null) {
                handler.handleMessage(context, new UMessage(new JSONObject(intent.getStringExtra(MESSAGE))));
            }
        } catch (JSONException e) {
            // not a message of this SDK
        }
    }
}
