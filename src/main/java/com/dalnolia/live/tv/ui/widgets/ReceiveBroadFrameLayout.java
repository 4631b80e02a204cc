/*
 * Base FrameLayout for widgets that react to app broadcasts. Subclasses add actions with
 * registerAction and then call startReceiver. The receiver is created on the first add and always
 * subscribes to BROAD_ACTION_PUSH_MODEL. The PushStreamModel extra of that action is stored in the
 * public pushModel field before the onPushModelReceived hook runs. Detaching from the window
 * unregisters the receiver.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.PushStreamModel;

public class ReceiveBroadFrameLayout extends FrameLayout implements BroadcastListener {
    private ListBroadCastReceiver receiver;
    public PushStreamModel pushModel;

    public ReceiveBroadFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ReceiveBroadFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiveBroadFrameLayout(Context context) {
        super(context);
    }

    /**
     * On the first call initReceiver re-enters this method; by then receiver is set, so the
     * recursion stops after one level.
     */
    public void registerAction(String action) {
        if (this.receiver == null) {
            initReceiver();
        }
        this.receiver.addAction(action);
    }

    private void initReceiver() {
        this.receiver = ListBroadCastReceiver.create(getContext(), this);
        registerAction("BROAD_ACTION_PUSH_MODEL");
    }

    @Override
    public void onReceive(String action, Intent data) {
        // Subclasses call super first, so pushModel is already replaced when their own handling
        // runs.
        if (action.equals("BROAD_ACTION_PUSH_MODEL")) {
            this.pushModel = ((PushStreamModel) data.getSerializableExtra("intent_push_stream_model"));
            onPushModelReceived();
        }
    }

    public void onPushModelReceived() {
    }

    /**
     * The receiver exists only after a registerAction call, so calling this first throws a
     * NullPointerException.
     */
    public void startReceiver() {
        this.receiver.register();
    }

    public void stopReceiver() {
        // The null check lets views that never registered an action detach without error.
        if (this.receiver != null) {
            this.receiver.unregister();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopReceiver();
    }

    /**
     * The model is sent as a Serializable extra under intent_push_stream_model, the key onReceive
     * reads back.
     */
    public void sendPushModel(PushStreamModel pushModel) {
        Intent intent = new Intent("BROAD_ACTION_PUSH_MODEL");
        intent.putExtra("intent_push_stream_model", pushModel);
        BroadcastSender.send(intent);
    }
}
