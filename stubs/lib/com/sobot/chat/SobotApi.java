// Stand-in for the Sobot customer-service SDK's entry point (not served): like the SDK, startSobotChat opens the
// SDK's own chat screen (SobotChatActivity) for the asker's uid and name; no customer-service server can be reached
// here, so that screen only says so.
package com.sobot.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.model.Information;

public class SobotApi {

    public static void startSobotChat(Context context, Information information) {
        Intent intent = new Intent(context, SobotChatActivity.class)
                .putExtra(SobotChatActivity.EXTRA_UID, information.getUid())
                .putExtra(SobotChatActivity.EXTRA_UNAME, information.getUname());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
