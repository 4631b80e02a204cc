/*
 * Keeps the action area in step with recharge events. Once created, the presenter registers on the
 * default EventBus. Each DefaultRechargeStub or RechargeState event is delivered on the main
 * thread and makes the view redraw its actions. A RechargeState also hands its amount and selected
 * flag to the view. Because destroy unregisters the presenter, events stop reaching the view after
 * teardown.
 */
package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.recharge.event.DefaultRechargeStub;
import com.cydezo.biz.recharge.event.RechargeState;
import com.cydezo.module.live_room.controller.action.base.BaseActionPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActionPresenter extends BaseActionPresenter<RecreationActionContract.ViewContract> implements RecreationActionContract.PresenterContract {

    /**
     * Every PatchProxy.proxy call in this class checks this static redirect slot. When it supplies
     * a replacement, isSupported is true and the local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final String logTag = getClass().getSimpleName();

    public ActionPresenter(@NonNull RecreationActionContract.ViewContract view) {
        super(view);
    }

    @Override
    public void create() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.start();
        // After registration, both @Subscribe onMessage overloads receive events, and EventBus
        // picks the overload by the posted event's class.
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 8853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.destroy();
        // The default bus keeps a reference to each registered subscriber, so without this call
        // events would keep reaching a destroyed view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(DefaultRechargeStub message) {
        if (PatchProxy.proxy(new Object[]{message}, this, quickRedirect, false, 8854, new Class[]{DefaultRechargeStub.class}, Void.TYPE).isSupported) {
            return;
        }
        view.refreshActions();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RechargeState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, quickRedirect, false, 8855, new Class[]{RechargeState.class}, Void.TYPE).isSupported) {
            return;
        }
        view.refreshActions();
        // The actions are redrawn first, and only then is visibility applied from the event's
        // amount and selected fields.
        view.setItemVisible(state.amount, state.selected);
    }

    @Override
    public void resetActions() {

    }

    @Override
    public void refresh() {

    }
}
