package la.ixlevel.live.utils;

import com.cydezo.lib.util.log.Logger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the subscriptions of one owner. Results are delivered on the main thread; errors without a
 * handler are logged. clear and unsubscribeAll cancel everything held, after which the manager can
 * be used again.
 */
public class SubscriptionManager {
    private static final String TAG = "SubscriptionManager";
    private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Logger.error(TAG, "unhandled error", throwable);
        }
    };
    private static final Action1<Object> IGNORE = new Action1<Object>() {
        @Override
        public void call(Object o) {
        }
    };

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public <T> Subscription subscribe(Observable<T> observable) {
        return subscribe(observable, IGNORE, LOG_ERROR);
    }

    public <T> Subscription subscribe(Observable<T> observable, Action1<? super T> onNext) {
        return subscribe(observable, onNext, LOG_ERROR);
    }

    public <T> Subscription subscribe(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        return add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError));
    }

    public <T> Subscription subscribe(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError, onCompleted));
    }

    public Subscription add(Subscription subscription) {
        subscriptions.add(subscription);
        return subscription;
    }

    /** Drops a subscription from the held set, unsubscribing it. */
    public void remove(Subscription subscription) {
        subscriptions.remove(subscription);
    }

    public void clear() {
        subscriptions.clear();
    }

    public void unsubscribeAll() {
        subscriptions.clear();
    }
}
