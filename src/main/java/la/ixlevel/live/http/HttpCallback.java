package la.ixlevel.live.http;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What a screen wants to hear about a request it started: the reply, or why it failed (the
 * throwable may be null).
 */
public interface HttpCallback<T> {

    void onSuccess(@Nonnull T response);

    void onFailure(@Nullable Throwable throwable);
}
