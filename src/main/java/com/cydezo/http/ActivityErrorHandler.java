/*
 * Fallback filter that holds an ActivityHost; shouldHandle returns true for every code and does
 * nothing else.
 */
package com.cydezo.http;

import com.cydezo.core.ActivityHost;

public class ActivityErrorHandler implements ErrorFilter {

    ActivityHost activity;

    public ActivityErrorHandler(ActivityHost activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldHandle(int code) {
        return true;
    }
}
