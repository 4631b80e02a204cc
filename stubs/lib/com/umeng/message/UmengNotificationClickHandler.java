// Stand-in for the UMeng Push 3.x notification click handler (com.umeng.message.UmengNotificationClickHandler); the default does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
