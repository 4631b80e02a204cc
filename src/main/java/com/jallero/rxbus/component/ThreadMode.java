package com.jallero.rxbus.component;

/**
 * 事件线程回调
 */
public enum ThreadMode {
    /**
     * Subscriber will be called in IO thread.
     */
    IO,
    /**
     * Subscriber will be called in the same thread which is posting the event.
     */
    POSTING,
    /**
     * Subscriber will be called in Android's main thread (UI thread).
     */
    MAIN,
    /**
     * Subscriber will be called in a new background thread.
     */
    BACKGROUND,
    /**
     * Subscriber will be called in a computation thread.
     */
    ASYNC
}
