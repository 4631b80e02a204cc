package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;

/**
 * A countdown that also listens to app broadcasts: add filters with putBroadFilter, register them
 * with commitBroadCast, and handle them in onReciver.
 */
public abstract class ReceiveBroadTimer extends CountDownTimer implements BroadcastListener {

    private final ListBroadCastReceiver receiver;
    private boolean registered;

    public ReceiveBroadTimer(Context context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        receiver = ListBroadCastReceiver.create(context, this);
    }

    public void putBroadFilter(String action) {
        receiver.addAction(action);
    }

    public void commitBroadCast() {
        receiver.register();
        registered = true;
    }

    public void unregisterBroadcast() {
        if (registered) {
            receiver.unregister();
            registered = false;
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
}
