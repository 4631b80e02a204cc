package com.base.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.base.protocal.http.HttpTool;
import com.base.protocal.http.RequestMsg;
import com.base.protocal.http.ResponseMsg;
import com.base.view.IBaseCommView;
import com.cydezo.lib.util.NetworkUtils;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;

import org.apache.http.client.CookieStore;

/**
 * A presenter that talks to the server through HttpTool (the reply comes back to the screen's
 * handler and from there to handMsg, under the ResponseMsg's what) and listens to local broadcasts:
 * putBroadFilter for each action, then commitBroadCast; each one goes to the view's onReciver and
 * then to reciver.
 */
public abstract class BaseCommPresenter<V extends IBaseCommView> extends BasePresenter<V> implements OnReciverListener {

    private ListBroadCastReciver broadCastReciver;

    public void putBroadFilter(String action) {
        if (broadCastReciver == null) {
            broadCastReciver = ListBroadCastReciver.registerContext(getActivity(), this);
        }
        broadCastReciver.putFilter(action);
    }

    public void commitBroadCast() {
        if (broadCastReciver != null) {
            broadCastReciver.commit();
        }
    }

    public void unregisterBroadcast() {
        if (broadCastReciver != null) {
            broadCastReciver.unRegister();
        }
    }

    @Override
    public void onReciver(String action, Intent intent) {
        iView.onReciver(action, intent);
        reciver(action, intent);
    }

    /** Hook for the subclass, after the view has seen the broadcast. */
    protected void reciver(String filter, Intent intent) {
    }

    /** Sends a local broadcast with just this action. */
    public void sendBroadFilter(String action) {
        sendBroadCastIntent(new Intent(action));
    }

    public void sendBroadFidler(String action) {
        sendBroadFilter(action);
    }

    public void sendBroadCastIntent(Intent intent) {
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);
    }

    public boolean getNetWorkStatus() {
        return NetworkUtils.isActiveNetworkConnected();
    }

    public void sendHttpGet(RequestMsg req, ResponseMsg res) {
        HttpTool.requestGet(req, res, getHandler());
    }

    public void sendHttpPostJson(RequestMsg req, ResponseMsg res) {
        HttpTool.requestPostJson(req, res, getHandler());
    }

    public void sendHttpPostForm(RequestMsg req, ResponseMsg res) {
        HttpTool.requestPostForm(req, res, getHandler());
    }

    public void sendHttpPostJsonAndCookie(RequestMsg req, ResponseMsg res, CookieStore cookieStore) {
        HttpTool.requestPostJsonAndCookie(req, res, getHandler(), cookieStore);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        unregisterBroadcast();
    }
}
