/*
 * Sends and subscribes to in-process broadcasts through the LocalBroadcastManager of the
 * application object, so delivery stays inside the app. registerListener builds a
 * ListBroadCastReceiver, fills its filter and registers it; the caller keeps the returned receiver
 * to unregister later.
 */
package com.dalnolia.live.tv.boradcast;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;

import java.lang.ref.WeakReference;

public final class BroadcastHelper {
    public static void sendAction(String action) {
        // When the Robust PatchProxy reports a replacement as supported, the body is skipped;
        // every method here starts with this guard.
        if (PatchProxy.proxy(new Object[]{action}, null, patchRedirect, true, 1, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(new Intent(action));
    }

    public static void sendIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, null, patchRedirect, true, 2, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);
    }

    public static ListBroadCastReceiver registerListener(BroadcastListener listener, String... ts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener, ts}, null, patchRedirect, true, 3,
                new Class[]{BroadcastListener.class, String[].class}, ListBroadCastReceiver.class);
        if (result.isSupported) {
            return (ListBroadCastReceiver) result.result;
        }
        // get() is called at once, so the receiver holds the listener itself.
        WeakReference<BroadcastListener> weakReference = new WeakReference<BroadcastListener>(listener);
        ListBroadCastReceiver receiver = ListBroadCastReceiver.create(BaseApplication.getApplication(), weakReference.get());
        // A null action array leaves the receiver unregistered; an empty array registers a filter
        // with no actions, which matches nothing.
        if (ts != null) {
            for (String action : ts) {
                receiver.addAction(action);
            }
            receiver.register();
        }
        return receiver;
    }

    public static ChangeQuickRedirect patchRedirect;
}
