/*
 * Base player presenter that tracks whether its screen is resumed and reacts to changes of network
 * type. On create it registers a listener with NetworkObserver, and it stops observing on destroy.
 * A switch from Wi-Fi to mobile data goes to onVideoError, which asks the view to show the
 * data-usage reminder dialog. A switch to Wi-Fi calls notifyMobileToWifi, which does nothing here
 * unless a subclass overrides it.
 */
package com.cydezo.module.live_room.controller.player.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cydezo.lib.util.NetworkObserver;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;

import java.lang.ref.WeakReference;

import tv.fennevel.arch.LifecyclePresenter;

public class BasePlayerP<T extends PlayerContract.PlayerView> extends LifecyclePresenter<T> implements PlayerContract.PlayerControl {

    private final String simpleClassName = getClass().getSimpleName();

    /**
     * True only between resume and pause; read by onFirstRendering, which the view checks before
     * replaying, and by onVideoError.
     */
    private boolean resumed;

    private NetworkChangeListener networkListener;

    public BasePlayerP(@NonNull T stub) {
        super(stub);
        this.networkListener = new NetworkChangeListener(this);
    }

    @Override
    public void create() {
        super.create();
        NetworkObserver.observeNetworkChange(view.getContext(), networkListener);
    }

    @Override
    public void resume() {
        super.resume();
        resumed = true;
    }

    @Override
    public void pause() {
        super.pause();
        resumed = false;
    }

    @Override
    public void destroy() {
        super.destroy();
        NetworkObserver.stopObserving();
        networkListener = null;
    }

    @Override
    public boolean onFirstRendering() {
        return resumed;
    }

    @Override
    public void onVideoError() {
        // The preference defaults to "1" when absent, so with nothing stored isBackOpen is true
        // and the dialog is requested even while paused; only a stored value other than "1" limits
        // it to the resumed state.
        boolean isBackOpen = TextUtils.equals("1", PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1"));
        if (resumed || isBackOpen) {
            view.showNetworkRemindDialog();
        }
    }

    /**
     * 网络由移动数据切换到WIFI时回调，默认不处理
     */
    @Override
    public void notifyMobileToWifi() {

    }

    private static class NetworkChangeListener extends NetworkObserver.NetworkListener {

        /**
         * Weak, so the registered listener does not keep the presenter strongly reachable; once
         * the presenter is collected, both callbacks return early.
         */
        private WeakReference<BasePlayerP> presenterRef;

        NetworkChangeListener(BasePlayerP presenterRef) {
            this.presenterRef = new WeakReference<>(presenterRef);
        }

        @Override
        public void mobileToWifi() {
            if (presenterRef == null) {
                return;
            }
            BasePlayerP presenter = presenterRef.get();
            if (null == presenter) {
                return;
            }
            ToastUtils.showDebug("mobileToWifi");
            presenter.notifyMobileToWifi();
        }

        @Override
        public void wifiToMobile() {
            if (presenterRef == null) {
                return;
            }
            BasePlayerP presenter = presenterRef.get();
            if (null == presenter) {
                return;
            }
            ToastUtils.showDebug("wifiToMobile");

            presenter.onVideoError();
        }
    }
}
