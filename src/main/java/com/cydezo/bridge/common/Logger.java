/*
 * Logging contract with five levels, from verbose to error. Each level takes a tag and a message,
 * optionally with a Throwable, and verbose also accepts a Throwable alone; MessageFilter gets its
 * instance from BridgeConfig.
 */
package com.cydezo.bridge.common;

public interface Logger {
    void verbose(String tag, String message);

    void verbose(String tag, String message, Throwable throwable);

    void verbose(String tag, Throwable throwable);

    void debug(String tag, String message);

    void debug(String tag, String message, Throwable throwable);

    void info(String tag, String message);

    void info(String tag, String message, Throwable throwable);

    void warn(String tag, String message);

    void warn(String tag, String message, Throwable throwable);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
