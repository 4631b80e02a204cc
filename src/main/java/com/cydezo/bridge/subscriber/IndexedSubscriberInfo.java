/*
 * Subscriber info built from a fixed array of method descriptors, with no parent index.
 */
package com.cydezo.bridge.subscriber;

public class IndexedSubscriberInfo extends AbstractSubscriberInfo {
    private final SubscriberMethodInfo[] methodInfos;

    public IndexedSubscriberInfo(Class subscriberClass, boolean verify, SubscriberMethodInfo[] methodInfos) {
        super(subscriberClass, null, verify);
        this.methodInfos = methodInfos;
    }

    @Override
    public synchronized SubscriberMethod[] getSubscriberMethods() {
        int length = methodInfos.length;
        SubscriberMethod[] methods = new SubscriberMethod[length];
        for(int i = 0; i < length; i++){
            SubscriberMethodInfo info = methodInfos[i];
            methods[i] = findMethodWithPriority(info.methodName, info.eventType, info.priority, info.sticky);
        }
        return methods;
    }
}
