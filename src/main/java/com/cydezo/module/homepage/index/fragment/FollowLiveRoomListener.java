/*
 * Receives live-room visibility changes and passes the in-view flag, room and index straight to
 * reportExpose on the IndexFollowFragment given at construction.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import com.cydezo.module.homepage.listener.LiveRoomStateListener;

public final class FollowLiveRoomListener implements LiveRoomStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IndexFollowFragment fragment;

    FollowLiveRoomListener(IndexFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiveRoomState(boolean inView, LiveRoomInfoBean live, int index) {
        // The boolean travels to PatchProxy as a Byte of 1 or 0, while the Class array still
        // declares boolean.class; keep the two arrays aligned if parameters change.
        if (PatchProxy.proxy(new Object[]{new Byte(inView ? (byte) 1 : (byte) 0), live, new Integer(index)}, this,
                changeQuickRedirect, false, 7925, new Class[]{boolean.class, LiveRoomInfoBean.class, int.class},
                void.class).isSupported) {
            return;
        }
        fragment.reportExpose(inView, live, index);
    }
}
