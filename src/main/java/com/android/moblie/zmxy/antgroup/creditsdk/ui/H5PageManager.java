package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import android.os.Bundle;

import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.antgroup.zmxy.mobile.android.container.ui.a;

/** Puts the credit container's H5 page into the SDK screen, with the operation's extras as its arguments. */
public class H5PageManager implements PageManager {

    private final SDKActivity activity;

    public H5PageManager(SDKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start(Bundle extras) {
        a page = new a();
        page.setArguments(extras == null ? new Bundle() : new Bundle(extras));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(SDKActivity.H5_FRAGMENT_ID, page)
                .commitAllowingStateLoss();
    }
}
