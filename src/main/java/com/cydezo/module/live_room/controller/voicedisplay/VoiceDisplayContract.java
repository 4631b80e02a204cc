/*
 * Contract between the voice display controller and its presenter: the view inflates the display,
 * and the presenter handles socket registration and loads linkers.
 */
package com.cydezo.module.live_room.controller.voicedisplay;

import tv.fennevel.arch.controller.ControllerHost;

public interface VoiceDisplayContract {

    interface View2 extends ControllerHost<Presenter2> {

        void initVoiceDisplay();
    }

    interface Presenter2 {

        void registerSocket();

        void unregisterSocket();

        void loadLinkers();

    }
}
