package com.dalnolia.live.tv.utils.combo;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Ends a combo window of a gift view: posted after each send with the running combo count and
 * stored as the view's tag under its tag id, it drops that tag when the window runs out, so the
 * next send starts a new combo. A send within the window cancels it and reads {@link #getCount()}.
 */
public class ComboTask implements Runnable {
    private final WeakReference<View> viewRef;
    private final int count;
    private final int tagId;

    protected ComboTask(View view, int count, int tagId) {
        this.viewRef = new WeakReference<>(view);
        this.count = count;
        this.tagId = tagId;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void run() {
        View view = viewRef.get();
        if (view != null && view.getTag(tagId) == this) {
            view.setTag(tagId, null);
        }
    }
}
