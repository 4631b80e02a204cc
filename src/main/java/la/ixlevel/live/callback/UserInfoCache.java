/*
 * Keeps the signed-in user's state for the whole process in static fields, mirrored into
 * preferences so it survives a restart. init restores the user from stored JSON and, when both a
 * uid and a session are present, requests the follow list. login or saveLoginData store the token,
 * session and user, and logout clears the session, user and follow list. Most getters read through
 * getCurrentUser, which substitutes a shared placeholder for a missing user, and the wallet, noble
 * and auth helpers derive their answers from that user's fields. Most methods first offer their
 * call to PatchProxy and return the patched result when one is supported.
 */
package la.ixlevel.live.callback;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dalnolia.live.tv.model.LoginData;
import com.dalnolia.live.tv.model.Noble;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.User;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.impl.service.ApiBaseSY;
import tv.fennevel.api.impl.support.ApiSubscriber;

/**
 * Every member is static, so a single login state is shared by all callers in the process.
 */
public class UserInfoCache {
    /**
     * Redirect handle passed to each PatchProxy.proxy call; when that call reports isSupported,
     * the method returns the proxy's result (or returns early for void methods) and skips its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Preference key under which setCurrentUser stores the user as JSON and loadUserFromCache
     * reads it back.
     */
    public static final String KEY_USER_INFO = "UserInfoCache";
    /**
     * Session and token keys hold the persisted copies that getSession and getToken fall back to
     * when the in-memory field is empty.
     */
    public static final String KEY_SESSION = "UserInfoCache:Session";
    public static final String KEY_TOKEN = "UserInfoCache:Token";
    /**
     * Both flags are written true by login and false by logout; saveLoginData leaves them
     * untouched.
     */
    public static final String KEY_LOGIN_STATE = ":LOGIN_STATE";
    public static final String KEY_LOGIN_SUCCESS = ":LOGIN_SUCCESS";
    /**
     * Null until loadUserFromCache finds stored JSON or setCurrentUser runs; most readers go
     * through getCurrentUser rather than this field.
     */
    public static User currentUser;

    public static Context appContext;
    /**
     * In-memory copies start empty, and an empty value makes getSession and getToken read
     * preferences instead, so a persisted session counts after a restart without first being
     * loaded here.
     */
    public static String session = "";
    public static String token = "";

    /**
     * Null until the follow list is fetched or addFollowed or toggleFollowed creates it; logout
     * resets it to null.
     */
    private static List<User> followedUsers;

    /**
     * Needs to run before the login checks are relied on, because currentUser is only filled from
     * preferences here and isLoggedIn needs a uid above zero.
     */
    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 16593, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        appContext = context.getApplicationContext();
        // Loading the user first matters: isLoggedIn reads the uid from currentUser, so without
        // this step a stored session alone would not trigger the follow fetch.
        loadUserFromCache();
        if (isLoggedIn()) {
            fetchFollowedUsers();
        }
    }

    /**
     * Told onRefresh after login and onStateChanged with the previous uid after logout; only one
     * listener is kept, and a later set replaces it.
     */
    private static RoomCallback loginListener;

    public static void setLoginListener(RoomCallback listener) {
        loginListener = listener;
    }

    public static boolean isLoggedIn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16594, new Class[0], Boolean.TYPE);
        // Requires both a positive uid and a non-empty session; with no cached user the
        // placeholder's uid of 0 makes this false even if a session is stored.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getUid() > 0 && !TextUtils.isEmpty(getSession());
    }

    /**
     * Same storage steps as saveLoginData, plus both login flags set true and the listener's
     * onRefresh call, so use this one when the UI must react.
     */
    public static void login(LoginData loginData) {
        if (PatchProxy.proxy(new Object[]{loginData}, null, patchRedirect, true, 16595, new Class[]{LoginData.class}, Void.TYPE).isSupported) {
            return;
        }
        setToken(loginData.token);
        setSession(loginData.sid);
        // Besides logging, bindPushAlias ends in setCurrentUser, so this step is what installs and
        // persists the new user.
        bindPushAlias(loginData.userInfo);
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(KEY_LOGIN_STATE, true);
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(KEY_LOGIN_SUCCESS, true);
        if (loginListener != null) {
            loginListener.onRefresh();
        }
    }

    public static void logout() {
        // A logout while not logged in is ignored, so the flags are not rewritten and the listener
        // is not told.
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16596, new Class[0], Void.TYPE).isSupported || !isLoggedIn()) {
            return;
        }
        // Read before currentUser is cleared, so the listener receives the uid that was signed in
        // rather than the placeholder's 0.
        int userId = getUserId();
        session = "";
        // The session is cleared in memory and in preferences; the token is left as it was.
        PreferenceHelper.getInstance("com.dalnolia.live.tv").remove(KEY_SESSION);
        currentUser = null;
        PreferenceHelper.getInstance("com.dalnolia.live.tv").remove(KEY_USER_INFO);
        if (followedUsers != null) {
            followedUsers.clear();
            followedUsers = null;
        }
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(KEY_LOGIN_STATE, false);
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(KEY_LOGIN_SUCCESS, false);
        if (loginListener != null) {
            loginListener.onStateChanged(userId);
        }
    }

    /**
     * Synchronized with getCurrentUser, so a reader never sees the field change halfway through;
     * the JSON written here is what init restores on the next start.
     */
    public static synchronized void setCurrentUser(User user) {
        if (PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16597, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        currentUser = user;
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putString(KEY_USER_INFO, JsonUtils.toJson(user));
    }

    /**
     * Stores token, session and user without touching the login flags or the listener.
     */
    public static void saveLoginData(LoginData loginData) {
        if (PatchProxy.proxy(new Object[]{loginData}, null, patchRedirect, true, 16598, new Class[]{LoginData.class}, Void.TYPE).isSupported) {
            return;
        }
        setToken(loginData.token);
        setSession(loginData.sid);
        bindPushAlias(loginData.userInfo);
    }

    /**
     * Skipped when not logged in; the request is asynchronous, and only a successful response
     * replaces the cached user, while failures go to ApiSubscriber's own handling.
     */
    public static void fetchUserInfo() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16599, new Class[0], Void.TYPE).isSupported || !isLoggedIn()) {
            return;
        }
        ApiFactory.create(ApiBaseSY.class).getUserInfo().subscribe(new ApiSubscriber<GeneralResponse<User>>() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull GeneralResponse<User> obj) {
                handleUserInfo((GeneralResponse) obj);
            }

            public void handleUserInfo(@NonNull GeneralResponse<User> generalResponse) {
                if (PatchProxy.proxy(new Object[]{generalResponse}, this, patchRedirect, false, 16661, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Persists the fresh user through setCurrentUser, so later restarts load this
                // version.
                setCurrentUser(generalResponse.data);
            }
        });
    }

    /**
     * Does not check login itself; init only calls it after isLoggedIn passes.
     */
    public static void fetchFollowedUsers() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ApiFactory.create(ApiBaseSY.class).getUserFollows().subscribe(new ApiSubscriber<GeneralResponse<ListData<User>>>() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@NonNull GeneralResponse<ListData<User>> obj) {
                handleFollowList((GeneralResponse) obj);
            }

            public void handleFollowList(@NonNull GeneralResponse<ListData<User>> generalResponse) {
                if (PatchProxy.proxy(new Object[]{generalResponse}, this, patchRedirect, false, 16662, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replaces the whole follow list with the server's list instead of merging with
                // local additions.
                setFollowedUsers(generalResponse.data.list);
            }
        });
    }

    /**
     * Checks the in-memory session first and falls back to preferences, returning null when
     * neither holds a value.
     */
    public static String getSession() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16601, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(session)) {
            return session;
        }
        return PreferenceHelper.getInstance("com.dalnolia.live.tv").getString(KEY_SESSION, (String) null);
    }

    public static void setSession(String newSession) {
        if (PatchProxy.proxy(new Object[]{newSession}, null, patchRedirect, true, 16602, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Written to both memory and preferences so the value survives a restart and is also read
        // without a preference lookup.
        session = newSession;
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putString(KEY_SESSION, newSession);
    }

    public static int getUid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16603, new Class[0], Integer.TYPE);
        // Without a cached user this yields the placeholder's uid, 0, which is what makes
        // isLoggedIn false.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getCurrentUser() != null ? getCurrentUser().uid : 0;
    }

    /**
     * Returns only the in-memory field with no preference fallback, so it can be empty while
     * getSession still finds a stored session.
     */
    public static String getCachedSession() {
        return session;
    }

    /**
     * Returns the shared EMPTY_USER instead of null, so callers can read fields without a null
     * check; any change they make to the returned object then lands on that placeholder.
     */
    public static synchronized User getCurrentUser() {
        if (currentUser == null) {
            return EMPTY_USER;
        }
        return currentUser;
    }

    // Placeholder returned while no user is signed in.
    private static final User EMPTY_USER = new User(0, "", "", Integer.valueOf(0), Integer.valueOf(0));

    /**
     * Reads the same uid as getUid; with no cached user the placeholder's uid of 0 is returned.
     */
    public static int getUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16604, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (getCurrentUser() == null) {
            return -1;
        }
        return getCurrentUser().uid;
    }

    public static int getPaymentMedal() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16605, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (getCurrentUser() == null) {
            return 0;
        }
        return getCurrentUser().paymentMedal;
    }

    public static void setToken(String newToken) {
        if (PatchProxy.proxy(new Object[]{newToken}, null, patchRedirect, true, 16606, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        token = newToken;
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putString(KEY_TOKEN, newToken);
    }

    /**
     * Same lookup order as getSession: memory first, then the value stored under KEY_TOKEN, else
     * null.
     */
    public static String getToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16607, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return PreferenceHelper.getInstance("com.dalnolia.live.tv").getString(KEY_TOKEN, (String) null);
    }

    public static String getNickname() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16608, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (getCurrentUser() == null) {
            return "";
        }
        return getCurrentUser().nickname;
    }

    public static String getPortrait() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16609, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (getCurrentUser() == null) {
            return "";
        }
        return getCurrentUser().getPortrait();
    }

    public static Uri getPortraitUri() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16610, new Class[0], Uri.class);
        // The portrait string is passed through UrlHelper.resolveImageUrl before Uri.parse, so
        // callers receive a Uri built from the resolved address rather than the raw field.
        return proxy.isSupported ? (Uri) proxy.result : Uri.parse(UrlHelper.resolveImageUrl(getPortrait()));
    }

    public static int getLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16611, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (getCurrentUser() == null) {
            return 1;
        }
        return getCurrentUser().level;
    }

    /**
     * A missing Rich object is created on read, so later reads and writes of the wallet fields
     * work on the same object.
     */
    public static long getDiamond() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16612, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        User user = getCurrentUser();
        if (user == null) {
            return 0;
        }
        if (user.rich == null) {
            user.rich = new User.Rich();
        }
        return user.rich.diamond;
    }

    /**
     * The wallet setters change only the object in memory; nothing reaches preferences until
     * setCurrentUser is called again.
     */
    public static void setDiamond(long diamond) {
        if (PatchProxy.proxy(new Object[]{new Long(diamond)}, null, patchRedirect, true, 16613, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        if (user.rich == null) {
            user.rich = new User.Rich();
        }
        user.rich.diamond = diamond;
    }

    /**
     * Sets both balances on one Rich object, creating it first if absent.
     */
    public static void setSeedAndDiamond(long seed, long diamond) {
        if (!PatchProxy.proxy(new Object[]{new Long(seed), new Long(diamond)}, null, patchRedirect, true, 16614, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            User user = getCurrentUser();
            if (user != null) {
                if (user.rich == null) {
                    user.rich = new User.Rich();
                }
                user.rich.seed = seed;
                user.rich.diamond = diamond;
            }
        }
    }

    public static void setSeed(long seed) {
        if (PatchProxy.proxy(new Object[]{new Long(seed)}, null, patchRedirect, true, 16615, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        if (user.rich == null) {
            user.rich = new User.Rich();
        }
        user.rich.seed = seed;
    }

    /**
     * Unlike the other wallet setters this writes through the currentUser field, so it does
     * nothing when no user is cached instead of updating the placeholder.
     */
    public static void setRich(User.Rich rich) {
        if (PatchProxy.proxy(new Object[]{rich}, null, patchRedirect, true, 16616, new Class[]{User.Rich.class}, Void.TYPE).isSupported) {
            return;
        }
        if (currentUser == null) {
            return;
        }
        currentUser.rich = rich;
    }

    public static int getRider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16617, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        User user = getCurrentUser();
        if (user == null) {
            return 0;
        }
        return user.rider;
    }

    /**
     * Returns exactly what getDiamond returns, including creating Rich on first read.
     */
    public static long getDiamondAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16618, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : getDiamond();
    }

    public static long getSeed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16619, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        User user = getCurrentUser();
        if (user == null) {
            return 0;
        }
        if (user.rich == null) {
            user.rich = new User.Rich();
        }
        return user.rich.seed;
    }

    public static long getNormalDiamond() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16620, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        User user = getCurrentUser();
        if (user == null) {
            return 0;
        }
        if (user.rich == null) {
            user.rich = new User.Rich();
        }
        return user.rich.normalDiamond;
    }

    public static void setYuanbao(long yuanbao) {
        if (PatchProxy.proxy(new Object[]{new Long(yuanbao)}, null, patchRedirect, true, 16621, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        if (user.rich == null) {
            user.rich = new User.Rich();
        }
        user.rich.yuanbao = yuanbao;
    }

    public static void setChips(long chips) {
        if (PatchProxy.proxy(new Object[]{new Long(chips)}, null, patchRedirect, true, 16622, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        User user = getCurrentUser();
        if (user == null) {
            return;
        }
        if (user.rich == null) {
            user.rich = new User.Rich();
        }
        user.rich.chips = chips;
    }

    public static long getYuanbao() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16623, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        User user = getCurrentUser();
        if (user == null) {
            return 0;
        }
        if (user.rich == null) {
            user.rich = new User.Rich();
        }
        return user.rich.yuanbao;
    }

    public static long getChips() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16624, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        User user = getCurrentUser();
        if (user == null) {
            return 0;
        }
        if (user.rich == null) {
            user.rich = new User.Rich();
        }
        return user.rich.chips;
    }

    /**
     * Keeps the caller's list itself as the follow cache, so later changes the caller makes to
     * that list show up here.
     */
    public static synchronized void setFollowedUsers(List<User> list) {
        followedUsers = list;
    }

    public static synchronized List<User> getFollowedUsers() {
        return followedUsers;
    }

    /**
     * Not read by any method in this class; the follow list has no size cap.
     */
    private static final int MAX_CACHE_SIZE = 8;

    /**
     * Membership uses User's equals through contains, so a user already present returns false and
     * the list is left unchanged.
     */
    public static synchronized boolean addFollowed(User user) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16625, new Class[]{User.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (followedUsers == null) {
            followedUsers = new ArrayList<>();
        }
        if (followedUsers.contains(user)) {
            return false;
        }
        followedUsers.add(user);
        return true;
    }

    public static synchronized void removeFollowed(User user) {
        if (PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16626, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        if (followedUsers == null) {
            return;
        }
        followedUsers.remove(user);
    }

    public static synchronized void clearFollowed() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (followedUsers == null) {
            return;
        }
        followedUsers.clear();
    }

    /**
     * The user's own isFollowed flag picks the action: true adds, false removes. Calling
     * addFollowed or removeFollowed here is allowed because the class lock is reentrant.
     */
    public static synchronized void toggleFollowed(User user) {
        if (PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16628, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        if (followedUsers == null) {
            followedUsers = new ArrayList<>();
        }
        if (user.isFollowed()) {
            addFollowed(user);
        } else {
            removeFollowed(user);
        }
    }

    /**
     * Sets the followed flag from list membership and returns the same object; a null user returns
     * null, and with no list yet every user is marked not followed.
     */
    public static User applyFollowState(User user) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16629, new Class[]{User.class}, User.class);
        if (proxy.isSupported) {
            return (User) proxy.result;
        }
        if (user == null) {
            return null;
        }
        List<User> list = getFollowedUsers();
        user.setFollowed(list != null && list.contains(user));
        return user;
    }

    public static boolean currentUserHasAuthFlag1() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16630, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : hasAuthFlag1(getCurrentUser());
    }

    /**
     * Each hasAuthFlagN passes one mask (1, 2, 8, 16 or 32) with user.authed to BitUtil.hasFlag; a
     * null user gives false. The currentUser variants pass getCurrentUser, so with no cached user
     * they test the placeholder.
     */
    public static boolean hasAuthFlag1(User user) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16631, new Class[]{User.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : user != null && BitUtil.hasFlag(user.authed, 1);
    }

    public static boolean currentUserHasAuthFlag2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16632, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : hasAuthFlag2(getCurrentUser());
    }

    public static boolean hasAuthFlag2(User user) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16633, new Class[]{User.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : user != null && BitUtil.hasFlag(user.authed, 2);
    }

    public static boolean currentUserHasAuthFlag8() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16634, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : hasAuthFlag8(getCurrentUser());
    }

    public static boolean hasAuthFlag8(User user) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16635, new Class[]{User.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : user != null && BitUtil.hasFlag(user.authed, 8);
    }

    public static boolean currentUserHasAuthFlag16() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16636, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : hasAuthFlag16(getCurrentUser());
    }

    public static boolean hasAuthFlag16(User user) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16637, new Class[]{User.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : user != null && BitUtil.hasFlag(user.authed, 16);
    }

    public static boolean currentUserHasAuthFlag32() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16638, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : hasAuthFlag32(getCurrentUser());
    }

    public static boolean hasAuthFlag32(User user) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16639, new Class[]{User.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : user != null && BitUtil.hasFlag(user.authed, 32);
    }

    /**
     * Returns the placeholder's mobile when no user is cached.
     */
    public static String getMobile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16640, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (getCurrentUser() == null) {
            return null;
        }
        return getCurrentUser().mobile;
    }

    /**
     * Writes to the in-memory user only; the change is not persisted until setCurrentUser runs.
     */
    public static void setMobile(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, null, patchRedirect, true, 16641, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getCurrentUser() == null) {
            return;
        }
        getCurrentUser().mobile = mobile;
    }

    /**
     * Delegates to User.is with the given role; the answer comes from that method.
     */
    public static boolean hasRole(int role) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(role)}, null, patchRedirect, true, 16642, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (getCurrentUser() == null) {
            return false;
        }
        return getCurrentUser().is(role);
    }

    /**
     * A missing number is reported as the string "0" rather than null or empty.
     */
    public static String getNo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16643, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (getCurrentUser() == null || getCurrentUser().no == null) {
            return "0";
        }
        return getCurrentUser().no;
    }

    public static String getDisplayNo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16644, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getNo();
    }

    /**
     * Keeps the first three characters, replaces indexes 3 to 6 with four asterisks, and keeps
     * everything from index 7; for example 12345678901 becomes 123****8901. The length of at least
     * 8 keeps substring(7) inside the string, and shorter or missing numbers give "".
     */
    public static String getMaskedMobile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16645, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        User user = getCurrentUser();
        if (currentUser != null && user.mobile != null && user.mobile.length() >= 8) {
            StringBuilder sb = new StringBuilder();
            sb.append(user.mobile.substring(0, 3));
            sb.append("****");
            sb.append(user.mobile.substring(7, user.mobile.length()));
            return sb.toString();
        }
        return "";
    }

    /**
     * A user without noble data gets a fresh Noble, so callers never receive null; that new object
     * is not stored on the user.
     */
    public static Noble getNoble() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16646, new Class[0], Noble.class);
        if (proxy.isSupported) {
            return (Noble) proxy.result;
        }
        User user = getCurrentUser();
        return (user == null || user.noble == null) ? new Noble() : user.noble;
    }

    public static int getNobleLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16647, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        User user = getCurrentUser();
        if (user == null || user.noble == null) {
            return 0;
        }
        return user.noble.level;
    }

    public static int getNobleWeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16648, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        User user = getCurrentUser();
        if (user == null || user.noble == null) {
            return 0;
        }
        return user.noble.weight;
    }

    public static int getNobleStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16649, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        User user = getCurrentUser();
        if (user == null || user.noble == null) {
            return 0;
        }
        return user.noble.status;
    }

    public static boolean hasNobleWeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16650, new Class[0], Boolean.TYPE);
        // Needs both a positive weight and status 0; a weight of 100 with status 1 gives false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getNoble().weight > 0 && isNobleEnabled();
    }

    public static boolean isNobleStatusValid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16651, new Class[0], Boolean.TYPE);
        // Status 0 and 1 count as valid here; isNobleEnabled accepts only 0, isNobleSuspended only
        // 1 and isNobleExpired only 2.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getNoble().status == 0 || getNoble().status == 1;
    }

    public static boolean isNobleEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16652, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getNoble().status == 0;
    }

    public static boolean isNobleSuspended() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16653, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getNoble().status == 1;
    }

    public static boolean isNobleExpired() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16654, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getNoble().status == 2;
    }

    /**
     * The three weight checks require status 0 and a weight at or above their threshold; a weight
     * of 350 with status 0 passes the 200 and 300 checks and fails the 500 one, and any other
     * status fails all three.
     */
    public static boolean isNobleWeightOver200() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16655, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getNoble().weight >= 200 && getNoble().status == 0;
    }

    public static boolean isNobleWeightOver500() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16656, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getNoble().weight >= 500 && getNoble().status == 0;
    }

    public static boolean isNobleWeightOver300() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16657, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getNoble().weight >= 300 && getNoble().status == 0;
    }

    /**
     * Same condition as isNobleWeightOver500: weight at least 500 and status 0.
     */
    public static boolean isNobleWeightOver500Active() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16658, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getNoble().weight >= 500 && getNoble().status == 0;
    }

    /**
     * Leaves currentUser untouched when nothing is stored; otherwise it is replaced by whatever
     * JsonUtils.fromJson builds from the saved JSON.
     */
    private static void loadUserFromCache() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 16659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String json = PreferenceHelper.getInstance("com.dalnolia.live.tv").getString(KEY_USER_INFO, (String) null);
        if (json != null) {
            currentUser = JsonUtils.fromJson(json, User.class);
        }
    }

    /**
     * Only logs about aliases; its lasting effect is the final setCurrentUser, which swaps in and
     * persists the given user.
     */
    private static void bindPushAlias(User user) {
        if (PatchProxy.proxy(new Object[]{user}, null, patchRedirect, true, 16660, new Class[]{User.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getCurrentUser() != null) {
            Log.d("PushReceiver", "unBindAlias");
        }
        if (user != null) {
            Log.d("PushReceiver", "bindAlias");
        }
        setCurrentUser(user);
    }

    // The names the newer modules call: the same answers as isLoggedIn, getCurrentUser, getUid and
    // the AUTH_MOBILE / AUTH_REALNAME flags above.
    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * getUser and getUserInfo both return getCurrentUser's result, so they also return the
     * placeholder instead of null.
     */
    public static User getUser() {
        return getCurrentUser();
    }

    public static User getUserInfo() {
        return getCurrentUser();
    }

    public static int getUuid() {
        return getUid();
    }

    /**
     * Both isMobileBound overloads test mask 1 and isRealNameVerified tests mask 2, the same
     * checks as the matching hasAuthFlag methods.
     */
    public static boolean isMobileBound() {
        return currentUserHasAuthFlag1();
    }

    public static boolean isMobileBound(User user) {
        return hasAuthFlag1(user);
    }

    public static boolean isRealNameVerified() {
        return currentUserHasAuthFlag2();
    }
}
