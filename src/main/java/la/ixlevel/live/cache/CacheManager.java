package la.ixlevel.live.cache;

import com.cydezo.biz.strategy.config.RoomAppConfig;
import com.dalnolia.live.tv.model.AppConfigData;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * The app settings as the older screens read them. The server config itself is kept by
 * {@link RoomAppConfig}; this class answers from it for the signed-in user.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private CacheManager() {
    }

    /** The system and activity messages shown to viewers in the barrage, or null before a config is loaded. */
    public AppConfigData.Massage getMassage() {
        return RoomAppConfig.getInstance().getViewerMessage();
    }

    /** Gift sounds are off when the server config turns them off. */
    public boolean isMuted() {
        return RoomAppConfig.getInstance().isTrunOffGiftSound();
    }

    /**
     * The player drops late media when the server's filter is on for the signed-in user (white
     * listed and not black listed).
     */
    public boolean isAutoDiscardMedia() {
        String uid = String.valueOf(UserInfoCache.getUid());
        return RoomAppConfig.getInstance().isVisibleTo(uid, uid);
    }

    /** True once the server config has been fetched and saved. */
    public boolean isReady() {
        return RoomAppConfig.getInstance().hasConfig();
    }

    public boolean isLoggedIn() {
        return UserInfoCache.isLoggedIn();
    }
}
