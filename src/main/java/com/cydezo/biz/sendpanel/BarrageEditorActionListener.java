/*
 * Routes editor actions from a text field to SendBarrageView.onEditorAction and returns its
 * boolean unchanged; under Android's listener contract, true tells the text view the action was
 * consumed.
 */
package com.cydezo.biz.sendpanel;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BarrageEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;

    BarrageEditorActionListener(SendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent event) {
        // The int action id is boxed into the argument array, while Integer.TYPE in the type array
        // records the parameter as a primitive.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, Integer.valueOf(i), event}, this, sPatchRedirect, false, 4001, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return this.owner.onEditorAction(view, i, event);
        }
    }
}
