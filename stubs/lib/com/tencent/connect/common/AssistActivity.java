// Stand-in for the QQ open SDK's helper screen (com.tencent.connect.common.AssistActivity): there is no QQ client here, so it closes at once.
package com.tencent.connect.common;

import android.app.Activity;
import android.os.Bundle;

public class AssistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
