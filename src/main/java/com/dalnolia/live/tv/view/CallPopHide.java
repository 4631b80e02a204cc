package com.dalnolia.live.tv.view;

/**
 * A gift-count popup that its list can close.
 */
public interface CallPopHide {

    void hide();
}
