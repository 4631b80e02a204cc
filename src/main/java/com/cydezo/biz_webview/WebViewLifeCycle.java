/*
 * Once registered with a Lifecycle, implementers get onResumed on each ON_RESUME event and
 * onPaused on each ON_PAUSE event.
 */
package com.cydezo.biz_webview;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

public interface WebViewLifeCycle extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResumed();
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPaused();
}
