/*
 * Holds WebViewMessages in arrival order in one lazily created, process-wide queue.
 * BridgeRegistry.handleLogin adds to it, and other code can check it, read it or clear it.
 */
package com.cydezo.biz_webview.message;

import java.util.LinkedList;

public class MessageQueue {

    private static final String EMPTY_TAG = "";

    private static MessageQueue instance;

    private LinkedList<WebViewMessage> messages;

    private MessageQueue() {
        messages = new LinkedList<>();
    }

    /**
     * Creates the single instance on first call. The lock on the class is the same monitor that
     * the instance methods use.
     */
    public static synchronized MessageQueue getInstance() {
        if (instance == null) {
            instance = new MessageQueue();
        }
        return instance;
    }

    public void enqueue(WebViewMessage message) {
        // Every mutating or checking method locks MessageQueue.class, so they stay serialized with
        // each other and with getInstance.
        synchronized (MessageQueue.class) {
            messages.addLast(message);
        }
    }

    public boolean hasMessages() {
        synchronized (MessageQueue.class) {
            return messages != null && !messages.isEmpty();
        }
    }

    public LinkedList<WebViewMessage> getMessages() {
        return messages;
    }

    /**
     * Clearing an empty queue does nothing.
     */
    public void clear() {
        synchronized (MessageQueue.class) {
            if (messages != null && !messages.isEmpty()) {
                messages.clear();
            }
        }
    }
}
