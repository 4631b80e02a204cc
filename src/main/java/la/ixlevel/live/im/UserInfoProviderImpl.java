/*
 * Supplies user profiles to the IM UI kit from the SDK's local user cache. Each cache hit is
 * wrapped so that its avatar URL is rewritten by UrlHelper. A cache miss asks the service to fetch
 * that account and returns null for that call. Notification avatars go through the same lookup,
 * and team icons and notifier display names are left to the kit by returning null.
 */
package la.ixlevel.live.im;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalnolia.live.tv.R;
import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.Collections;

import com.cydezo.biz.core.report.UrlHelper;

public class UserInfoProviderImpl implements UserInfoProvider {
    @Override
    public UserInfo getUserInfo(String account) {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(account);
        // On a miss, the fetch is requested for just this one account, and the caller still gets
        // null this time.
        if (userInfo == null) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account));
        }
        return userInfo != null ? new UserInfoWrap(userInfo) : null;
    }

    @Override
    public int getDefaultIconResId() {
        return R.mipmap.img_default_avatar;
    }

    @Override
    public Bitmap getTeamIcon(String teamId) {
        return null;
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(String account) {
        UserInfo info = getUserInfo(account);
        // The emptiness test runs on the avatar after UrlHelper has rewritten it, and the bitmap
        // comes from ImageLoaderKit's notification cache; otherwise null is returned.
        return (info != null && !TextUtils.isEmpty(info.getAvatar())) ? ImageLoaderKit.getNotificationBitmapFromCache(info) : null;
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        return null;
    }

    private class UserInfoWrap implements UserInfo {

        /**
         * The profile is held as given and each getter forwards to it.
         */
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
            // Only the avatar is rewritten through UrlHelper; account and name pass through
            // unchanged.
            return UrlHelper.resolveImageUrl(userInfo.getAvatar());
        }
    }
}
