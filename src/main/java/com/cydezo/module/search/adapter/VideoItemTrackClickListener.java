/*
 * Listener bound to a card's container by SearchVideoAdapter. Each click calls reportVideoTap with
 * the captured position and video, which logs the event and then tries to open the player.
 */
package com.cydezo.module.search.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.search.model.SearchResultVideo;

/**
 * 响应视频项目推荐（追踪）行为的事件监听类
 */
public final class VideoItemTrackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SearchVideoAdapter adapter;
    private final SearchResultVideo video;
    private final int position;

    VideoItemTrackClickListener(SearchVideoAdapter adapter, int position, SearchResultVideo video) {
        this.adapter = adapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy reports isSupported, the click stops there and reportVideoTap is not
        // called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13055, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.reportVideoTap(position, video, v);
    }
}
