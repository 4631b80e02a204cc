// Stand-in for the Sobot customer-service SDK's entry point (not served): no customer-service server can be reached
// here, so the chat is not opened; the request is logged.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public class SobotApi {

    public static void startSobotChat(Context context, Information information) {
        Log.w("SobotApi", "no customer-service server here; chat not opened for uid " + information.getUid());
    }
}
