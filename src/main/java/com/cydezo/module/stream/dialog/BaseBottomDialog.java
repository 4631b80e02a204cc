/*
 * Base for full-width dialogs anchored to the bottom of the screen that can listen for local
 * broadcasts, mainly push-stream model updates. Subclasses supply the layout id, and during
 * onCreate initViews then loadData run in that order. The receiver is created lazily by the first
 * sendBroadcastAction call and must then be registered with startReceiver. Dismissing the dialog
 * unregisters it.
 */
package com.cydezo.module.stream.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.cydezo.module.stream.R;

public abstract class BaseBottomDialog extends Dialog implements BroadcastListener {
    /**
     * Holds the last model delivered by broadcast; it is null until the first one arrives.
     */
    public PushStreamModel pushStreamModel;
    ListBroadCastReceiver broadCastReceiver;
    protected Context context;

    public BaseBottomDialog(Context context) {
        super(context, R.style.dialog_base_bottom);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupWindow(context);
    }
    public void onPushStreamModelReceived() {
    }
    private void setupWindow(Context context) {
        setContentView(View.inflate(context, getLayoutId(), null));
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        initViews();
        // loadData runs after initViews, so it can fill views that already exist.
        loadData();

        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager.LayoutParams lp;
        wm.getDefaultDisplay().getMetrics(metrics);
        lp = getWindow().getAttributes();
        // The width is set to the full display width in pixels, while the height keeps the value
        // from the layout.
        lp.width = metrics.widthPixels;
        window.setAttributes(lp);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void loadData();

    public void sendBroadcastAction(String action) {
        if (broadCastReceiver == null) {
            // initReceiver calls back into this method. This does not loop, because initReceiver
            // assigns the field before making that call.
            initReceiver();
        }
        broadCastReceiver.addAction(action);
    }


    // Creates the receiver and subscribes to push model updates
    private void initReceiver() {
        broadCastReceiver = ListBroadCastReceiver.create(getContext(), this);
        // Every receiver listens for the push-model action, whatever action the caller first asked
        // for.
        sendBroadcastAction("BROAD_ACTION_PUSH_MODEL");
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (action.equals("BROAD_ACTION_PUSH_MODEL")) {
            // The model travels as a Serializable extra under this key; if the extra is missing,
            // the field becomes null.
            pushStreamModel = (PushStreamModel) intent.getSerializableExtra("intent_push_stream_model");
            onPushStreamModelReceived();
        }
    }

    public void startReceiver() {
        // This needs an earlier sendBroadcastAction call, because that is the only place the
        // receiver is created.
        broadCastReceiver.register();
    }

    public void stopReceiver() {
        if (broadCastReceiver != null) {
            broadCastReceiver.unregister();
        }
    }

    @Override
    public void dismiss() {
        stopReceiver();
        super.dismiss();
    }
}
