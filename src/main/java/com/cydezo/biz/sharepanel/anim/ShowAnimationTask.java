package com.cydezo.biz.sharepanel.anim;

import android.view.View;

/**
 * Task to run the share button in transition
 *
 */
public final class ShowAnimationTask implements Runnable {

    private final ShareButtonAdapter adapter;
    private final View view;

    /**
     * Constructor
     *
     * @param adapter
     *            the adapter
     * @param view
     *            the view
     */
    ShowAnimationTask(final ShareButtonAdapter adapter, final View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        adapter.animateIn(view);
    }
}
