/*
 * Integer codes naming the thread on which a broadcast callback runs; the receiver subclasses
 * return one from getThreadMode.
 */
package com.jallero.rxbroadcast.component;

/**
 * 广播事件线程回调
 */
public class BroadCastReceiveThreadMode {
    /**
     * 广播事件在转发线程回调
     */
    public final static int THREAD_IMMEDIATE = 0;
    /**
     * 广播事件在IO线程回调
     */
    public final static int THREAD_IO = 1;
    /**
     * 广播事件在异步线程回调
     */
    public final static int THREAD_ASYNC = 2;
    /**
     * Returned by RxBroadcastReceiverBackground.
     */
    public final static int THREAD_COMPUTION = 3;
    /**
     * 广播事件在主线程回调
     */
    public final static int THREAD_MAINTHREAD = 4;
}
