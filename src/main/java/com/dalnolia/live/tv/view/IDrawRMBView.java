package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

/**
 * The cash withdrawal screen.
 */
public interface IDrawRMBView extends IBaseCommView {

    void showDoc(String doc);
}
