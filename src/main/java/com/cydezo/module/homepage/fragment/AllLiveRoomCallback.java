/*
 * Receives a live-room state result, made up of a success flag, the room info and a list position,
 * and passes all three unchanged to AllLiveFragment.onLiveRoomState.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;

public final class AllLiveRoomCallback implements LiveRoomStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AllLiveFragment fragment;

    AllLiveRoomCallback(AllLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiveRoomState(boolean success, LiveRoomInfoBean roomInfoBean, int position) {
        // The boolean is packed as a Byte of 1 or 0 in the argument array given to the patch
        // proxy; when no patch claims the call, the plain boolean is forwarded.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), roomInfoBean, new Integer(position)}, this, changeQuickRedirect, false, 7606, new Class[]{Boolean.TYPE, LiveRoomInfoBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.onLiveRoomState(success, roomInfoBean, position);
    }
}
