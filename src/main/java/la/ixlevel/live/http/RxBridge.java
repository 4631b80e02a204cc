package la.ixlevel.live.http;

import io.reactivex.disposables.Disposable;
import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Lets the older screens, whose subscriptions are RxJava 1, use the current API services that
 * answer in RxJava 2: the RxJava 1 Observable subscribes to the source when it is subscribed, and
 * unsubscribing disposes the source's request.
 */
public final class RxBridge {

    private RxBridge() {
    }

    public static <T> Observable<T> toV1(io.reactivex.Observable<T> source) {
        return Observable.create(subscriber -> {
            Disposable disposable = source.subscribe(
                    value -> {
                        if (!subscriber.isUnsubscribed())
                            subscriber.onNext(value);
                    },
                    error -> {
                        if (!subscriber.isUnsubscribed())
                            subscriber.onError(error);
                    },
                    () -> {
                        if (!subscriber.isUnsubscribed())
                            subscriber.onCompleted();
                    });
            subscriber.add(Subscriptions.create(disposable::dispose));
        });
    }
}
