/*
 * Game-room contract: the presenter adds resume and pause hooks to ActionPresenter2, and the view
 * adds hide and show to the generic ActionView bound to that presenter.
 */
package com.cydezo.module.live_room.controller.action.game;

import com.cydezo.module.live_room.controller.action.base.ActionContract;

public interface GameActionContract extends ActionContract {

    public interface GameActionPresenterBase extends ActionContract.ActionPresenter2 {
        void onResume();

        void onPause();
    }

    public interface GameActionView extends ActionContract.ActionView<GameActionPresenterBase> {
        void hide();

        void show();
    }
}
