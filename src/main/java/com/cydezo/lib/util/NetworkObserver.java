/*
 * Watches connectivity changes and reports switches between mobile, Wi-Fi and no network to a
 * listener on the main thread. observeNetworkChange subscribes to a reactive connectivity stream
 * on the IO scheduler. Each reported type name is compared with the shared last-seen state, and
 * the matching listener method is called. stopObserving clears that state and disposes the most
 * recent subscription.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.cydezo.lib.util.log.Logger;

import io.reactivex.disposables.Disposable;

public class NetworkObserver {
    private static final String TAG = "ai";

    /**
     * The callbacks are empty no-ops, so a subclass overrides only the transitions it cares about.
     */
    public static class NetworkListener {
        protected void mobileToWifi() {
        }

        protected void wifiToMobile() {
        }
        protected void noneNet() {
        }
    }

    private static final String STATE_NONE = "NONE";
    private static final String STATE_WIFI = "WIFI";
    private static final String STATE_MOBILE = "MOBILE";

    /**
     * Shared by every subscription. An empty value means no type has been seen yet, so the next
     * event only records its name.
     */
    private static String currentState = "";
    private static final java.util.ArrayDeque<Disposable> subscriptions = new java.util.ArrayDeque<>();


    public static void observeNetworkChange(Context context, NetworkListener listener) {
        // Each call keeps its own subscription; stopObserving disposes the latest one kept.
        subscriptions.push(com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork.observeNetworkConnectivity(context.getApplicationContext())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(connectivity -> {
                    String name = connectivity.getTypeName();
                    // Callbacks depend only on the new type name. For example, state WIFI followed
                    // by MOBILE calls wifiToMobile, MOBILE again only logs, and then NONE calls
                    // noneNet. Other type names fire nothing but still update the state.
                    if (!TextUtils.isEmpty(currentState)) {
                        if (!TextUtils.equals(currentState, name)) { //网络切换
                            if (TextUtils.equals(name, STATE_MOBILE)) {
                                listener.wifiToMobile();
                            } else if (TextUtils.equals(name, STATE_WIFI)) {
                                listener.mobileToWifi();
                            } else if (TextUtils.equals(name, STATE_NONE)) {
                                listener.noneNet();
                            }
                        } else { //同一种网络状态
                            Logger.info(TAG, "TextUtils.equals(mCurrentState, name)");
                        }
                    }
                    currentState = name;
                }, throwable -> {
                    Logger.info(TAG, "throwable : " + throwable.toString());
                }));
    }

    public static void stopObserving() {
        currentState = "";
        // poll takes from the head, where push added, so successive calls dispose subscriptions
        // newest first, one per call.
        Disposable subscription = subscriptions.poll();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
