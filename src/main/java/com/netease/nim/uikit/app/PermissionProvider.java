/*
 * Contract for deciding whether outgoing content may be sent. It supplies default handlers for
 * content that is disabled or filtered. onCheckSend reports asynchronously through a callback with
 * one of three result codes and possibly altered content.
 */
package com.netease.nim.uikit.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface PermissionProvider {
    void onCheckSend(@Nullable String content, @NonNull String from, @NonNull OnCheckSendCallback callback);

    interface OnCheckSendCallback {
        /**
         * Result codes passed to onResult.
         */
        int TYPE_ENABLE = 0;
        int TYPE_DISABLE = 1;
        int TYPE_FAKE = 2;
        void onResult(int result, @Nullable String content);
    }

    OnDisabledCallback getDefaultDisabledCallback();

    OnFilteredCallback getDefaultFilteredCallback();

    interface OnDisabledCallback {
        void onDisabled(@NonNull Context context, @NonNull String content);
    }

    interface OnFilteredCallback {
        void onFiltered(@NonNull Context context, @NonNull String content);
    }
}
