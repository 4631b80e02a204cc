/*
 * Callback contract that receives a single string value.
 */
package com.dalnolia.live.tv.ui.live.hybrid;

public interface ValueCallback2 {
    void onValue(String value);
}
