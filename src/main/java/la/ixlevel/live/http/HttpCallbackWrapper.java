package la.ixlevel.live.http;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Passes a request's outcome to an {@link HttpCallback} that may be absent.
 */
public class HttpCallbackWrapper<T> {

    @Nullable
    private final HttpCallback<T> callback;

    public HttpCallbackWrapper(@Nullable HttpCallback<T> callback) {
        this.callback = callback;
    }

    public void onSuccess(@Nonnull T response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    public void onError(@Nullable Throwable throwable) {
        if (callback != null) {
            callback.onFailure(throwable);
        }
    }
}
