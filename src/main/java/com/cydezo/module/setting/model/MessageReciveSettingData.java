package com.cydezo.module.setting.model;

/**
 * Answer of user/im/info: whether private messages are received (flag 1 = on).
 */
public class MessageReciveSettingData {
    public int flag;
}
