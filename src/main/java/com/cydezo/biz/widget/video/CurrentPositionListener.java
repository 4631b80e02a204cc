/*
 * Forwards each player-manager position callback to OneVideoView.postRoomEvent, unless the
 * PatchProxy check takes the call instead.
 */
package com.cydezo.biz.widget.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CurrentPositionListener implements tv.danmaku.ijk.media.widget.PlayerManager.OnPositionListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds no state, so this one shared instance, the only one the private constructor allows,
     * serves every registration.
     */
    static final tv.danmaku.ijk.media.widget.PlayerManager.OnPositionListener INSTANCE = new CurrentPositionListener();

    private CurrentPositionListener() {}

    @Override
    public void onPosition(long currentPosition) {
        if (!PatchProxy.proxy(new Object[]{new Long(currentPosition)}, this, changeQuickRedirect, false, 5771, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            OneVideoView.postRoomEvent(currentPosition);
        }
    }
}
