package com.lanvenix.util.event;

import com.prinonix.lib.sdk.user.UserInfoProvider;

/**
 * Posted when a user's name or picture is tapped, to show his profile.
 */
public class UserClickEvent {
    public final UserInfoProvider.UserInfo user;

    public UserClickEvent(UserInfoProvider.UserInfo user) {
        this.user = user;
    }
}
