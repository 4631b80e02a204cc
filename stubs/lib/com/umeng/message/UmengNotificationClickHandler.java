// Stand-in for the UMeng Push 3.x notification click handler (com.umeng.message.UmengNotificationClickHandler): a tapped
// message whose after_open is "go_custom" goes to dealWithCustomAction, whose default does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
