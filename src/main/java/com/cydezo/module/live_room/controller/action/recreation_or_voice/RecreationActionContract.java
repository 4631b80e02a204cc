/*
 * Pairs this area's presenter and view: the presenter adds resetActions and refresh to the base
 * action presenter, and the view adds opening an activity link.
 */
package com.cydezo.module.live_room.controller.action.recreation_or_voice;

import com.cydezo.module.live_room.controller.action.base.ActionContract;

public interface RecreationActionContract extends ActionContract {
    interface PresenterContract extends ActionContract.ActionPresenter2 {
        void resetActions();

        void refresh();
    }
    interface ViewContract extends ActionContract.ActionView<PresenterContract> {
        void openActivityLink(String link);
    }
}
