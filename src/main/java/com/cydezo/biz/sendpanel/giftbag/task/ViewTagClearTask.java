/*
 * Runnable that, when run, resets its stored tag value to 0, cancels any queued posts of itself on
 * the view and sets the view's tag to null. The view is held through a WeakReference, so nothing
 * is done if it has already been collected.
 */
package com.cydezo.biz.sendpanel.giftbag.task;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ViewTagClearTask implements Runnable {
	public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<View> viewRef;
    private int pendingTag = 0;

    public ViewTagClearTask(View view, int tag) {
        this.viewRef = new WeakReference<>(view);
        pendingTag = tag;
    }

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4124, new Class[0], Void.TYPE).isSupported) {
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
