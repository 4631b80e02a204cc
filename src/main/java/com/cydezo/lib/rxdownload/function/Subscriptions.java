package com.cydezo.lib.rxdownload.function;

import rx.Subscription;

/** Ends a subscription; see {@link SubscriptionUtils}. */
public final class Subscriptions {

    private Subscriptions() {
    }

    public static void unsubscribe(Subscription subscription) {
        SubscriptionUtils.unsubscribe(subscription);
    }
}
