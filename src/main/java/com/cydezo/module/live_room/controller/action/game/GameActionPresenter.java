/*
 * Presenter for the game-room action area that listens on the default EventBus for recharge events
 * and makes its view reload actions. create starts the base presenter and registers with the bus,
 * and destroy tears down the base and unregisters. The two calls must be paired, or the bus keeps
 * this presenter and keeps delivering events to it. Both handlers run on the main thread.
 */
package com.cydezo.module.live_room.controller.action.game;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.recharge.event.DefaultRechargeStub;
import com.cydezo.biz.recharge.event.RechargeState;
import com.cydezo.module.live_room.controller.action.base.BaseActionPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActionPresenter extends BaseActionPresenter<GameActionContract.GameActionView> implements GameActionContract.GameActionPresenterBase {
    public static ChangeQuickRedirect patchRedirect;

    public GameActionPresenter(@NonNull GameActionContract.GameActionView view) {
        super(view);
    }

    /**
     * Resume and pause do nothing; the EventBus subscription stays active from create until
     * destroy.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void create() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();
        // Registration follows super.start(), so handlers fire only after the base is started;
        // calling create twice without destroy makes EventBus reject the second registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DefaultRechargeStub event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8841, new Class[]{DefaultRechargeStub.class}, Void.TYPE).isSupported) {
            return;
        }
        view.refreshActions();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RechargeState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, patchRedirect, false, 8842, new Class[]{RechargeState.class}, Void.TYPE).isSupported) {
            return;
        }
        view.refreshActions();
        // Unlike the default stub event, RechargeState also passes its amount and selected flag to
        // setItemVisible after the reload.
        view.setItemVisible(state.amount, state.selected);
    }
}
