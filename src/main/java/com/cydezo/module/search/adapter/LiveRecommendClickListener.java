/*
 * Click listener for a live row's container area. It keeps the adapter, position and entry from
 * bind time and calls onRecommendClicked, which logs event 619 and then opens the room.
 */
package com.cydezo.module.search.adapter;

import android.view.View;

public final class LiveRecommendClickListener implements View.OnClickListener {
    LiveRecommendClickListener(com.cydezo.module.search.adapter.SearchLiveAdapter adapter, int position, com.cydezo.module.search.model.SearchResultLive live) {
        this.adapter = adapter;
        this.position = position;
        this.live = live;
    }

    @Override
    public void onClick(android.view.View view) {
        adapter.onRecommendClicked(position, live, view);
    }

    private final com.cydezo.module.search.adapter.SearchLiveAdapter adapter;
    private final int position;
    private final com.cydezo.module.search.model.SearchResultLive live;
}
