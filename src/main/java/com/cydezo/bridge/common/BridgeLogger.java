package com.cydezo.bridge.common;

/**
 * The bridge's logger under the name the app implements it by; the same interface as Logger.
 */
public interface BridgeLogger extends Logger {
}
