/*
 * Shared base for the app's fragments: each lifecycle callback logs under a tag that onCreate sets
 * to the concrete subclass's simple name, onViewCreated keeps the root view for findView, and the
 * SubscribeScope methods forward to one lazily created SubscriptionManager. That manager is
 * cleared in onDestroyView, so Rx work subscribed through these methods is tied to the view rather
 * than the whole fragment. runOnMainThread lets code on any thread reach the views.
 */
package la.ixlevel.live.ui.fragments;

import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.SubscribeScope;
import la.ixlevel.live.utils.SubscriptionManager;
import la.ixlevel.live.utils.ThreadUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Base class of all of fragments.
 */
public abstract class BaseFragment extends Fragment implements SubscribeScope {

    protected String tag = "";
    /**
     * Null until getSubscriptionManager first runs; it is never set back to null, so the same
     * manager serves any later view after onDestroyView clears it.
     */
    private SubscriptionManager subscriptions;
    /**
     * Set in onViewCreated; findView dereferences it, so findView works only from onViewCreated
     * onward.
     */
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getClass().getSimpleName();
        Logger.debug(tag, "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(tag, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(tag, "onDestroy");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(tag, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        Logger.debug(tag, "onViewCreated");
    }

    @Override
    public void onDestroyView() {
        // The manager may never have been created if nothing subscribed, hence the null check; it
        // is cleared before the superclass tears the view down.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        super.onDestroyView();
        Logger.debug(tag, "onDestroyView");
    }

    /**
     * 在主线程执行runnable，非主线程调用时转到主线程执行。
     *
     * @param runnable 需执行的runnable。
     */
    protected final void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns; from any
        // other thread it is handed to ThreadUtils.post and runs later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.post(runnable);
        } else {
            runnable.run();
        }
    }

    protected final <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public <T> Subscription subscribe(Observable<T> o) {
        return getSubscriptionManager().subscribe(o);
    }

    @Override
    public <T> Subscription subscribe(Observable<T> o, Action1<T> onNext) {
        return getSubscriptionManager().subscribe(o, onNext);
    }

    @Override
    public <T> Subscription subscribe(Observable<T> o, Action1<T> onNext, Action1<Throwable> onError) {
        return getSubscriptionManager().subscribe(o, onNext, onError);
    }

    @Override
    public <T> Subscription subscribe(Observable<T> o, Action1<T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return getSubscriptionManager().subscribe(o, onNext, onError, onCompleted);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        getSubscriptionManager().add(subscription);
    }

    /**
     * 获取RxJava订阅管理类。
     */
    public SubscriptionManager getSubscriptionManager() {
        if (subscriptions == null) {
            // Double check: the outer test skips locking once the manager exists, and the inner
            // one, under the lock on this fragment, keeps two threads that both saw null from
            // creating two managers.
            synchronized (this) {
                if (subscriptions == null) {
                    subscriptions = new SubscriptionManager();
                }
            }
        }
        return subscriptions;
    }
}
