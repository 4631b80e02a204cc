/*
 * Click listener for one ContributionAdapter row; it holds that row's user and forwards every
 * click, with the clicked view, to the adapter's onUserClick.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

import la.ixlevel.live.models.User;

public final class ContributionClickListener implements View.OnClickListener {
    private final ContributionAdapter adapter;
    private final User user;

    ContributionClickListener(ContributionAdapter adpater, User user){
        this.adapter = adpater;
        this.user = user;
    }

    @Override
    public void onClick(View v){
        this.adapter.onUserClick(this.user, v);
    }
}
