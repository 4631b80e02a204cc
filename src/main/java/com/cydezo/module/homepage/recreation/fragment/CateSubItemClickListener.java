/*
 * Bridges the LiveRoomListener callback to CateSubConcreteFragment$3. Each live room click is
 * handed, with its LiveRoomInfoBean, to that object's onLiveRoomClick.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveRoomListener;

public final class CateSubItemClickListener implements LiveRoomListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receiver of every click this listener sees; set once in the constructor and never replaced.
     */
    private final CateSubConcreteFragment$3 subFragment;

    CateSubItemClickListener(CateSubConcreteFragment$3 subFragment) {
        this.subFragment = subFragment;
    }

    @Override
    public void onLiveRoomClick(LiveRoomInfoBean liveRoomInfo) {
        // A loaded Robust patch for this method takes over the click and the forward is skipped.
        if (PatchProxy.proxy(new Object[]{liveRoomInfo}, this, changeQuickRedirect, false, 8250, new Class[]{LiveRoomInfoBean.class}, void.class).isSupported) {
            return;
        }
        subFragment.onLiveRoomClick(liveRoomInfo);
    }
}
