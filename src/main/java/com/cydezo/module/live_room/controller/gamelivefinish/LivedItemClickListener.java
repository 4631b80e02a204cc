/*
 * Click listener for the vod layout of the recommendation card. It keeps the owning view and the
 * recommend bound when it was created, and forwards each click to onLivedClick.
 */
package com.cydezo.module.live_room.controller.gamelivefinish;

import android.view.View;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LivedItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameLiveFinishView owner;
    private final AnchorVodList.DataBean.RecommendBean recommend;

    /**
     * A new instance is created on each bind, so the stored recommend is never replaced.
     */
    LivedItemClickListener(GameLiveFinishView owner, AnchorVodList.DataBean.RecommendBean recommend) {
        this.owner = owner;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10086, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // The clicked view is passed along but not used by onLivedClick.
        owner.onLivedClick(recommend, v);
    }
}
