package com.tm.sdk.proxy;

/**
 * The app's listener for SDK events; it is kept by Proxy and has no calls yet.
 */
public interface TMEventListener {
}
