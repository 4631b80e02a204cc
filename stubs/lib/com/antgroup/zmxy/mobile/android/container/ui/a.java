// Stand-in for the Zhima credit container's H5 page fragment (com.antgroup.zmxy.mobile.android.container.ui.a, obfuscated name):
// keeps the event id and result it is handed and does not consume keys.
package com.antgroup.zmxy.mobile.android.container.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public class a extends Fragment {
    private String eventId;
    private Bundle result;

    public void a(String eventId) {
        this.eventId = eventId;
    }

    public void a(Bundle result) {
        this.result = result;
    }

    public boolean a(int keyCode, KeyEvent event) {
        return false;
    }
}
