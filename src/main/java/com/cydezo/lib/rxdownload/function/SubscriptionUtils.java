package com.cydezo.lib.rxdownload.function;

import rx.Subscription;

/** Ends a subscription that may be null or already ended. */
public final class SubscriptionUtils {

    private SubscriptionUtils() {
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
