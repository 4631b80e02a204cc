package com.lanvenix.communication.manager;

import com.lanvenix.communication.observer.CommunicationObserver;
import com.lanvenix.models.user.UserRich;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the claw views that show the user's wallet when it changes.
 */
public final class CommunicationManager {
    private static final CopyOnWriteArrayList<CommunicationObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    private CommunicationManager() {
    }

    public static void register(CommunicationObserver observer) {
        OBSERVERS.addIfAbsent(observer);
    }

    public static void unregister(CommunicationObserver observer) {
        OBSERVERS.remove(observer);
    }

    public static void dispatchUserRich(UserRich userRich) {
        for (CommunicationObserver observer : OBSERVERS) {
            observer.onUserRichChanged(userRich);
        }
    }

    /**
     * Forgets every observer (the host is closing).
     */
    public static void release() {
        OBSERVERS.clear();
    }
}
