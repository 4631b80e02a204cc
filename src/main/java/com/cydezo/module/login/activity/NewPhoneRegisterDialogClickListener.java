/*
 * Click listener tied to one BottomDialog that passes both that dialog and the clicked View to
 * NewPhoneRegisterActivity.onPhotoChoiceClick. The activity can then act on the dialog the click
 * came from.
 */
package com.cydezo.module.login.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BottomDialog;

public final class NewPhoneRegisterDialogClickListener implements OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    private final NewPhoneRegisterActivity activity;
    /**
     * The dialog captured at construction is handed back on every click, so a listener built for
     * one dialog always reports that dialog.
     */
    private final BottomDialog dialog;

    NewPhoneRegisterDialogClickListener(NewPhoneRegisterActivity activity, BottomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 12604, new Class[]{View.class}, Void.TYPE).isSupported) {
            // It is skipped when a Robust patch handles the click.
            return;
        }
        activity.onPhotoChoiceClick(dialog, view);
    }
}
