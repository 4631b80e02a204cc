// Stand-in for the UMeng Push 3.x message handler (com.umeng.message.UmengMessageHandler); the default handling keeps nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
