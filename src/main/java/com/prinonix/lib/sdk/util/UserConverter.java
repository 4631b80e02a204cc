package com.prinonix.lib.sdk.util;

import com.prinonix.lib.proto.gateway.User;
import com.prinonix.lib.sdk.bean.WwUser;

/**
 * Turns the gateway's user messages into the SDK's user bean.
 */
public final class UserConverter {
    private UserConverter() {
    }

    public static WwUser toWwUser(User user) {
        if (user == null) {
            return null;
        }
        WwUser wwUser = new WwUser(user.uid == null ? 0 : user.uid, user.nickname, user.portrait);
        if (user.gender != null) {
            wwUser.setGender(user.gender);
        }
        if (user.level != null) {
            wwUser.setLevel(user.level);
        }
        return wwUser;
    }
}
