/*
 * Pairs a panel view contract, which hosts its presenter and receives display, reset, stop and
 * volume or brightness progress calls, with an empty presenter contract.
 */
package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

public interface ExtraFunctionContract {
    interface ExtraFunctionView extends PresenterHost<ExtraFunctionPresenterApi> {
        ControllerActivity getActivity();

        void reset();

        void showPanel();

        void setVolumeProgress(int progress);

        void setBrightnessProgress(int progress);

        void onStop();
    }

    interface ExtraFunctionPresenterApi {

    }

}
