/*
 * Declares the Activity operations that other code needs, such as fragment managers, resources,
 * window, inflater, lifecycle state, starting activities and the launch intent, so that code can
 * hold an ActivityHost rather than an Activity.
 */
package com.cydezo.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.Window;

/**
 * 通过与Activity的解耦合提供解决依赖性问题的一个操作集
 */

public interface ActivityHost {
    android.app.FragmentManager getFragmentManager2();
    android.support.v4.app.FragmentManager getSupportFragmentManager2();

    Resources getResources();

    Window getWindow();

    LayoutInflater getLayoutInflater();

    boolean isDestroyed();

    Activity getActivity();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    Intent getIntent();
}
