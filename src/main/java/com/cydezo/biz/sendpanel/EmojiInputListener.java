/*
 * Implements the emoji edit text's back callback by forwarding the edit text to
 * SendBarrageView.onCommentClicked, unless a supported patch intercepts it.
 */
package com.cydezo.biz.sendpanel;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public final class EmojiInputListener implements EmojiconEditText.OnBackListener {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;

    EmojiInputListener(SendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void onBack(EditText view) {
        if (PatchProxy.proxy(new Object[]{view}, this, sPatchRedirect, false, 4000, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        // The owner receives the same EditText that raised the back event.
        this.owner.onCommentClicked(view);
    }
}
