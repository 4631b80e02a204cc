package la.ixlevel.live.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.lib.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.data.VersionListData;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The gift list last fetched from the server (kept in preferences under "GiftConfig", the key the
 * newer gift configuration also reads), and the downloaded gift animations on disk, whose files
 * {@link GiftResourceCache} keeps.
 */
public class GiftCache {

    private static final String KEY = "GiftConfig";

    private GeneralResponse<VersionListData<GiftConfig>> response;

    /** The version of the saved list, or -1 when none is saved. */
    public synchronized int getVersion() {
        GeneralResponse<VersionListData<GiftConfig>> saved = load();
        return saved != null && saved.data != null ? saved.data.version : -1;
    }

    /** The saved list; empty when none is saved. */
    public synchronized List<GiftConfig> getGiftList() {
        GeneralResponse<VersionListData<GiftConfig>> saved = load();
        if (saved == null || saved.data == null || saved.data.list == null) {
            return new ArrayList<>();
        }
        return saved.data.list;
    }

    /** Keeps a successful, non-empty reply as the saved list. */
    public synchronized void saveResponse(GeneralResponse<VersionListData<GiftConfig>> reply) {
        if (reply == null || !reply.isSuccessful() || reply.data == null || reply.data.isEmpty()) {
            return;
        }
        response = reply;
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putObject(KEY, reply);
    }

    private GeneralResponse<VersionListData<GiftConfig>> load() {
        if (response == null) {
            response = PreferenceHelper.getInstance("com.dalnolia.live.tv").getObject(KEY,
                    new TypeToken<GeneralResponse<VersionListData<GiftConfig>>>() {
                    });
        }
        return response;
    }

    /** Whether the animation of that gift is downloaded. */
    public static boolean isDownloaded(Context context, String giftId) {
        return GiftResourceCache.hasCachedSource(context, giftId);
    }

    /** The folder of that gift's downloaded animation, or null when it is not downloaded. */
    public static String getDir(Context context, String giftId) {
        return GiftResourceCache.getGiftSourcePath(context, giftId);
    }

    public static boolean isInAssets(Context context, String giftId) {
        return GiftResourceCache.existsInAssets(context, giftId);
    }

    /** Queues the download of the animations a room's gifts need that are missing or out of date. */
    public static void preload(Context context, List<GiftConfig> gifts, int roomId, boolean wifiOnly) {
        GiftResourceCache.queueGiftUpdates(context, gifts, roomId, 0, wifiOnly);
    }

    /** Same as {@link #preload}, for a list just fetched. */
    public static void save(Context context, List<GiftConfig> gifts, int roomId, boolean wifiOnly) {
        preload(context, gifts, roomId, wifiOnly);
    }
}
