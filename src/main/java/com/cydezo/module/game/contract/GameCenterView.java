/*
 * Contract for a game center screen: it shows center and history models, switches tabs, hides
 * loading, and reacts to refresh, load-more and retry requests.
 */
package com.cydezo.module.game.contract;

import com.cydezo.biz.core.base.view.BaseView;
import com.cydezo.module.game.model.GameCenterModel;
import com.cydezo.module.game.model.GameHistoryModel;

public interface GameCenterView extends BaseView {
    void showGameCenter(GameCenterModel model);
    void showGameHistory(GameHistoryModel model);
    void showTab(int index);
    void hideLoading();
    void onRefresh();
    void onLoadMore();
    void onRetry();
}
