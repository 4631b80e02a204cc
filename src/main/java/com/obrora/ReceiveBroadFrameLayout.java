/*
 * Base frame layout that lets subclass views listen for named app broadcasts through one lazily
 * created ListBroadCastReceiver. Subclasses call sendAction for each action and then
 * startReceiving; matching broadcasts arrive in onReceive. The receiver is unregistered when the
 * view leaves its window. Every receiver also hears the push model action, which stores the model
 * and calls the onPushModelChanged hook.
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.boradcast.BroadcastCallback;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.PushStreamModel;

public class ReceiveBroadFrameLayout extends FrameLayout implements BroadcastCallback {
    ListBroadCastReceiver broadcastReceiver;


    public ReceiveBroadFrameLayout(Context context) {
        super(context);
    }

    public ReceiveBroadFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiveBroadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * The first call creates the receiver. initReceiver calls back into sendAction, and that
     * nested call works because the field is already set.
     */
    public void sendAction(String action) {
        if (broadcastReceiver == null) {
            initReceiver();
        }
        broadcastReceiver.addAction(action);
    }

    /**
     * Because this method is private, a subclass method with the same name, such as
     * PlaySettingView.initReceiver, does not replace it.
     */
    private void initReceiver() {
        broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);

        sendAction("BROAD_ACTION_PUSH_MODEL");
    }

    @Override
    public void onReceive(String name, Intent intent) {
        if (name.equals("BROAD_ACTION_PUSH_MODEL")) {
            pushStreamModel = (PushStreamModel) intent.getSerializableExtra("intent_push_stream_model");
            onPushModelChanged();
        }
    }

    /**
     * Precondition: sendAction has been called at least once; otherwise broadcastReceiver is still
     * null.
     */
    public void startReceiving() {
        broadcastReceiver.register();
    }

    public void stopReceiving() {
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }
    }

    PushStreamModel pushStreamModel;

    public void onPushModelChanged() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopReceiving();
    }

    /**
     * Sends the model under the same action and extra key that onReceive reads, so any view of
     * this type that has started receiving picks it up.
     */
    public void broadcastPushModel(PushStreamModel pushStreamModel) {
        Intent intent = new Intent("BROAD_ACTION_PUSH_MODEL");
        intent.putExtra("intent_push_stream_model", pushStreamModel);
        BroadcastHelper.sendIntent(intent);
    }
}
