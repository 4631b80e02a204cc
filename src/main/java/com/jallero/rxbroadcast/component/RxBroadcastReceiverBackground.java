/*
 * Receiver base fixing its thread mode to THREAD_COMPUTION for every subclass.
 */
package com.jallero.rxbroadcast.component;

public abstract class RxBroadcastReceiverBackground extends RxBroadcastReceiver {
    @Override
    protected int getThreadMode() {
        return BroadCastReceiveThreadMode.THREAD_COMPUTION;
    }
}
