package com.cydezo.bridge.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Maps callback ids to responders one to one. take() removes the responder and hands it back, so
 * each id is answered once.
 */
public interface CallbackRegistry {
    /**
     * Register a responder. Returns true upon success, false if the id is already registered or if
     * the responder is registered. The instantaneous effect of this method is to impose that the
     * association between the given id and callback be 1-1.
     */
    boolean register(@NonNull String id, @NonNull Responder callback);

    /**
     * Unregisters a responder by id. Returns true upon success (i.e., there is an callback registered
     * with <tt>id</tt>), false otherwise.
     */
    boolean unregister(@NonNull String id);

    /**
     * Returns whether there is a responder registered with the given id.
     *
     * @param id possibly null id value.
     * @return true iff there exists a responder under the given id.
     */
    boolean contains(@Nullable String id);

    /** Removes and returns the responder associated with the explicit id. */
    @Nullable
    Responder take(@NonNull String id);
}
