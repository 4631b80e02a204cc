package com.dalnolia.live.tv.utils.combo;

import android.view.View;

import com.dalnolia.live.tv.R;

import java.lang.ref.WeakReference;

/**
 * Ends the old combo window of a gift view: posted after each send with the running combo count
 * and stored as the view's R.id.old_combo_tag, it drops that tag when the window runs out, so the
 * next send starts a new combo. A send within the window cancels it and reads {@link #getCount()}.
 */
public class OldComboTask implements Runnable {
    private final WeakReference<View> viewRef;
    private final int count;

    public OldComboTask(View view, int count) {
        this.viewRef = new WeakReference<>(view);
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void run() {
        View view = viewRef.get();
        if (view != null && view.getTag(R.id.old_combo_tag) == this) {
            view.setTag(R.id.old_combo_tag, null);
        }
    }
}
