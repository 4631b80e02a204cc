/*
 * Click handler for one emoji grid cell. It holds that cell's value, which is either emoji text or
 * "/DEL", and passes it to the grid adapter's selectEmoji on every tap.
 */
package com.cydezo.biz.sendpanel.emoji;

import android.view.View;

public final class EmojiClickListener implements View.OnClickListener {

    private final String emoji;

    private final EmojiPageFragment.EmojiGridAdapter adapter;

    EmojiClickListener(final EmojiPageFragment.EmojiGridAdapter adapter, final String emoji) {
        this.adapter = adapter;
        this.emoji = emoji;
    }

    @Override
    public void onClick(View v) {
        adapter.selectEmoji(emoji, v);
    }

}
