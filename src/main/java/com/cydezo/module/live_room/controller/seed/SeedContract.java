/*
 * Contract between the seed presenter, which loads seed info and fetch progress, and the view that
 * renders them; the view also supplies the ControllerActivity that scopes the presenter's view
 * model and can show a popup, an already-claimed state, and whether a seed is showing.
 */
package com.cydezo.module.live_room.controller.seed;

import android.view.View;

import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

public interface SeedContract {

    interface SeedPresenterApi {

        void loadSeedInfo();

        void loadSeedFetch();
    }

    interface SeedView extends PresenterHost<SeedPresenterApi> {

        ControllerActivity getActivity();

        void showSeedFetch(SeedFetchModel model);

        void showSeedInfo(SeedInfoModel model);

        void showPopup(ControllerActivity activity, View parentView);

        void showAlreadyClaimed();

        boolean isSeedShowing();
    }
}
