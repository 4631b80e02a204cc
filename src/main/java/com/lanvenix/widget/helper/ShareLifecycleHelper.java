package com.lanvenix.widget.helper;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs work on a view once it is attached to a window (at once when it already is); work waiting
 * when the view detaches is dropped.
 */
public class ShareLifecycleHelper {
    private final View view;
    private final List<Runnable> pending = new ArrayList<>();
    private boolean attached;

    public ShareLifecycleHelper(View view) {
        this.view = view;
    }

    public void runWhenAttached(Runnable work) {
        if (attached) {
            view.post(work);
        } else {
            pending.add(work);
        }
    }

    public void onAttached() {
        attached = true;
        for (Runnable work : pending) {
            view.post(work);
        }
        pending.clear();
    }

    public void onDetached() {
        attached = false;
        pending.clear();
    }
}
