/*
 * Holds a view weakly plus an int tag; running it zeroes pendingTag, removes this runnable's
 * pending callbacks from the still-live view and nulls the view's tag. getPendingTag returns the
 * constructor's tag until the task has run, then 0.
 */
package com.cydezo.biz.sendpanel.giftbag.task;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ViewTagResetTask implements Runnable {

	public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<View> viewRef;
    private int pendingTag = 0;

    public ViewTagResetTask(View view, int tag) {
        this.viewRef = new WeakReference<>(view);

        pendingTag = tag;
    }

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4125, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        this.pendingTag = 0;
        if (this.viewRef != null && this.viewRef.get() != null) {
            this.viewRef.get().removeCallbacks(this);
            this.viewRef.get().setTag(null);
        }
	}

    public int getPendingTag(){
        return this.pendingTag;
    }
}
