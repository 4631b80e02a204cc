/*
 * Click listener made for one emoji cell; it keeps the adapter and that cell's text so a tap calls
 * the adapter's selection with the text and the tapped view.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.view.View;

public final class EmojiItemClickListener implements View.OnClickListener {

    private final EmojiSendView.EmojiGridAdapter listener;
    private final String text;

    EmojiItemClickListener(final EmojiSendView.EmojiGridAdapter listener, final String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onClick(final View v) {
        listener.selectEmoji(text, v);
    }

}
