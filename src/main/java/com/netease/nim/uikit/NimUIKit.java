package com.netease.nim.uikit;

import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.im.ContactProviderImpl;
import com.netease.nim.uikit.im.UserInfoProviderImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * Where the IM screens find the app's profile and friend providers and the current account.
 */
public class NimUIKit {
    private static UserInfoProvider userInfoProvider;
    private static ContactProvider contactProvider;

    public static synchronized UserInfoProvider getUserInfoProvider() {
        if (userInfoProvider == null) {
            userInfoProvider = new UserInfoProviderImpl();
        }
        return userInfoProvider;
    }

    public static synchronized ContactProvider getContactProvider() {
        if (contactProvider == null) {
            contactProvider = new ContactProviderImpl();
        }
        return contactProvider;
    }

    public static String getAccount() {
        return NIMClient.getCurrentAccount();
    }
}
