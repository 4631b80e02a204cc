/*
 * Back-key callback from the emoji-capable edit field that passes that field to onCommentBack on
 * the owning NewSendBarrageView.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * 文件NewSendBarrageView.java的匿名类
 */
public final class NewSendBarrageTextListener implements EmojiconEditText.OnBackListener {
    public static ChangeQuickRedirect redirectData;
    private final NewSendBarrageView owner;

    NewSendBarrageTextListener(NewSendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void onBack(EditText editText) {
        // A patch handling this method receives the EditText and replaces the owner call.
        if (PatchProxy.proxy(new Object[]{editText}, this, redirectData, false, 9741, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.onCommentBack(editText);
    }
}
