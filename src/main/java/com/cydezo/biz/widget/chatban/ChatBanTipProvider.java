/*
 * Supplies the chat-ban popup background resource for a given type through the raw ValueProvider
 * interface. get returns the boxed value from ChatBanHelper.getBackgroundRes.
 */
package com.cydezo.biz.widget.chatban;

import android.content.Context;

public final class ChatBanTipProvider implements ChatBanHelper.ValueProvider {

    private final int tipType;
    private final Context context;

    ChatBanTipProvider(int tipType, Context context) {
        this.tipType = tipType;
        this.context = context;
    }

    @Override
    public Object get() {
        return ChatBanHelper.getBackgroundRes(tipType, context);
    }

}
