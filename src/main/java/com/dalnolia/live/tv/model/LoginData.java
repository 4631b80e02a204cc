package com.dalnolia.live.tv.model;

import la.ixlevel.live.models.User;

/**
 * This User is la.ixlevel.live.models.User, not the gateway proto User.
 */
public class LoginData {
    public User userInfo;
    public String token;
    public String sid;
    //电信用户是否开启跳过按钮(true为开启)
    public boolean skipSwitch;
    //电信用户是否开启绑定的按钮(true为开启)
    public boolean bindSwitch;
}
