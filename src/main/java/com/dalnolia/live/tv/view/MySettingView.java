package com.dalnolia.live.tv.view;

/**
 * The settings screen as NewMySettingActivity names it.
 */
public interface MySettingView extends IMySettingView {

    void finishWithResult(int code);
}
