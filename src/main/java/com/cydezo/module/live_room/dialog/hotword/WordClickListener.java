/*
 * Sends a click on a hot-word row to HotWordAdapter.onItemClicked, along with the position that
 * was fixed when the row was bound.
 */
package com.cydezo.module.live_room.dialog.hotword;

import android.view.View;

public final class WordClickListener implements View.OnClickListener {
    private final HotWordAdapter adapter;
    private final int position;

    WordClickListener(HotWordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClicked(position, v);
    }
}
