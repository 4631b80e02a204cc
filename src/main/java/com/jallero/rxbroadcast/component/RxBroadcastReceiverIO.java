/*
 * Receiver base fixing its thread mode to THREAD_IO for subclasses.
 */
package com.jallero.rxbroadcast.component;

public abstract class RxBroadcastReceiverIO extends RxBroadcastReceiver {
    @Override
    protected int getThreadMode() {
        return BroadCastReceiveThreadMode.THREAD_IO;
    }
}
