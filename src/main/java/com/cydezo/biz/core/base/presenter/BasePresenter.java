/*
 * Deprecated base presenter for a BaseView. It reaches the activity and handler through the view
 * and forwards each received broadcast to the view, then to its own receive hook. It measures how
 * long it lived in seconds, from firstShow to onDestroy. setIView must come first, since the
 * receiver's activity is taken from the view.
 */
package com.cydezo.biz.core.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.lib.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * des:控制器类
 */
@Deprecated
public abstract class BasePresenter<V extends BaseView> implements BroadcastListener {

    ListBroadCastReceiver broadCastReceiver;
    protected V iView;
    private long mCreateTime;
    protected long mTimeLength;

    private void registerBroadcast() {
        // This goes through iView, so setIView must have been called.
        broadCastReceiver = ListBroadCastReceiver.create(getActivity(), this);
    }

    public void putBroadFilter(String Action) {
        // The first call creates the receiver lazily. Later calls add actions to that same
        // receiver.
        if (broadCastReceiver == null)
            registerBroadcast();
        broadCastReceiver.addAction(Action);
    }

    public void commitBroadCast() {
        // Precondition: putBroadFilter has been called at least once, because broadCastReceiver is
        // created only there.
        broadCastReceiver.register();
    }

    @Override
    public void onReceive(String action, Intent data) {
        // The view handles the broadcast before the presenter's receive hook.
        iView.onReceive(action, data);
        receive(action, data);
    }

    public void receive(String action, Intent data) {
    }

    public void unregisterBroadcast() {
        if (broadCastReceiver != null)
            broadCastReceiver.unregister();
    }

    public void setIView(V iView) {
        this.iView = iView;
    }

    public void init(Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    public abstract void initData(Bundle savedInstanceState);

    public void handMsg(Message msg) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public Handler getHandler() {
        return iView.getHandler();
    }

    public Activity getActivity() {
        return iView.getActivity();
    }

    public void onDestroy() {
        // Example: firstShow at 1000 s and onDestroy at 1090 s give 90. Without firstShow,
        // mCreateTime stays 0 and this yields the full epoch seconds.
        mTimeLength = ((System.currentTimeMillis() / 1000) - mCreateTime);

        unregisterBroadcast();
    }

    public void firstShow() {
        mCreateTime = System.currentTimeMillis() / 1000;
    }
    public boolean getNetWorkStatus() {
        return NetworkUtils.isActiveNetworkConnected();
    }

    public String getCurTime() {
        String reStr = null;
        // Month, day, hour and minute in the default time zone, e.g. March 5 at 14:07 gives
        // "03051407".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmm");
        reStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        return reStr;
    }

}
