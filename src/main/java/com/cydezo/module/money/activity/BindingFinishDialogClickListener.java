/*
 * Sends a dialog button press, together with a Uri fixed at construction, to
 * BindingFinishActivity.onSaveDialogClick.
 */
package com.cydezo.module.money.activity;

import android.content.DialogInterface;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BindingFinishActivity 的弹框按钮点击
 */
public final class BindingFinishDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BindingFinishActivity activity;
    /**
     * Fixed for the listener's lifetime; acting on a different Uri needs a new listener.
     */
    private final Uri uri;

    BindingFinishDialogClickListener(BindingFinishActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int button index is boxed into the argument array, while int.class keeps the
        // primitive type in the signature array that PatchProxy matches.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12842,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // The button index goes through unchanged, so the activity alone decides what each button
        // does.
        activity.onSaveDialogClick(uri, dialog, which);
    }
}
