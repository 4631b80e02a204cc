/*
 * Carries a Uri to VerAdsWebActivity.startIntentView on a captured activity, so launching the view
 * for that Uri can be queued as a Runnable.
 */
package com.cydezo.module.h5;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带Uri的Runnable
 */
public final class VerAdsOpenUriRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final VerAdsWebActivity activity;
    private final Uri uri;

    VerAdsOpenUriRunnable(VerAdsWebActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7152, new Class[0], void.class).isSupported) {
            return;
        }
        // The activity reference is fixed at construction, so running this later still targets
        // that same activity instance.
        activity.startIntentView(uri);
    }
}
