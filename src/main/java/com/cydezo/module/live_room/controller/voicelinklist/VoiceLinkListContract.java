/*
 * Pairs a presenter that starts or stops listening and loads link status with a view that takes
 * applicant changes, status codes, messages and tokens.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.support.annotation.StringRes;

import tv.fennevel.arch.controller.ControllerHost;

import la.ixlevel.live.models.User;

public interface VoiceLinkListContract {

    interface VoiceLinkListPresenter {

        void startListening();

        void stopListening();

        void loadLinkStatus();
    }

    interface VoiceLinkListView extends ControllerHost<VoiceLinkListPresenter> {
        void addApplicant(User user);

        void removeApplicant(User user);

        void acceptApplicant(User user);

        void rejectApplicant(User user);

        void updateLinkStatus(int status);

        /**
         * resId must name a string resource; VoiceLinkListP passes exit as true when a LinkClose
         * message arrives.
         */
        void showMessage(@StringRes int resId, boolean exit);

        void showAcceptToken(String token);

        void reset();
    }
}
