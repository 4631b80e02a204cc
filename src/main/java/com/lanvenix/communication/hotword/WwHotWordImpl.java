/*
 * Keeps a process-wide registry of hot-word observers keyed by an int type and pushes hot-word
 * lists to them. Only the first observer registered for a type is kept until unregisterObserver or
 * clearObservers frees that key. dispatchHotWords sends the same list to every registered observer
 * and passes no type.
 */
package com.lanvenix.communication.hotword;

import android.util.SparseArray;

import com.lanvenix.models.HotWordEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class WwHotWordImpl {

    @Retention(RetentionPolicy.SOURCE)
    private @interface ObserverType {

    }

    public static final int DEFAULT_TYPE = 0;
    private static SparseArray<HotWordObserver> observers = new SparseArray<>();

    public static void registerObserver(@ObserverType int type, HotWordObserver observer) {
        // A second registration for an occupied type is silently dropped, so replacing an observer
        // needs an unregister first.
        if (observers.get(type) == null) {
            observers.put(type, observer);
        }
    }

    public static void unregisterObserver(@ObserverType int type) {
        if (observers.get(type) != null) {
            observers.remove(type);
        }
    }

    public static void dispatchHotWords(List<HotWordEntity> hotWords) {
        for (int i = 0; i < observers.size(); i++) {
            HotWordObserver observer = observers.valueAt(i);
            // A null observer, which registerObserver can store, is skipped.
            if (observer != null) observer.onHotWordsUpdated(hotWords);
        }
    }

    public static void clearObservers() {
        observers.clear();
    }
}
