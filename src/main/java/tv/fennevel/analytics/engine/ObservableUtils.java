/*
 * Wraps possibly-null values in Observables: null becomes empty, which completes at once, or
 * never, which never ends, and the firstNonNull variants prefer the first argument.
 */
package tv.fennevel.analytics.engine;

import io.reactivex.Observable;

public final class ObservableUtils {

  public static <T> Observable<T> justOrEmpty(T t) {
    return (t == null) ? Observable.<T>empty() : Observable.just(t);
  }

  public static <T> Observable<T> firstNonNullOrEmpty(T first, T second) {
    return (first == null) ? justOrEmpty(second) : Observable.just(first);
  }

  public static <T> Observable<T> justOrNever(T t) {
    return (t == null) ? Observable.<T>never() : Observable.just(t);
  }

  public static <T> Observable<T> firstNonNullOrNever(T first, T second) {
    return (first == null) ? justOrNever(second) : Observable.just(first);
  }
}
