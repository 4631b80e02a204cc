package com.cydezo.module.login.util.gt_sdk;

import android.content.Context;

import com.dalnolia.live.tv.utils.gt_sdk.GtDialog;

/**
 * The captcha dialog of the login module: the app's GtDialog with a result listener in this
 * module's shape.
 */
public class GeetestDialog extends GtDialog {

    public interface ResultListener {
        void onResult(boolean success, String result);

        void onCancel();
    }

    public GeetestDialog(Context context, String gt, String challenge, boolean isOnline) {
        super(context, gt, challenge, isOnline);
    }

    public void setResultListener(final ResultListener listener) {
        setGtListener(listener == null ? null : new GtListener() {
            @Override
            public void gtResult(boolean success, String result) {
                listener.onResult(success, result);
            }

            @Override
            public void closeGt() {
                listener.onCancel();
            }
        });
    }
}
