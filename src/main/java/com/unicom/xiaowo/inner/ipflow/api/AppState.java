package com.unicom.xiaowo.inner.ipflow.api;

/**
 * Request state shared by the API calls: the last cached answer, cleared when a request fails.
 */
public class AppState {
    public static volatile String cachedValue = "";
}
