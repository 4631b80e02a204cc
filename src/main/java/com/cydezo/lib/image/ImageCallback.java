/*
 * Result callback for image loads: onSuccess receives the value and onFailure receives nothing.
 */
package com.cydezo.lib.image;

public interface ImageCallback<T> {
    void onSuccess(T file);
    void onFailure();
}
