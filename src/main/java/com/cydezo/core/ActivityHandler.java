package com.cydezo.core;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/**
 * What a hosting activity offers the views inside it (the claw room's views reach their activity
 * through it).
 */
public interface ActivityHandler {
    Activity getActivity();

    FragmentManager getSupportFragmentManager();
}
