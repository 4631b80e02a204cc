/*
 * Supplies the chat UI kit's friend list and friend count from the app's cache of followed users,
 * and resolves display names through the UI kit's user info provider. Each method first hands its
 * arguments to the Robust patch proxy under its own numeric id, and returns the patched result
 * when that result is supported; otherwise it runs the local logic.
 */
package com.netease.nim.uikit.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

public class ContactProviderImpl implements ContactProvider {
    /**
     * Redirect handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<UserInfo> getUserInfoOfMyFriends() {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1690, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List friends = UserInfoCache.getFollowedUsers();
        // A null cache passes through as null rather than an empty list; a non-null cache is
        // copied into a new list.
        return friends == null ? null : new ArrayList<>(friends);
    }

    @Override
    public int getMyFriendsCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1691, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        List<User> friends = UserInfoCache.getFollowedUsers();
        // A null cache counts as zero friends.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public String getUserDisplayName(String account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 1692,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The name comes from the provider's UserInfo for the account, not from the followed-user
        // cache.
        return NimUIKit.getUserInfoProvider().getUserInfo(account).getName();
    }
}
