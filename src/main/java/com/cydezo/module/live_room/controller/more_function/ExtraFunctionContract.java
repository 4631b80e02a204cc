package com.cydezo.module.live_room.controller.more_function;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

/**
 * Pairs a view that shows and hides panels by an int type with a presenter API that declares no
 * methods.
 */
public interface ExtraFunctionContract {
    interface ExtraFunctionView extends PresenterHost<ExtraFunctionPresenterApi> {
        void inflateViews();

        void showPanel(int type);

        ControllerActivity getActivity();

        void hidePanel(int type);

        void refresh();
    }

    interface ExtraFunctionPresenterApi {

    }

}
