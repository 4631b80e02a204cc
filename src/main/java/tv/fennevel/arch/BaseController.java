/*
 * Base for controllers that run screen logic for either a ControllerActivity or a
 * ControllerFragment host. When a fragment is set it takes precedence: views, services, context,
 * resources and presenter lifecycle registration all go through it, and the activity is used
 * otherwise. Both constructors end in init2, which passes the controller to PresenterBinder when
 * it implements PresenterHost. bindPresenter wraps the presenter in a proxy and registers it with
 * the host's lifecycle. The remaining hooks are empty defaults that subclasses override, and
 * setUserVisible turns the first visible call into onFirstVisible.
 */
package tv.fennevel.arch;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import tv.fennevel.arch.controller.PresenterHost;

public abstract class BaseController<P> implements BackPressHandler {

    protected ControllerActivity activity;
    protected ControllerFragment fragment;
    /**
     * Holds the proxy built by ProxyFactory, not the object passed to bindPresenter.
     */
    protected P presenter;
    /**
     * Set by the first setUserVisible(true) and never cleared, so isInitialized tells whether
     * onFirstVisible has already run.
     */
    private boolean initialized;
    /**
     * Written only by markPending and setPending and read through isPending; nothing in this class
     * acts on it.
     */
    private boolean pending;

    public BaseController(ControllerActivity activity) {
        this.activity = activity;
        // Runs inside the constructor, so a subclass's own field initializers and constructor body
        // have not executed yet when the presenter is bound.
        init2();
    }

    public BaseController(ControllerFragment fragment) {
        this.fragment = fragment;
        FragmentActivity activity = fragment.getActivity();
        // activity stays null when the fragment is detached or its activity is not a
        // ControllerActivity; the instanceof check already rejects null.
        if (activity != null && activity instanceof ControllerActivity) {
            this.activity = (ControllerActivity) activity;
        }
        init2();
    }

    protected void init2() {
        autoBindPresenter();
    }

    /**
     * Looks in the fragment first, else the activity, and returns null when neither host is set.
     */
    public <T extends View> T findView(@IdRes int resId) {
        if (fragment != null) {
            return fragment.findViewById(resId);
        } else if (activity != null) {
            return activity.findViewById(resId);
        }
        return null;
    }

    @Nullable
    public <T> T findService(@NonNull Class<T> clazz) {
        if (fragment != null) {
            return fragment.getService(clazz);
        }
        return activity.getService(clazz);
    }

    public <T extends ControllerHost> T getBaseController() {
        if (fragment != null) {
            return (T) fragment;
        }
        return (T) activity;
    }

    public <T extends ControllerActivity> T getActivityController() {
        return (T) activity;
    }

    public ControllerActivity getControllerActivity() {
        return activity;
    }

    public <T extends ControllerFragment> T getFragmentController() {
        return (T) fragment;
    }

    public Context getContext() {
        if (fragment != null) {
            // Returns the fragment's activity, which is null while the fragment is not attached.
            return fragment.getActivity();
        }
        return activity;
    }

    public Resources getResources3() {
        if (fragment != null) {
            return fragment.getResources();
        }
        return activity.getResources();
    }

    protected void autoBindPresenter() {
        if (this instanceof PresenterHost) {
            PresenterBinder.bindPresenter((PresenterHost) this);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onRelease() {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onHiddenChanged(boolean hidden) {

    }

    public void onUserVisibleChanged(boolean isVisibleToUser) {

    }

    public void onParentHiddenChanged(boolean hidden) {

    }

    public void onAttachedChanged(boolean attached) {

    }

    public void onVisibilityChanged2(boolean visible) {

    }

    public void onFocusChanged(boolean focused) {

    }

    /**
     * Called by the host once its views exist. A controller overrides one of the hooks initView,
     * init, initViews, findViews, onInit or initData; each one by default calls the next.
     */
    public void initView() {
        init();
    }

    public void init() {
        initViews();
    }

    public void initViews() {
        findViews();
    }

    public void findViews() {
        onInit();
    }

    public void onInit() {
        initData();
    }

    public void initData() {

    }

    public void onPageStart() {

    }

    public void onFirstVisible() {

    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    public void onPageHidden() {

    }

    protected void markPending() {
        pending = true;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    public void onDestroy() {

    }

    /**
     * Only the first call with true fires onFirstVisible, and false never resets the flag. For
     * example, the sequence true, false, true calls onFirstVisible once.
     */
    public void setUserVisible(boolean isUserVisible) {
        if (isUserVisible && !initialized) {
            initialized = true;
            onFirstVisible();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void bindPresenter(P presenter) {
        // The proxy is stored, but the original presenter is what gets registered as a lifecycle
        // observer below, so lifecycle callbacks reach it directly rather than through the proxy.
        this.presenter = ProxyFactory.createProxy(presenter);
        if (presenter instanceof LifecycleObserver) {
            LifecycleObserver observer = (LifecycleObserver) presenter;
            if (fragment != null) {
                fragment.getLifecycle().addObserver(observer);
            } else {
                activity.getLifecycle().addObserver(observer);
            }
        }
    }
}
