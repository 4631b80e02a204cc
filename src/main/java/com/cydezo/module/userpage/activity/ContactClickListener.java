/*
 * Click listener that passes each click, with its View, straight to ContactActivity.onBackClick.
 */
package com.cydezo.module.userpage.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContactClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A strong reference, so the activity stays reachable for as long as a view keeps this
     * listener.
     */
    private final ContactActivity activity;

    ContactClickListener(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    @Override
    public void onClick(View view) {
        // The clicked View goes into the argument array so a patch can act on it; with no patch,
        // onBackClick receives it unchanged.
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 15467, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.onBackClick(view);
        }
    }
}
