package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.GameListModel;

/**
 * The list of all app games.
 */
public interface GameAppListView extends IBaseCommView {

    void showGameList(GameListModel gameListModel);

    void dismissLoading();
}
