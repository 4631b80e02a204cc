/*
 * Stateless live-room click callback shared as one instance; each clicked LiveRoomInfoBean goes to
 * the static ListFragment.onLiveRoomClick unless a hotfix patch handles the call.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.game.viewholder.GameFeedViewHolder;

public final class LiveRoomClickListener implements GameFeedViewHolder.OnLiveRoomClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only instance, kept by the private constructor; the class holds no state, so one is
     * enough.
     */
    static final GameFeedViewHolder.OnLiveRoomClickListener instance = new LiveRoomClickListener();

    private LiveRoomClickListener() {
    }

    @Override
    public void onClick(LiveRoomInfoBean liveRoomInfoBean) {
        // When isSupported is true, a patch has handled the click and nothing is forwarded.
        if (!PatchProxy.proxy(new Object[]{liveRoomInfoBean}, this, changeQuickRedirect, false, 7786, new Class[]{LiveRoomInfoBean.class}, Void.TYPE).isSupported) {
            ListFragment.onLiveRoomClick(liveRoomInfoBean);
        }
    }
}
