package com.obrora;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;

/**
 * A DialogFragment that listens to app broadcasts: add filters with putBroadFilter, register them
 * with commitBroadCast, and handle them in onReciver. The receiver goes when the fragment does.
 */
public class ReceiveDialogFragment extends DialogFragment implements BroadcastListener {

    private ListBroadCastReceiver receiver;
    private boolean registered;

    public void putBroadFilter(String action) {
        if (receiver == null) {
            receiver = ListBroadCastReceiver.create(getActivity(), this);
        }
        receiver.addAction(action);
    }

    public void commitBroadCast() {
        if (receiver != null && !registered) {
            receiver.register();
            registered = true;
        }
    }

    public void sendBroadCastFilter(String action) {
        BroadcastHelper.sendAction(action);
    }

    public void sendBroadCastIntent(Intent intent) {
        BroadcastHelper.sendIntent(intent);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        onReciver(action, intent);
    }

    public void onReciver(String filter, Intent intent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registered) {
            receiver.unregister();
            registered = false;
        }
    }
}
