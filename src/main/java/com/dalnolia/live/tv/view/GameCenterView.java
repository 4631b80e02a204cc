package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.model.GameCenterModel;
import com.dalnolia.live.tv.model.GameHistoryModel;

/**
 * The game centre screen as GameCenterActivity names it.
 */
public interface GameCenterView extends IGameCenterView {

    void showGameCenter(GameCenterModel gameCenter);

    void showHistory(GameHistoryModel historys);

    void hideGameLists();

    void hideHistory();

    void onHistoryDeleted();

    void onHistoryDeleteFailed();

    void showDownloadCount(int number);
}
