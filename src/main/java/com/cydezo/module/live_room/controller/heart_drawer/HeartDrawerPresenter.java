/*
 * Listens for other users' zan notifications while resumed and forwards each heart color to the
 * view. resume registers this presenter with the shared SocketThreadController under the value set
 * through setZanCount, and pause unregisters it, so hearts arrive only between those two calls.
 */
package com.cydezo.module.live_room.controller.heart_drawer;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract.HeartDrawerContractPresenter;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract.HeartDrawerContractView;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.arch.LifecyclePresenter;

public class HeartDrawerPresenter extends LifecyclePresenter<HeartDrawerContractView> implements HeartDrawerContractPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds whatever setZanCount was given; the controller passes its room id here.
     */
    private int zanCount;
    public void setZanCount(int zanCount){
        this.zanCount = zanCount;
    }

    public HeartDrawerPresenter(@NonNull HeartDrawerContractView view) {
        super(view);
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.resume();
        SocketThreadController.getInstance().registerOwnedHandler(this,zanCount);
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.pause();
        SocketThreadController.getInstance().unregisterHandler(this);
    }


    /**
     * 其他人点赞
     */
    @CallHandlerMethod
    public void onRecvZan(ZanNotify zanNotify) {
        if (PatchProxy.proxy(new Object[]{zanNotify}, this, changeQuickRedirect, false, 10713, new Class[]{ZanNotify.class}, Void.TYPE).isSupported) {
            return;
        }
        //过滤掉自己点的赞
        if (zanNotify.user.uid.intValue() != UserInfoCache.getUid() && zanNotify.color != null) {
            view.showZan(zanNotify.color);
        }
    }
}
