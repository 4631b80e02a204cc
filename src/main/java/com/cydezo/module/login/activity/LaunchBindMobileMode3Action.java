package com.cydezo.module.login.activity;

import android.app.Activity;

/**
 * Opens the bind-mobile page in mode 3 (certification follows) once the tips dialog is confirmed.
 */
final class LaunchBindMobileMode3Action implements Runnable {
    private final Activity context;

    LaunchBindMobileMode3Action(Activity context) {
        this.context = context;
    }

    @Override
    public void run() {
        VerifyMobileActivity.launchBindMobileMode3(context);
    }
}
