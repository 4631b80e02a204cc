package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.GameListModel;

/**
 * The list of all H5 games.
 */
public interface GameAllH5View extends IBaseCommView {

    void showGameList(GameListModel game);

    void dismissLoading();
}
