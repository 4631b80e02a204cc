package com.dalnolia.live.tv.view;

/**
 * The about screen as its activity names it.
 */
public interface AboutUsView extends IAboutUsView {
}
