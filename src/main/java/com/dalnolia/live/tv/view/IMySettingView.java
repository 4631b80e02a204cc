package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The settings screen (IMySettingPresenter).
 */
public interface IMySettingView extends IBaseCommView {
}
