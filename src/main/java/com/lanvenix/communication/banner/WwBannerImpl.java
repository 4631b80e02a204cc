/*
 * Keeps a process-wide registry of banner observers keyed by an int type and pushes banner lists
 * to them. Only the first observer registered for a type is kept until unregisterObserver or
 * clearObservers frees that key. dispatchBanners hands the same list and type to every registered
 * observer, whatever key it sits under.
 */
package com.lanvenix.communication.banner;

import android.util.SparseArray;

import com.lanvenix.models.banner.WawaBanner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class WwBannerImpl {

    @Retention(RetentionPolicy.SOURCE)
    private @interface ObserverType {

    }

    public static final int DEFAULT_TYPE = 0;
    private static SparseArray<BannerObserver> observers = new SparseArray<>();

    public static void registerObserver(@ObserverType
                                                int type, BannerObserver observer) {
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

    public static void dispatchBanners(List<WawaBanner> banners, @ObserverType int type) {
        for (int i = 0; i < observers.size(); i++) {
            BannerObserver observer = observers.valueAt(i);
            // A null observer, which registerObserver can store, is skipped.
            if (observer != null) observer.onBannersUpdated(banners, type);
        }
    }

    public static void clearObservers() {
        observers.clear();
    }
}
