/*
 * Click listener that hands any tap on its view to MyMedalActivity.openBrowserService, holding the
 * activity it was built with.
 */
package com.cydezo.module.awesome.activity;

import android.view.View;

public final class MyMedalClickListener implements View.OnClickListener {
    private final MyMedalActivity activity;

    MyMedalClickListener(MyMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openBrowserService();
    }
}
