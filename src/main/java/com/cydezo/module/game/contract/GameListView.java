/*
 * View contract for showing a loaded game list and a loading state.
 */
package com.cydezo.module.game.contract;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.game.model.GameListModel;

public interface GameListView extends BaseView {
    void showGameList(GameListModel gameList);
    void showLoading();
}
