package com.dalnolia.live.tv.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;

/**
 * Base of the older fragment screens: keeps the screen created last in context/activity, and
 * delivers the local broadcasts a subclass asks for with putBroadFilter to onReciver while the
 * screen exists.
 */
public class BaseFragmentActivity extends FragmentActivity implements OnReciverListener {

    public static Context context;
    public static Activity activity;

    private ListBroadCastReciver broadCastReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        activity = this;
        broadCastReciver = ListBroadCastReciver.registerContext(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        activity = this;
    }

    /** Starts delivering broadcasts with this action to onReciver. */
    protected void putBroadFilter(String action) {
        broadCastReciver.putFilter(action);
        broadCastReciver.commit();
    }

    @Override
    public void onReciver(String action, Intent intent) {
    }

    @Override
    protected void onDestroy() {
        broadCastReciver.unRegister();
        if (activity == this) {
            activity = null;
            context = null;
        }
        super.onDestroy();
    }
}
