/*
 * Pairs the recreation room's two roles. RecreationActivityController implements
 * RecreationPresenterContract, and RecreationActivityP implements RecreationActivityView; neither
 * interface adds anything to its base.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.cydezo.module.live_room.controller.activity.base.BaseActivityContract;

public interface RecreationActivityContract extends BaseActivityContract {
    interface RecreationActivityView extends BaseActivityContract.BaseActivityPresenter {
    }

    interface RecreationPresenterContract extends BaseActivityContract.BaseActivityView<RecreationActivityView> {
    }
}
