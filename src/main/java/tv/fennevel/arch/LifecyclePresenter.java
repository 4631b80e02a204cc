package tv.fennevel.arch;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;

import tv.fennevel.arch.controller.PresenterHost;

/**
 * Presenter bound to its view on construction and driven by the lifecycle of the view's host:
 * the view registers it as an observer, so create() ... destroy() follow the host's events.
 */
public abstract class LifecyclePresenter<V extends PresenterHost> implements LifecycleObserver {

    protected V view;

    @SuppressWarnings("unchecked")
    public LifecyclePresenter(@NonNull V view) {
        this.view = view;
        view.bindPresenter(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void create() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
    }
}
