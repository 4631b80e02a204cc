package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The landscape noble list.
 */
public interface NobleView extends IBaseCommView {

    void refreshNobleList();
}
