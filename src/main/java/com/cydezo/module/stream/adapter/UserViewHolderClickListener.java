/*
 * Forwards clicks on a UserRankAdapter row to that row's holder, whose onItemClick posts the bound
 * user as selected.
 */
package com.cydezo.module.stream.adapter;

import android.view.View;

public final class UserViewHolderClickListener implements View.OnClickListener {
    private final UserRankAdapter.UserViewHolder holder;

    UserViewHolderClickListener(UserRankAdapter.UserViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v){
        this.holder.onItemClick(v);
    }
}
