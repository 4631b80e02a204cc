package com.cydezo.biz.sharepanel.anim;

import android.view.View;

/**
 * Task to run the share button out transition
 * 
 *
 */
public final class HideAnimationTask implements Runnable {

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
    HideAnimationTask(final ShareButtonAdapter adapter, final View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void run() {
        adapter.animateOut(view);
    }

}
