/*
 * Supplies user info to the NIM SDK from its local cache. A cache miss starts an asynchronous
 * fetch and returns null for now, while a hit is wrapped so that its avatar URL goes through
 * UrlHelper's small-image helper. A notifier avatar comes from the image loader cache only when
 * the user has an avatar set.
 */
package com.netease.nim.uikit.im;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.cydezo.biz.core.report.UrlHelper;

import java.util.Collections;

public class UserInfoProviderImpl implements UserInfoProvider {

    /**
     * On a miss the fetch is only started and this call still returns null; a later call can
     * succeed once the fetch has filled the cache.
     */
    @Override
    public UserInfo getUserInfo(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        if (userInfo == null) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account));
        }
        if (userInfo != null) {
            return new UserInfoWrap(userInfo);
        }
        return null;
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        UserInfo userInfo = getUserInfo(sessionId);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
            return ImageLoaderKit.getNotificationBitmapFromCache(userInfo);
        } else {
            return null;
        }
    }

    /**
     * Always returns null, so no display name is supplied from here.
     */
    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        return null;
    }

    /**
     * Passes account and name through unchanged; only getAvatar rewrites the value, to the
     * small-image URL.
     */
    private class UserInfoWrap implements UserInfo {
        private UserInfo userInfo;

        public UserInfoWrap(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @Override
        public String getAccount() {
            return userInfo.getAccount();
        }

        @Override
        public String getName() {
            return userInfo.getName();
        }

        @Override
        public String getAvatar() {
            return UrlHelper.getSmallImageUrl(userInfo.getAvatar());
        }
    }
}
