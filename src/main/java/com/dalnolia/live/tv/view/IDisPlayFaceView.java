package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The face display screen (DisplayFacePresenter).
 */
public interface IDisPlayFaceView extends IBaseCommView {
}
