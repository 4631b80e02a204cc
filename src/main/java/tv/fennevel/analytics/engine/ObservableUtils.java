package tv.fennevel.analytics.engine;

import io.reactivex.z;

public final class ObservableUtils {

  public static <T> z<T> justOrEmpty(T t) {
    return (t == null) ? z.<T>empty() : z.just(t);
  }

  /**
   * second is used only when first is null.
   */
  public static <T> z<T> firstNonNullOrEmpty(T first, T second) {
    return (first == null) ? justOrEmpty(second) : z.just(first);
  }

  /**
   * Unlike justOrEmpty, a null value gives a stream that never emits and never completes, so
   * subscribers wait forever.
   */
  public static <T> z<T> justOrNever(T t) {
    return (t == null) ? z.<T>never() : z.just(t);
  }

  public static <T> z<T> firstNonNullOrNever(T first, T second) {
    return (first == null) ? justOrNever(second) : z.just(first);
  }
}
