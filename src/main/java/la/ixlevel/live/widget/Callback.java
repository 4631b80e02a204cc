package la.ixlevel.live.widget;

/**
 * Receives one result.
 */
public interface Callback<T> {
    void onCall(T result);
}
