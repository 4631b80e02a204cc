/*
 * An editor action listener. It hands each IME action to TakeTopicActivity.onEditorAction, adding
 * the EditText captured at construction, and returns the activity's answer on whether the action
 * was handled.
 */
package com.cydezo.module.awesome.activity;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class TakeTopicEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeTopicActivity activity;
    /**
     * This stored field can differ from the TextView Android passes in. Both are forwarded, so the
     * activity can use either one.
     */
    private final EditText editText;

    TakeTopicEditorActionListener(TakeTopicActivity takeTopicActivity, EditText editText) {
        this.activity = takeTopicActivity;
        this.editText = editText;
    }

    /**
     * Following Android's contract, i is the action id, and keyEvent may be null when the action
     * comes from the IME rather than a key press.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, Integer.valueOf(i), keyEvent}, this, changeQuickRedirect, false, 6413, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            // The patch's result is unboxed to boolean, so a patch must supply a non-null Boolean.
            return (Boolean) result.result;
        }
        // Returning true tells Android the action was consumed. False lets the default handling
        // run.
        return this.activity.onEditorAction(this.editText, textView, i, keyEvent);
    }
}
