/*
 * A listener told of each new, non-null url and then of completion.
 */
package com.cydezo.biz_webview;

import android.support.annotation.NonNull;

public interface UrlCallback {

    void onUrlChanged(@NonNull String url);

    void onCompleted();

}
