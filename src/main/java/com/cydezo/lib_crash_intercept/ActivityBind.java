/*
 * Wraps one activity lifecycle callback as a plain object: the callback's method name, plus the
 * Activity and Bundle it received, so the event can be handed on as one value.
 */
package com.cydezo.lib_crash_intercept;

import android.app.Activity;
import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用途：将原本绑定在{@link android.app.Activity}中的{@link android.app.Application.ActivityLifecycleCallbacks}
 * 方法对象化
 */
public class ActivityBind {

    /**
     * Each constant is the exact ActivityLifecycleCallbacks method name, so it can be compared
     * with the value stored by setName.
     */
    public static final String EVENT_CREATED = "onActivityCreated";
    public static final String EVENT_STARTED = "onActivityStarted";
    public static final String EVENT_RESUMED = "onActivityResumed";
    public static final String EVENT_PAUSED = "onActivityPaused";
    public static final String EVENT_STOPPED = "onActivityStopped";
    public static final String EVENT_SAVE_INSTANCE_STATE = "onActivitySaveInstanceState";
    public static final String EVENT_DESTROYED = "onActivityDestroyed";

    /**
     * With source retention and no elements, this annotation is dropped at compile time and
     * enforces nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    private String name;           // ActivityLifecycleCallbacks()的方法名
    public Activity activity;       //callback的参数
    public Bundle savedState;       //保存 onCreate() 中的 savedInstanceState

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
