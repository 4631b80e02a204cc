package la.ixlevel.live.http;

import com.cydezo.module.login.auth.ResponseCallback;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Hands a request's outcome to two callbacks in order, skipping an absent one.
 */
public class CompositeCallback<T> {

    @Nullable
    private final ResponseCallback<T> first;
    @Nullable
    private final ResponseCallback<T> second;

    public CompositeCallback(@Nullable ResponseCallback<T> first, @Nullable ResponseCallback<T> second) {
        this.first = first;
        this.second = second;
    }

    public void onSuccess(@Nonnull T response) {
        if (first != null) {
            first.onSuccess(response);
        }
        if (second != null) {
            second.onSuccess(response);
        }
    }

    public void onError(@Nullable Throwable throwable) {
        if (first != null) {
            first.onError(throwable);
        }
        if (second != null) {
            second.onError(throwable);
        }
    }
}
