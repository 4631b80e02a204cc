/*
 * Adapts LiveRoomStateListener callbacks onto a FirstLevelFragment by passing each onLiveRoomState
 * call unchanged to onLiveRoomShown. The call is skipped when an installed Robust patch for the
 * method reports that it handled it.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;

public final class LiveRoomForwarder implements LiveRoomStateListener {
    private final FirstLevelFragment fragment;

    public static ChangeQuickRedirect patchRedirect;

    LiveRoomForwarder(FirstLevelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiveRoomState(boolean shown, LiveRoomInfoBean liveRoomInfoBean, int liveRoomId) {
        // Robust's proxy takes an Object array, so the boolean is boxed as a Byte of 1 or 0.
        if (!PatchProxy.proxy(new Object[]{new Byte(shown ? (byte) 1 : (byte) 0), liveRoomInfoBean, new Integer(liveRoomId)}, this, patchRedirect, false, 7648,
                new Class[]{Boolean.TYPE, LiveRoomInfoBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            fragment.onLiveRoomShown(shown, liveRoomInfoBean, liveRoomId);
        }
    }
}
