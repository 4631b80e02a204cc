package com.cydezo.module.stream;

/**
 * Ids of the BroadcastSettingPresenter's observable properties. IncludeTakeStartPageBinding
 * refreshes on any of them.
 */
public class BindingIds {
    public static final int city = 1;
    public static final int locating = 2;
    public static final int locationEnabled = 3;
    public static final int locationText = 4;
    public static final int shareMedia = 5;
}
