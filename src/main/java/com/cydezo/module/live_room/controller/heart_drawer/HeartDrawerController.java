/*
 * Shows floating hearts in a live room and sends the user's own zans over the socket. init2 reads
 * the room id, autoBindPresenter hands it to a HeartDrawerPresenter, and initViews finds a
 * ViewStub that is inflated lazily on the first heart, whether that comes from a local tap through
 * sendZan or from a notify through showZan. sendZan passes each ZanUp through a regulator, and
 * also through a second, stricter one while many hearts are on screen, before sending it. Every
 * overridden method first asks PatchProxy, and when PatchProxy reports the call supported, the
 * method's own body is skipped.
 */
package com.cydezo.module.live_room.controller.heart_drawer;

import android.arch.lifecycle.ViewModelProviders;
import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.drawer.HeartDrawerView;
import com.cydezo.lib.util.TimeIntervalConstants;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract.HeartDrawerContractPresenter;
import com.cydezo.module.live_room.controller.heart_drawer.HeartDrawerContract.HeartDrawerContractView;
import com.cydezo.module.live_room.controller.heart_drawer.strategy.ZanIntervalStrategy;
import com.cydezo.module.live_room.controller.heart_drawer.strategy.ZanRegulator;
import com.cydezo.module.live_room.controller.heart_drawer.strategy.ZanStrategy;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.proto.gateway.ZanUp;
import la.ixlevel.live.socket.SocketSender;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class HeartDrawerController extends BaseController<HeartDrawerContractPresenter> implements HeartDrawerContractView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "b";

    private HeartDrawerView drawerView;
    private ViewStub drawerStub;
    private RoomViewModel roomViewModel;
    /**
     * Always consulted, and its constructor already registers the default interval strategy.
     */
    private ZanRegulator zanRegulator = new ZanRegulator();
    /**
     * Besides the default strategy its constructor adds, it gets a strategy with maxSendCount 1
     * over secondMillis.
     */
    private ZanRegulator busyZanRegulator;
    /**
     * A value from 0 to 9, picked once per controller. It is used both as the ZanUp's second
     * argument and as the color passed to showZan, so all of this user's local hearts share one
     * color.
     */
    private int randomSeed = (int) (Math.random() * 10);
    private int roomId;

    public HeartDrawerController(ControllerActivity activity) {
        super(activity);
    }


    @Override
    public void init2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // autoBindPresenter passes roomId to the presenter, so roomId is assigned here, ahead of
        // the base init2.
        roomViewModel = ViewModelProviders.of(this.getActivityController()).get(RoomViewModel.class);
        this.roomId = this.roomViewModel.getRoomId();
        super.init2();
    }

    @Override
    public void autoBindPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The room id is stored in the presenter's zanCount field, which resume later hands to
        // registerOwnedHandler.
        new HeartDrawerPresenter(this).setZanCount(roomId);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        drawerStub = (ViewStub) findView(R.id.vs_heart_drawer_view);
    }

    @Override
    public void inflateDrawer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A ViewStub can be inflated only once, so the stub is dropped after its one inflate.
        // drawerView stays null until this first runs.
        if (null != drawerStub) {
            drawerStub.inflate();
            drawerView = (HeartDrawerView) findView(R.id.drawer_view);
            drawerStub = null;
        }
    }

    @Override
    public void showZan(final Integer color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10708, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Notifies from other users can arrive before any local tap, so the drawer is inflated
        // here as well.
        inflateDrawer();
        drawerView.startAnimation(color);
    }

    @Override
    public void sendZan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflateDrawer();
        // With more than 15 hearts on screen, a further one-per-second limit applies. It is
        // created once and only checked while that many hearts are showing.
        boolean busy = drawerView.getShowingCount() > 15;
        if (busy && busyZanRegulator == null) {
            ZanStrategy strategy = new ZanIntervalStrategy(1, TimeIntervalConstants.SecondMultiples.secondMillis);
            busyZanRegulator = new ZanRegulator();
            busyZanRegulator.addStrategy(strategy);
        }
        ZanUp zanUp = new ZanUp(roomId, randomSeed);
        // The default regulator runs first. When it rejects, the busy regulator is not asked, so
        // its interval count does not advance for that tap.
        Boolean pass = zanRegulator.checkZan(zanUp).first;
        if (pass && busy) {
            pass = busyZanRegulator.checkZan(zanUp).first;
        }
        if (pass) {
            Logger.debug(TAG, (Object) ", [onClick] send zan ...");
            SocketSender.send(zanUp);
        } else {
            Logger.debug(TAG, (Object) ", [onClick] discard zan ...");
        }
        // The heart animates locally even when the zan is discarded, so taps always produce a
        // heart while sending is throttled.
        showZan(randomSeed);
    }


    @Override
    public void onAttachedChanged(boolean isAttached) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAttached ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10710, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // drawerView is null until the first heart, so there is nothing to toggle before then.
        if (drawerView != null) {
            drawerView.setVisibility(isAttached ? View.GONE : View.VISIBLE);
        }
    }
}
