/*
 * Long-press listener for a live card cover. It passes the position, the SearchResultLive and the
 * pressed view to the static LiveResultAdapter.onCoverLongClick and returns that boolean, which
 * Android reads as whether the long press was consumed.
 */
package com.cydezo.module.search.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.search.model.SearchResultLive;

/**
 * 响应直播封面长按操作的事件监听类
 *
 * @see LiveResultAdapter
 */
public final class LiveCardLongClickListener implements View.OnLongClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int position;
    private final SearchResultLive live;

    LiveCardLongClickListener(int position, SearchResultLive live) {
        this.position = position;
        this.live = live;
    }

    @Override
    public boolean onLongClick(View v) {
        // A supported PatchProxy result supplies the boolean instead, and onCoverLongClick is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13044, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return LiveResultAdapter.onCoverLongClick(position, live, v);
    }
}
