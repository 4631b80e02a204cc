/*
 * Hands a long press on a view to the finish activity's QR code handler, passing along the Uri
 * stored at construction together with the pressed view.
 */
package com.cydezo.module.money.activity;

import android.net.Uri;
import android.view.View;

/** {@link BindingFinishActivity#onQrCodeLongClick(Uri, View)} */
public final class BindingFinishLongClickListener implements View.OnLongClickListener {

    private final BindingFinishActivity activity;
    private final Uri uri;

    BindingFinishLongClickListener(BindingFinishActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override public boolean onLongClick(View v) {
        // The boolean returned tells Android whether the long press was consumed.
        return activity.onQrCodeLongClick(uri, v);
    }
}
