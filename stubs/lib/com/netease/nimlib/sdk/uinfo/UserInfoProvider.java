// Stand-in for the NetEase IM (NIM) SDK's app-side profile provider (com.netease.nimlib.sdk.uinfo.UserInfoProvider). Apps written
// for the older SDK give the avatar by account alone, a default icon and team icons; those forms have defaults here.
package com.netease.nimlib.sdk.uinfo;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);

    default Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        return getAvatarForMessageNotifier(sessionId);
    }

    default Bitmap getAvatarForMessageNotifier(String account) {
        return null;
    }

    default int getDefaultIconResId() {
        return 0;
    }

    default Bitmap getTeamIcon(String teamId) {
        return null;
    }

    String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType);
}
