/*
 * Connects the room socket to the guess view: registerListener adds this presenter as an owned
 * handler for roomId, and the socket layer then delivers GuessUpdate and GuessWin messages to the
 * @CallHandlerMethod methods, which pass them on to the view. setRoomId must be called before
 * registerListener, because registration reads roomId, which stays 0 until it is set.
 * unregisterListener removes the handler again.
 */
package com.cydezo.module.live_room.controller.guess;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;

import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.proto.gateway.GuessWin;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import tv.fennevel.arch.LifecyclePresenter;

public class GuessPresenter extends LifecyclePresenter<GuessContract.GuessView2> implements GuessContract.GuessPresenterContract {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = this.getClass().getSimpleName();
    /**
     * Room whose socket messages this presenter handles; it is read only at registration, so
     * changing it later does not re-register.
     */
    private int roomId;

    GuessPresenter(@NonNull GuessContract.GuessView2 view) {
        super(view);
    }

    @Override
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public void registerListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10583, new Class[0], void.class).isSupported) {
            return;
        }
        SocketThreadController.getInstance().registerOwnedHandler(this
                , roomId);

    }

    @Override
    public void unregisterListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10584, new Class[0], void.class).isSupported) {
            return;
        }
        SocketThreadController.getInstance().unregisterHandler(this);
    }

    @CallHandlerMethod
    public void onMessage(GuessUpdate guessUpdate) {
        if (PatchProxy.proxy(new Object[]{guessUpdate}, this, changeQuickRedirect, false, 10585, new Class[]{GuessUpdate.class}, void.class).isSupported) {
            return;
        }
        Logger.log(tag, (Object) ("HorScreenPlayController onMessage GuessUpdate :" + guessUpdate));
        // A null update is dropped, and updates reach the view only while the stored guess_switch
        // preference is true; wins below are forwarded with neither check.
        if (guessUpdate != null && PreferenceHelper.getInstance().getBoolean("guess_switch")) {
            view.onGuessUpdate(guessUpdate);
        }
    }

    @CallHandlerMethod
    public void onMessage(GuessWin guessWin) {
        if (PatchProxy.proxy(new Object[]{guessWin}, this, changeQuickRedirect, false, 10586, new Class[]{GuessWin.class}, void.class).isSupported) {
            return;
        }
        view.onGuessWin(guessWin);
    }
}
