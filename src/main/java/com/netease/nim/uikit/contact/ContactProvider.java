package com.netease.nim.uikit.contact;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * The app's friend list as the IM screens see it.
 */
public interface ContactProvider {
    List<UserInfo> getUserInfoOfMyFriends();

    int getMyFriendsCount();

    String getUserDisplayName(String account);
}
