/*
 * Contract for the second more-functions section. Its view takes more-function events, can be
 * shown or hidden, and is initialized on the panel's first show.
 */
package com.cydezo.module.live_room.controller.more_function;

import com.cydezo.biz.core.event.MoreFunctionEvent;

import tv.fennevel.arch.controller.PresenterHost;

public interface SecondMoreFunctionContract {

    interface SecondMoreFunctionPresenterApi{

    }

    interface SecondMoreFunctionView extends PresenterHost<SecondMoreFunctionPresenterApi> {
        void onMoreEvent(MoreFunctionEvent event);

        void setVisible(boolean visible);

        void init();
    }
}
