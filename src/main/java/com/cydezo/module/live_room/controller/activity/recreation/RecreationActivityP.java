/*
 * Presenter for the recreation room, built with the controller-side contract. It declares no
 * members, so anything the controller calls on it, such as loadResources from triggerAbEvent, is
 * inherited.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import android.support.annotation.NonNull;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityP;

public class RecreationActivityP extends BaseActivityP<RecreationActivityContract.RecreationPresenterContract> implements RecreationActivityContract.RecreationActivityView {


    public RecreationActivityP(@NonNull RecreationActivityContract.RecreationPresenterContract view) {
        super(view);
    }
}
