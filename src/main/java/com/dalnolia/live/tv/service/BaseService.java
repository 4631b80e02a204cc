/*
 * Base service that owns one broadcast receiver for its lifetime. The receiver is built before
 * super.onCreate, subclasses add actions in initBroadCastFilter, then it is committed and later
 * unregistered in onDestroy.
 */
package com.dalnolia.live.tv.service;

import android.app.Service;

import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;

public abstract class BaseService extends Service implements OnReciverListener {
    protected ListBroadCastReciver mListBroadCastReciver;

    @Override
    public void onCreate() {
        mListBroadCastReciver = new ListBroadCastReciver(this, this);
        super.onCreate();
        // Must run before commit, so the actions that subclasses add are part of the registration.
        initBroadCastFilter();
        mListBroadCastReciver.commit();
    }


    protected void initBroadCastFilter() {
    }

    @Override
    public void onDestroy() {
        mListBroadCastReciver.unRegister();
        super.onDestroy();
    }
}
