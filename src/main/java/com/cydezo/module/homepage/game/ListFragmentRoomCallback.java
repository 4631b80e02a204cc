/*
 * Live-room state listener that relays each onLiveRoomState call unchanged to the captured
 * ListFragment's onLiveRoomExposed, passing on its flag, room bean and position.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;

public final class ListFragmentRoomCallback implements LiveRoomStateListener {
    public static ChangeQuickRedirect redirect; // robust
    private final ListFragment fragment;

    ListFragmentRoomCallback(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiveRoomState(boolean isLive, LiveRoomInfoBean bean, int pos) {
        // The boolean travels in the proxy's argument array as a Byte, 1 for true and 0 for false,
        // while the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLive ? (byte) 1 : (byte) 0), bean, Integer.valueOf(pos)}, this, redirect, false, 7772, new Class[]{Boolean.TYPE, LiveRoomInfoBean.class, Integer.TYPE}, Void.TYPE).isSupported) { return; }
        fragment.onLiveRoomExposed(isLive, bean, pos);
    }
}
