/*
 * Click listener that dismisses whatever dialog it is attached to, shared as one stateless
 * instance; ReportDialog binds it to its cancel button.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The private constructor keeps this field the only instance.
     */
    static final DialogInterface.OnClickListener dismissListener = new DismissOnClickListener();

    private DismissOnClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, quickRedirect, false, 11767, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // The button index is passed along, but dismissDialog ignores it.
        ReportDialog.dismissDialog(dialog, which);
    }
}
