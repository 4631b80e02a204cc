/*
 * Base FrameLayout that listens for the push-stream-change broadcast through a
 * ListBroadCastReceiver and keeps the latest PushStreamModel for subclasses. The receiver is
 * created lazily by the first dispatchAction call, which also subscribes it to
 * BROAD_ACTION_PUSH_MODEL, and registerReceiver has to come after that. onReceive stores the model
 * from the intent and calls the onPushModelChanged hook, and detaching from the window
 * unregisters.
 */
package com.cydezo.biz.widget.broad;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 子类可继承这个view，处理推流变更广播
 */
public class ReceiveBroadFrameLayout extends FrameLayout implements BroadcastListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 推流model
     */
    public PushStreamModel pushStreamModel;
    /**
     * Null until the first dispatchAction; created once and reused for every later action.
     */
    private ListBroadCastReceiver broadReceiver;

    public ReceiveBroadFrameLayout(Context context) {
        super(context);
    }

    public ReceiveBroadFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceiveBroadFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void dispatchAction(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 5253, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On the first call onReachBottom2 creates the receiver and re-enters this method, which
        // now adds the push-model action; control then returns here to add the caller's action. So
        // dispatchAction("X") on a fresh view adds the push-model action first, then X.
        if (broadReceiver == null) {
            onReachBottom2();
        }
        broadReceiver.addAction(action);
    }

    private void onReachBottom2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        broadReceiver = ListBroadCastReceiver.create(getContext(), this);
        dispatchAction("BROAD_ACTION_PUSH_MODEL"); // 推流变更广播
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, changeQuickRedirect, false, 5255, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (action.equals("BROAD_ACTION_PUSH_MODEL")) {
            // getSerializableExtra returns null when the extra is missing, so the hook can run
            // with a null model.
            pushStreamModel = (PushStreamModel) intent.getSerializableExtra("intent_push_stream_model");
            onPushModelChanged();
        }
    }

    /**
     * 注册
     */
    public void registerReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // broadReceiver is used as is, so dispatchAction must have run at least once before
        // registering.
        broadReceiver.register();
    }

    /**
     * 反注册
     */
    public void unregisterReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check lets detach call this on a view that never dispatched an action.
        if (broadReceiver != null) {
            broadReceiver.unregister();
        }
    }

    /**
     * 处理推流变更
     */
    public void onPushModelChanged() {
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

}
