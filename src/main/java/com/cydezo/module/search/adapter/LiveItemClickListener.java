/*
 * Click listener bound to one live row. It forwards the captured position and entry, plus the
 * clicked view, to the adapter's onItemClicked, which logs the click and opens the room.
 */
package com.cydezo.module.search.adapter;

import android.view.View;

public final class LiveItemClickListener implements View.OnClickListener {
    LiveItemClickListener(com.cydezo.module.search.adapter.SearchLiveAdapter adapter, int position, com.cydezo.module.search.model.SearchResultLive live) {
        this.adapter = adapter;
        this.position = position;
        this.live = live;
    }

    @Override
    public void onClick(android.view.View view) {
        adapter.onItemClicked(position, live, view);
    }

    private final com.cydezo.module.search.adapter.SearchLiveAdapter adapter;
    private final int position;
    private final com.cydezo.module.search.model.SearchResultLive live;
}
