/*
 * Wraps one IntentFilter and one listener around the process-wide LocalBroadcastManager. Callers
 * add actions, then call register; each matching broadcast is passed on to the listener as its
 * action and Intent until unregister is called.
 */
package com.dalnolia.live.tv.boradcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;

import java.lang.ref.WeakReference;

public class ListBroadCastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;
    BroadcastListener listener;
    LocalBroadcastManager broadcastManager;
    IntentFilter intentFilter;

    /**
     * Leaves every field null, so addAction, register, unregister and onReceive need the
     * two-argument constructor or create.
     */
    public ListBroadCastReceiver() {
    }

    public ListBroadCastReceiver(Context context, BroadcastListener listener) {
        this.listener = listener;
        intentFilter = new IntentFilter();
        // A null context falls back to the application context, since LocalBroadcastManager needs
        // one to obtain its single instance.
        if (context == null) {
            context = BaseApplication.getContext();
        }
        WeakReference<Context> weakReference = new WeakReference<Context>(context);
        broadcastManager = LocalBroadcastManager.getInstance(weakReference.get());
    }

    public void addAction(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, patchRedirect, false, 4, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Call before register: LocalBroadcastManager reads the filter's actions when it
        // registers, so later additions are not matched.
        intentFilter.addAction(action);
    }

    public void register() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5, new Class[0], void.class).isSupported) {
            return;
        }
        broadcastManager.registerReceiver(this, intentFilter);
    }

    public static ListBroadCastReceiver create(Context context, BroadcastListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, listener}, null, patchRedirect, true, 6,
                new Class[]{Context.class, BroadcastListener.class}, ListBroadCastReceiver.class);
        if (result.isSupported) {
            return (ListBroadCastReceiver) result.result;
        }
        return new ListBroadCastReceiver(context, listener);
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7, new Class[0], void.class).isSupported) {
            return;
        }
        // Removes this receiver from every action it was registered for.
        broadcastManager.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 8,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Runs on the main thread, where LocalBroadcastManager dispatches; the action is read from
        // the Intent so one listener can branch on it.
        listener.onReceive(intent.getAction(), intent);
    }
}
