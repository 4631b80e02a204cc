/*
 * Receiver base fixing its thread mode to THREAD_MAINTHREAD for every subclass.
 */
package com.jallero.rxbroadcast.component;

public abstract class RxBroadcastReceiverMainThread extends RxBroadcastReceiver {
    @Override
    protected int getThreadMode() {
        return BroadCastReceiveThreadMode.THREAD_MAINTHREAD;
    }
}
