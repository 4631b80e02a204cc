/*
 * Base activity that tracks window focus, pause and destroyed state, and ties RxJava subscriptions
 * to the activity's lifetime. Every subscribe overload and addSubscription delegates to one lazily
 * created SubscriptionManager. onDestroy unsubscribes everything that manager holds before the
 * superclass teardown, so these callbacks stop after destruction. The class also creates a
 * permission requester on first use and logs, rather than rethrows, exceptions raised while
 * dispatching touches.
 */
package la.ixlevel.live.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.tbruyelle.rxpermissions.RxPermissions;

import la.ixlevel.live.utils.SubscribeScope;
import la.ixlevel.live.utils.SubscriptionManager;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity implements SubscribeScope {

    /**
     * Set at the start of onDestroy, before subscriptions are released.
     */
    private boolean destroyed;
    /**
     * Mirrors the latest onWindowFocusChanged value and is false until the first call.
     */
    private boolean windowFocused;
    /**
     * Updated before the superclass call in onResume and onPause, so code running inside those
     * chains already sees the new state.
     */
    private boolean paused;
    private SubscriptionManager rxManager;
    protected String className;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.className = this.getClass().getSimpleName();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.windowFocused = hasFocus;
    }

    @Override
    protected void onResume() {
        this.paused = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        this.paused = true;
        super.onPause();
    }

    public boolean isWindowFocused() {
        return this.windowFocused;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public boolean isActivityDestroyed() {
        return this.destroyed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If dispatch throws, the exception is logged and the event is reported as consumed.
        boolean result = true;

        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Logger.e("BaseActivity", e);
        }

        return result;
    }

    @Override
    public void onDestroy() {
        this.destroyed = true;
        // A null manager means nothing ever subscribed, so there is nothing to release.
        if(rxManager != null) {
            rxManager.unsubscribeAll();
        }

        super.onDestroy();
    }

    /**
     * Unchecked cast: the caller's target type decides T, and a mismatched view type fails with a
     * ClassCastException at the assignment.
     */
    protected final <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected final void showToast(CharSequence text) {
        ToastUtils.show(this, text);
    }

    private RxPermissions permissionRequester;

    /**
     * Built on the first permission request under a double-checked lock on the activity, then
     * reused.
     */
    private RxPermissions getPermissionRequester() {
        if (permissionRequester == null) {
            synchronized (this) {
                if (permissionRequester == null) {
                    permissionRequester = new RxPermissions(this);
                }
            }
        }
        return permissionRequester;
    }

    /**
     * Emits the grant result for the whole set, which is true only when every listed permission is
     * granted.
     */
    protected Observable<Boolean> requestPermissions(String... permissions) {
        return getPermissionRequester().request(permissions);
    }

    /**
     * All overloads share one manager, so whichever is used, onDestroy releases it.
     */
    @Override
    public <T> Subscription subscribe(Observable<T> observable) {
        return getRxManager().subscribe(observable);
    }

    @Override
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext) {
        return getRxManager().subscribe(observable, onNext);
    }

    @Override
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return getRxManager().subscribe(observable, onNext, onError);
    }


    @Override
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return getRxManager().subscribe(observable, onNext, onError, onCompleted);
    }

    /**
     * Lets subscriptions created elsewhere share the same onDestroy cleanup.
     */
    @Override
    public void addSubscription(Subscription subscription) {
        getRxManager().add(subscription);
    }


    /**
     * Created on first use with the same double-checked lock as the permission requester.
     */
    public SubscriptionManager getRxManager() {
        if (rxManager == null) {
            synchronized (this) {
                if (rxManager == null) {
                    rxManager = new SubscriptionManager();
                }
            }
        }
        return rxManager;
    }


}
