// Stand-in for the Sobot customer-service SDK's chat screen (com.sobot.chat.activity.SobotChatActivity, opened by
// SobotApi.startSobotChat with the asker's uid and name): no customer-service server can be reached here, so the
// screen only says so in one line.
package com.sobot.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SobotChatActivity extends Activity {
    public static final String EXTRA_UID = "sobot_uid";
    public static final String EXTRA_UNAME = "sobot_uname";
    public static final String NO_SERVER = "No customer-service server is reachable here";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView line = new TextView(this);
        line.setText(NO_SERVER);
        setContentView(line);
    }
}
