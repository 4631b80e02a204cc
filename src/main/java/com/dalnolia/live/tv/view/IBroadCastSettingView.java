package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The broadcast settings screen (BroadCastSettingPresenter).
 */
public interface IBroadCastSettingView extends IBaseCommView {
}
