package la.ixlevel.live.utils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Something that owns RxJava subscriptions and cancels them when it goes away (a screen, a dialog).
 */
public interface SubscribeScope {
    <T> Subscription subscribe(Observable<T> observable);

    <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext);

    <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError);

    <T> Subscription subscribe(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError, Action0 onCompleted);

    void addSubscription(Subscription subscription);
}
