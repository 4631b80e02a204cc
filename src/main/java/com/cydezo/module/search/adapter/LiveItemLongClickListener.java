/*
 * Long-press listener that hands its captured position and entry to the static
 * SearchLiveAdapter.onLiveLongClicked and returns its result, which is always true, so the press
 * counts as consumed.
 */
package com.cydezo.module.search.adapter;

import android.view.View;

public final class LiveItemLongClickListener implements View.OnLongClickListener {
    LiveItemLongClickListener(int position, com.cydezo.module.search.model.SearchResultLive live) {
        this.position = position;
        this.live = live;
    }

    @Override
    public boolean onLongClick(android.view.View view) {
        return com.cydezo.module.search.adapter.SearchLiveAdapter.onLiveLongClicked(position, live, view);
    }

    private final int position;
    private final com.cydezo.module.search.model.SearchResultLive live;
}
