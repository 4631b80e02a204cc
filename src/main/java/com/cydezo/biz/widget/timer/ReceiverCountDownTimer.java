/*
 * Adds a lazily created broadcast receiver to an Android CountDownTimer and passes the timer
 * itself as the listener. The first sendAction call creates the receiver and subscribes it to a
 * default push action before adding the requested one, and pauseReceiver unregisters it. onReceive
 * does nothing unless a subclass overrides it.
 */
package com.cydezo.biz.widget.timer;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;

/**
 * 带广播接收器的倒计时器
 */

public abstract class ReceiverCountDownTimer extends CountDownTimer implements BroadcastListener {

    private ListBroadCastReceiver receiver;
    public Context context;

    public ReceiverCountDownTimer(Context context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    /**
     * 注册接收指定广播
     * 
     * @param action
     */
    public void sendAction(String action){
        if(receiver == null){
            registerReceiver();
        }
        receiver.addAction(action);
    }

    /**
     * 注册默认推送广播
     */
    private void registerReceiver() {
        // The receiver is assigned before the nested sendAction call, so that call finds it
        // non-null and adds the action instead of registering again.
        receiver = ListBroadCastReceiver.create(context, this);
        sendAction("BROAD_ACTION_PUSH_MODEL");
    }

    /**
     * Needs an earlier sendAction call, because that is the only place the receiver is created.
     */
    public void unregisterReceiver() {
        receiver.unregister();
    }

    /**
     * 暂停接收广播
     */
    public void pauseReceiver() {
        if (receiver != null) {
            receiver.unregister();
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
    }

}
