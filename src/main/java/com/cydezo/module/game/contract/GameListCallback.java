/*
 * Callback contract that starts a game load and receives the resulting list model.
 */
package com.cydezo.module.game.contract;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.game.model.GameListModel;

public interface GameListCallback extends BaseView {
    void loadGames();
    void onListLoaded(GameListModel models);
}
