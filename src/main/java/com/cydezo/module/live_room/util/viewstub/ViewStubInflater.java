/*
 * Inflates a ViewStub and hands the resulting view to a callback after a post to the view's
 * message queue. inflate records the stub's id in a shared static list, attaches an
 * InflateListener and inflates. onInflated then drops the id, stores the view and posts an
 * InflateRunnable. When that runnable runs, reset invokes the holder's callback and clears the
 * holder.
 */
package com.cydezo.module.live_room.util.viewstub;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ViewStubInflater {
    public static ChangeQuickRedirect changeQuickRedirect;
    //避免重复填充ViewStub
    private static List<Integer> inflatedIds = new ArrayList<>(); //填充ID列表

    public static void inflate(ViewStubHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, null, changeQuickRedirect, true, 12120, new Class[]{ViewStubHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder == null) {
            return;
        }
        // A ViewStub's parent becomes null once it has replaced itself with its layout, so a stub
        // that is already inflated is skipped here.
        if (holder.stub == null || holder.stub.getParent() == null) { //未设置stub或已填充
            return;
        }
        holder.viewId = holder.stub.getId();
        if (isInflated(holder.viewId)) {
            return;
        }
        inflatedIds.add(holder.viewId);
        holder.stub.setOnInflateListener(new InflateListener(holder));
        // ViewStub.inflate calls the listener before returning, so onInflated has already run by
        // the time this returns.
        holder.stub.inflate();
    }

    static final void onInflated(ViewStubHolder holder, ViewStub stub, View view) {
        inflatedIds.remove(holder.viewId);
        holder.view = view;
        holder.showTask = new InflateRunnable(holder);
        // The callback is deferred with post rather than run here, so it fires after the current
        // inflate call has finished.
        holder.view.post(holder.showTask);
    }

    static final void reset(ViewStubHolder holder) {
        holder.view.removeCallbacks(holder.showTask); //执行事件已完所以removeCallbacks
        // holder.callback must be set before inflate, because it is called here without a null
        // check.
        holder.callback.accept(holder.view);//回调accept
        // Fields are cleared only after the callback, so the callback still sees holder.view set.
        holder.viewId = null;
        holder.view = null;
        holder.showTask = null;
    }

    /**
     * True only between inflate registering the id and onInflated removing it.
     */
    public static boolean isInflated(@IdRes int viewId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewId}, null, changeQuickRedirect, true, 12121, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return inflatedIds.contains(viewId);
    }
}
