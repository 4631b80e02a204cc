/*
 * Relays a MultiStateView reload request to MyMedalActivity.refresh, so the medal screen fetches
 * its data again after a failure.
 */
package com.cydezo.module.awesome.activity;

import com.cydezo.lib.widget.MultiStateView;

public final class MyMedalStateListener implements MultiStateView.OnClickReloadListener {
    private final MyMedalActivity activity;

    MyMedalStateListener(MyMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.refresh();
    }
}
