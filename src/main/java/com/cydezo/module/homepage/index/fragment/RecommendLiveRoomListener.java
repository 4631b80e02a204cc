/*
 * Receives live-room visibility changes and forwards the flag, room and index to reportLiveRoom on
 * the RecommendTabFragment held since construction.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import com.cydezo.module.homepage.listener.LiveRoomStateListener;

public final class RecommendLiveRoomListener implements LiveRoomStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecommendTabFragment fragment;

    RecommendLiveRoomListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiveRoomState(boolean inView, LiveRoomInfoBean live, int index) {
        // PatchProxy gets the flag as a Byte of 1 for true and 0 for false; the Class array keeps
        // boolean.class, and both arrays follow the parameter order.
        if (PatchProxy.proxy(new Object[]{new Byte(inView ? (byte) 1 : (byte) 0), live, new Integer(index)}, this,
                changeQuickRedirect, false, 8013, new Class[]{boolean.class, LiveRoomInfoBean.class, int.class},
                void.class).isSupported) {
            return;
        }
        fragment.reportLiveRoom(inView, live, index);
    }
}
