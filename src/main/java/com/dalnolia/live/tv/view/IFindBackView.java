package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The password recovery screen (FindBackPresenter).
 */
public interface IFindBackView extends IBaseCommView {
}
