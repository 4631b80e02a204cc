/*
 * Holds an auth check result: a token, User info, skip and bind switches and nickPisk.
 */
package com.dalnolia.live.tv.model;

import la.ixlevel.live.models.User;

public class AuthCheckData {
    public String token;
    public User userInfo;
    public boolean skipSwitch;
    public boolean bindSwitch;
    public String nickPisk;
}
