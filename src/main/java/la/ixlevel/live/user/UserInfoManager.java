package la.ixlevel.live.user;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * The signed-in user's profile for the stream screens; read from {@link UserInfoCache}.
 */
public class UserInfoManager {

    public static String getNickname() {
        return UserInfoCache.getNickname();
    }
}
