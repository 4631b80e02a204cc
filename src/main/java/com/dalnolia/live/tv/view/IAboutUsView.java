package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The about screen; it needs nothing beyond the common view calls.
 */
public interface IAboutUsView extends IBaseCommView {
}
