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

    /** Replaces the cached user, e.g. after re-reading it from the server. */
    public static void setUser(User user) {
        UserInfoCache.setCurrentUser(user);
    }

    /** The user holds a noble level (whatever its status). */
    public static boolean isNoble() {
        return UserInfoCache.getNobleLevel() > 0;
    }

    /** The noble is in force (status 0). */
    public static boolean isNobleActive() {
        return UserInfoCache.isNobleEnabled();
    }

    /** The noble ran out and is in its renewal protection period (status 1). */
    public static boolean isNobleProtected() {
        return UserInfoCache.isNobleSuspended();
    }

    public static void setRich(User.Rich rich) {
        UserInfoCache.setRich(rich);
    }

    public static void setRich(long seed, long diamond) {
        UserInfoCache.setSeedAndDiamond(seed, diamond);
    }
}
