package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The game centre screen (GameCenterPresenter).
 */
public interface IGameCenterView extends IBaseCommView {
}
