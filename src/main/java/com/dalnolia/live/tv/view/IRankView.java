/*
 * Single-callback view contract whose only method passes a boolean show flag to the screen.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

public interface IRankView extends IBaseCommView {
    void OptState(boolean isshow);
}
