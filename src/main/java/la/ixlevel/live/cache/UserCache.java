package la.ixlevel.live.cache;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

/**
 * The signed-in user as the older screens and the share layer read it. The state lives in
 * {@link UserInfoCache}; this class only answers from it.
 */
public class UserCache {

    public static boolean isLogin() {
        return UserInfoCache.isLoggedIn();
    }

    public static boolean isLoggedIn() {
        return UserInfoCache.isLoggedIn();
    }

    public static User getUser() {
        return UserInfoCache.getCurrentUser();
    }

    public static int getUid() {
        return UserInfoCache.getUid();
    }

    /** The uid as text, as it goes into share links; "0" while nobody is signed in. */
    public static String getUserId() {
        return String.valueOf(UserInfoCache.getUid());
    }

    /** The diamond balance. */
    public static long getBalance() {
        return UserInfoCache.getDiamond();
    }

    public static boolean isMobileBound() {
        return UserInfoCache.isMobileBound();
    }

    public static int getNobleLevel() {
        return UserInfoCache.getNobleLevel();
    }

    public static int getNobleStatus() {
        return UserInfoCache.getNobleStatus();
    }

    public static boolean isNobleExpired() {
        return UserInfoCache.isNobleExpired();
    }

    public static void setRich(User.Rich rich) {
        UserInfoCache.setRich(rich);
    }

    public static void setRich(long seed, long diamond) {
        UserInfoCache.setSeedAndDiamond(seed, diamond);
    }
}
