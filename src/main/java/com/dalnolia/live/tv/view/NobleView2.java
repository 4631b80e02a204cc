package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The noble list of a live room.
 */
public interface NobleView2 extends IBaseCommView {

    void showNobleList();
}
