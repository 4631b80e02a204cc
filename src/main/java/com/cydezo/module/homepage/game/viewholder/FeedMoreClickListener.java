/*
 * Passes a click on a feed card's more button back to the owning GameFeedViewHolder, together with
 * the feed captured at bind time. The holder's onMoreClick then hands both the view and the feed
 * to its item click listener.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.FeedBean;

public final class FeedMoreClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final GameFeedViewHolder holder;

    private final FeedBean feed;

    FeedMoreClickListener(GameFeedViewHolder holder, FeedBean feed) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7841, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.onMoreClick(feed, v);
    }
}
