/*
 * Defines how a voice-stream push view and its presenter talk. The view takes muting, the link
 * panel, push URL and address setup, push start and stop, and adding or updating link users.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import com.live.stream.StreamManager;

import la.ixlevel.live.models.User;

import tv.fennevel.arch.controller.ControllerHost;

public interface VoiceStreamPushContract {

    interface VoiceStreamPushView extends ControllerHost<VoiceStreamPushPresenter> {

        void setMuted(boolean mute);

        void showLinkPanel();

        void closeLinkPanel();

        boolean isLinking();

        StreamManager getStreamManager();

        void setPushUrl(String url);

        void startPush();

        void stopPush();

        void setPushAddress(String url, int userId);

        void addLinkUser(User user);

        void updateLinkUser(User data, boolean remove);
    }

    /**
     * Declares no methods. VoiceStreamPushP implements it and calls startPush on resume and
     * stopPush on pause.
     */
    interface VoiceStreamPushPresenter {
    }
}
