/*
 * Declares the contract between the first more-functions view and its presenter. The view exposes
 * its activity and the seed label and receives the loaded room config, and the presenter offers a
 * single refresh.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.widget.TextView;

import com.cydezo.module.live_room.model.RoomConfig;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.controller.PresenterHost;

/**
 * 第一个更多页面（包含活动）
 */

public interface MoreFunctionContract {

    interface MoreFunctionView extends PresenterHost<MoreFunctionPresenterApi> {

        ControllerActivity getActivity();

        void showConfig(RoomConfig config);

        TextView getSeedAvailableText();

        void inflateViews();
    }

    interface MoreFunctionPresenterApi {

        void refresh();
    }
}
