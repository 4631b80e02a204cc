/*
 * Receiver base fixing its thread mode to THREAD_ASYNC for every subclass.
 */
package com.jallero.rxbroadcast.component;

public abstract class RxBroadcastReceiverAsync extends RxBroadcastReceiver {
    @Override
    protected int getThreadMode() {
        return BroadCastReceiveThreadMode.THREAD_ASYNC;
    }
}
