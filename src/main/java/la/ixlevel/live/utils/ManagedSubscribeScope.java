package la.ixlevel.live.utils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * A SubscribeScope for owners that cannot be one themselves (a screen whose base class already has
 * subscribe methods of another form): subscriptions go to its own SubscriptionManager, results
 * arrive on the main thread, and unsubscribeAll cancels them when the owner goes away.
 */
public class ManagedSubscribeScope implements SubscribeScope {
    private final SubscriptionManager manager = new SubscriptionManager();

    @Override
    public <T> Subscription subscribe(Observable<T> observable) {
        return manager.subscribe(observable);
    }

    @Override
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext) {
        return manager.subscribe(observable, onNext);
    }

    @Override
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        return manager.subscribe(observable, onNext, onError);
    }

    @Override
    public <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return manager.subscribe(observable, onNext, onError, onCompleted);
    }

    @Override
    public void addSubscription(Subscription subscription) {
        manager.add(subscription);
    }

    public void unsubscribeAll() {
        manager.unsubscribeAll();
    }
}
