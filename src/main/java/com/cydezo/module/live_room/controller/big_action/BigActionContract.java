/*
 * Declares the two sides of the live-room big-action feature: a view that shows, re-shows or hides
 * a web layer and forwards position requests, and a presenter that loads the action for a type and
 * index.
 */
package com.cydezo.module.live_room.controller.big_action;

import com.cydezo.module.live_room.model.BigActionModel;

import tv.fennevel.arch.controller.ControllerBridge;

public interface BigActionContract {
    interface BigActionView extends ControllerBridge<BigActionPresenterContract> {
        void showBigAction(BigActionModel actionModel);

        void onBigActionPosition(int actionType, int actionIndex);

        void onShow();

        void hideWeb();
    }

    interface BigActionPresenterContract {
        void onBigActionRequest(int actionType, int actionIndex);
    }
}
