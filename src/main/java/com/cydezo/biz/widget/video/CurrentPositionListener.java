package com.cydezo.biz.widget.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless singleton. It forwards each playback position from the player callback to
 * OneVideoView.postRoomEvent.
 */
public final class CurrentPositionListener implements tv.danmaku.ijk.media.widget.c_2.a_2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static final tv.danmaku.ijk.media.widget.c_2.a_2 INSTANCE = new CurrentPositionListener();

    private CurrentPositionListener() {}

    @Override
    public void a(long currentPosition) {
        if (!PatchProxy.proxy(new Object[]{new Long(currentPosition)}, this, changeQuickRedirect, false, 5771, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            OneVideoView.postRoomEvent(currentPosition);
        }
    }
}
