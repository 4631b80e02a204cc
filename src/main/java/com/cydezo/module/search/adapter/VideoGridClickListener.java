/*
 * Forwards each click on a video card to VideoResultAdapter.onItemClick. It passes the row
 * position and SearchResultVideo, held in final fields set when the listener was built in this
 * package, plus the clicked view.
 */
package com.cydezo.module.search.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.search.model.SearchResultVideo;

/**
 * 响应视频条目单击行为的事件监听类
 *
 * @see VideoResultAdapter
 */
public final class VideoGridClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VideoResultAdapter adapter;
    private final int position;
    private final SearchResultVideo video;

    VideoGridClickListener(VideoResultAdapter adapter, int position, SearchResultVideo video) {
        this.adapter = adapter;
        this.position = position;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // If PatchProxy reports isSupported, the click stops there and onItemClick is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13105, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onItemClick(position, video, v);
    }
}
