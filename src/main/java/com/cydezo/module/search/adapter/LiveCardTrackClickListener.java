/*
 * Forwards each click on a live card to the adapter's onItemClick. It passes the row position and
 * SearchResultLive, held in final fields set when the listener was built, along with the clicked
 * view.
 */
package com.cydezo.module.search.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.search.model.SearchResultLive;

/**
 * 响应房间条目单击行为的事件监听类
 *
 * @see LiveResultAdapter
 */
public final class LiveCardTrackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveResultAdapter adapter;
    private final int position;
    private final SearchResultLive live;

    LiveCardTrackClickListener(LiveResultAdapter adapter, int position, SearchResultLive live) {
        this.adapter = adapter;
        this.position = position;
        this.live = live;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy reports isSupported, the click ends there and onItemClick is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13043, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onItemClick(position, live, v);
    }
}
