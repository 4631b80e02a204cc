/*
 * Stateless callback for clicks on feed items, shared as one instance, that passes the clicked
 * View and FeedBean to the static ListFragment.openFeedDetail.
 */
package com.cydezo.module.homepage.game;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.FeedBean;
import com.cydezo.module.homepage.game.adapter.HomeMultiTypeAdapter;

public final class FeedClickListener implements HomeMultiTypeAdapter.FeedClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The class has no fields, so one instance serves every feed item.
     */
    static final HomeMultiTypeAdapter.FeedClickListener instance = new FeedClickListener();

    private FeedClickListener() {
    }

    @Override
    public void onClick(View view, FeedBean feedBean) {
        // Both arguments go to the patch hook in declaration order; when no patch handles the
        // call, it reaches openFeedDetail.
        if (!PatchProxy.proxy(new Object[]{view, feedBean}, this, changeQuickRedirect, false, 7782, new Class[]{View.class, FeedBean.class}, Void.TYPE).isSupported) {
            ListFragment.openFeedDetail(view, feedBean);
        }
    }
}
