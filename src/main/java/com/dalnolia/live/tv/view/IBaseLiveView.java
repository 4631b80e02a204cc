package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * A live room page.
 */
public interface IBaseLiveView extends IBaseCommView {
}
