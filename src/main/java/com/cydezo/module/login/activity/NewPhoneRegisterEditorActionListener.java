/*
 * Editor-action listener that returns NewPhoneRegisterActivity.onPasswordEditorAction's answer for
 * each IME action on the text field, so the activity decides whether the action is consumed.
 */
package com.cydezo.module.login.activity;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class NewPhoneRegisterEditorActionListener implements OnEditorActionListener {
    public static ChangeQuickRedirect patchRedirect;

    private final NewPhoneRegisterActivity activity;

    NewPhoneRegisterEditorActionListener(NewPhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The primitive action id is boxed into an Integer for the argument array. Integer.TYPE
        // marks that parameter as int, and Boolean.TYPE declares the primitive return.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textView, new Integer(i), keyEvent}, this, patchRedirect, false, 12603, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            // A patched result is unboxed here, and a patch returning anything but a Boolean would
            // fail this cast.
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returning true tells the TextView the action was handled, and false lets its default
        // handling run.
        return activity.onPasswordEditorAction(textView, i, keyEvent);
    }
}
