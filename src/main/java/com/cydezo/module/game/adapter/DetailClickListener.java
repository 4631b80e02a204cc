/*
 * Forwards a tap on a game row's layout to H5GameAdapter.onDetailClick, passing along the bean and
 * position fixed when the row was bound.
 */
package com.cydezo.module.game.adapter;

import android.view.View;

import com.cydezo.module.game.model.GameCenterModel;

public final class DetailClickListener implements View.OnClickListener {
    private final H5GameAdapter adapter;
    private final GameCenterModel.GameBean bean;
    /**
     * Set once at bind time and final, so it keeps the position the row had when it was bound.
     */
    private final int position;

    DetailClickListener(H5GameAdapter adapterVal, GameCenterModel.GameBean beanVal, int positionVal) {
        this.adapter = adapterVal;
        this.bean = beanVal;
        this.position = positionVal;
    }

    @Override
    public void onClick(View v) {

        this.adapter.onDetailClick(this.bean, this.position, v);
    }
}
