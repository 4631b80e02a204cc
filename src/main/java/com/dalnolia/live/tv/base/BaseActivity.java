package com.dalnolia.live.tv.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the oldest screens. context and activity name the screen created last, so helpers
 * without a context of their own (toasts, dialogs) can reach one.
 */
public class BaseActivity extends FragmentActivity {

    public static Context context;
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        activity = this;
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
            context = null;
        }
        super.onDestroy();
    }
}
