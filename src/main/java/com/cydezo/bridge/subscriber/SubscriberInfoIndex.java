/*
 * Looks up the subscriber info for a given subscriber class.
 */
package com.cydezo.bridge.subscriber;

public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
