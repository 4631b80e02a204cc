/*
 * Receives the barrage panel's send event and forwards the view, input field, two flags, text
 * attributes and type unchanged to TakeActivity.onSendDanmuClick.
 */
package com.cydezo.module.stream.activity;

import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.barrage.BarragePanel;

import la.ixlevel.live.proto.gateway.TextAttribe;

public final class EditTextAttribClickListener implements BarragePanel.BarrageSendListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    EditTextAttribClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, EditText editText, boolean flag, boolean otherFlag, TextAttribe attribute, int type) {
        // For the Robust hook each boolean is passed as byte 1 for true or 0 for false while the
        // class array declares Boolean.TYPE; the call below still receives the real booleans.
        if (!PatchProxy.proxy(new Object[]{view, editText, flag ? (byte) 1 : (byte) 0, otherFlag ? (byte) 1 : (byte) 0, attribute, type}, this, changeQuickRedirect, false, 14035, new Class[]{View.class, EditText.class, Boolean.TYPE, Boolean.TYPE, TextAttribe.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.activity.onSendDanmuClick(view, editText, flag, otherFlag, attribute, type);
        }
    }
}
