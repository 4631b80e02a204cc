/*
 * A topic click callback. It forwards the clicked position and Topic from TopicAdapter to
 * TakeTopicActivity.onTopicSelected.
 */
package com.cydezo.module.awesome.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.awesome.adapter.TopicAdapter;

import la.ixlevel.live.models.Topic;

public final class TakeTopicItemClickListener implements TopicAdapter.TopicClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the activity stays reachable for as long as the adapter keeps this
     * listener.
     */
    private final TakeTopicActivity activity;

    TakeTopicItemClickListener(TakeTopicActivity takeTopicActivity) {
        this.activity = takeTopicActivity;
    }

    @Override
    public void onTopicClick(int i, Topic topic) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i), topic}, this, changeQuickRedirect, false, 6414, new Class[]{Integer.TYPE, Topic.class}, Void.TYPE).isSupported) {
            // Both the position and the Topic are passed as the adapter supplied them. The
            // listener neither checks nor changes them.
            this.activity.onTopicSelected(i, topic);
        }
    }
}
