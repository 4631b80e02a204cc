package com.cydezo.tellenex;

/**
 * Result of a share-SDK step (config load, login, user info, share check): onStart when it begins,
 * then onSuccess with its data or onError with a code (-1 for the app's own failures).
 */
public abstract class ShareCallback {

    public void onStart() {
    }

    public abstract void onSuccess(Object... params);

    public void onError(int type, Throwable e) {
    }
}
