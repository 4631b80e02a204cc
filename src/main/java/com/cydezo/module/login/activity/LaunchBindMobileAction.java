package com.cydezo.module.login.activity;

import android.app.Activity;

/**
 * Opens the bind-mobile page once the tips dialog is confirmed.
 */
final class LaunchBindMobileAction implements Runnable {
    private final Activity context;

    LaunchBindMobileAction(Activity context) {
        this.context = context;
    }

    @Override
    public void run() {
        VerifyMobileActivity.launchBindMobile(context);
    }
}
