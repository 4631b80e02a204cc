package com.base.host;

/**
 * The older package name of com.cydezo.core.ActivityHost: what a screen offers code that must not
 * hold the Activity itself.
 */
public interface ActivityHost extends com.cydezo.core.ActivityHost {
}
