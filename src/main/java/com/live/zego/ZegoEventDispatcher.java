/*
 * Keeps a static list of listeners, guarded by the class lock, and sends each integer state to
 * every registered listener in the order they registered.
 */
package com.live.zego;

import java.util.ArrayList;

/**
 * Static registry that delivers state changes to registered listeners.
 */
public class ZegoEventDispatcher {
    public static int mode = 1;

    // state deliver
    public interface StateListener {
        void onStateChanged(int state);
    }

    /**
     * All three methods below guard this list with the class lock. addListener rejects duplicates,
     * so each listener gets a state at most once per notify.
     */
    public static ArrayList<StateListener> listeners = new ArrayList<StateListener>();

    public static void notifyListeners(int state) {
        synchronized (ZegoEventDispatcher.class) {
            for (int i = 0; i < listeners.size(); ++i) {
                listeners.get(i).onStateChanged(state);
            }
        }
    }

    public static void addListener(StateListener listener) {
        synchronized (ZegoEventDispatcher.class) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(StateListener listener) {
        synchronized (ZegoEventDispatcher.class) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

}
