package com.cydezo.module.setting.model;

/**
 * Answer of user/notice/user: the user's master push switch (broadcast 1 = on).
 */
public class PushSettingData {
    public int broadcast;
}
