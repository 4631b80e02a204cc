// Stand-in for the Lebo cast SDK's cast window (com.hpplay.link.HpplayLinkActivity, opened by "hpplay.intent.action.link"):
// a screen that is known while it is open and can be dismissed.
package com.hpplay.link;

import android.app.Activity;
import android.os.Bundle;

public class HpplayLinkActivity extends Activity {
    public static HpplayLinkActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void dismissWindow() {
        finish();
    }
}
