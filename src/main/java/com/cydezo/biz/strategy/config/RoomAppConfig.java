/*
 * Keeps one config object per room uid, plus a shared one under a sentinel uid. Each object caches
 * the server's app config in preferences under a key built from its uid. fetchConfig requests the
 * config and saveConfig stores it, then hands the chat server list to the socket manager. Every
 * getter reloads the stored config, falls back to the shared copy when the room has none, and
 * returns a hard-coded default when neither exists. The objects also hold in-memory settings
 * (visibility filter lists, P2P switches, admin list, weekly star flags), and static methods read
 * and write device-wide hardware codec preferences.
 */
package com.cydezo.biz.strategy.config;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.google.gson.reflect.TypeToken;
import com.dalnolia.live.tv.model.AppConfigData;
import com.dalnolia.live.tv.model.P2PStreamConfigBean;
import com.dalnolia.live.tv.model.WeeklyStarSwitchBean;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.AppConfigApi;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import la.ixlevel.live.socket.ChatServerAddress;
import la.ixlevel.live.socket.SocketConnectionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.endpoint.EnvConfig;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

/**
 * 直播间app配置
 *
 * 不管配置还是用户设置，均是 room & device -- 对应房间 & 手机
 */
public class RoomAppConfig {
    /**
     * The shared config is cached under this prefix alone, and a room's config under the prefix
     * followed by its uid, so uid 123 gives "OMD.d123".
     */
    private static final String CACHE_KEY_PREFIX = "OMD.d";
    /**
     * Sentinel for "no room": forUid replaces a null uid with it, fetchConfig sends an empty uid
     * for it, and the constructor gives it the bare prefix as cache key.
     */
    private static final Integer NO_UID = Integer.MIN_VALUE;
    /**
     * One instance per uid, created lazily by forUid, so in-memory settings set through one caller
     * are seen by every other caller asking for the same uid.
     */
    private static Map<Integer, RoomAppConfig> instances = new HashMap<>();

    private final String cacheKey;
    private Integer uid;

    /**
     * Starts false, so isVisibleTo returns false until setFilterEnabled(true) is called.
     */
    private boolean filterEnabled;

    /**
     * 获取用户白名单
     */
    private String whiteList;

    /**
     * 获取用户黑名单
     */
    private String blackList;

    /**
     * A null room resolves to the shared instance, the same as getInstance.
     */
    public static RoomAppConfig forRoom(NewRoomInfoModel roomInfo) {
        return forUid(roomInfo == null ? null : roomInfo.uid);
    }

    /**
     * Returns the shared instance, whose stored config is the fallback that loadConfig uses for
     * every room without its own copy.
     */
    public static RoomAppConfig getInstance() {
        return forUid((Integer) null);
    }

    /**
     * Get-or-create: null is normalised to NO_UID before the lookup, so forUid(null),
     * forRoom(null) and getInstance all return the same object.
     */
    public static RoomAppConfig forUid(@Nullable Integer uid) {
        if (uid == null) {
            uid = NO_UID;
        }
        RoomAppConfig instance = instances.get(uid);
        if (instance == null) {
            instance = new RoomAppConfig(uid);
            instances.put(uid, instance);
        }
        return instance;
    }

    /**
     * The cache key is fixed here for the object's lifetime; for example uid 0 is a real room and
     * gets "OMD.d0", not the shared key.
     */
    private RoomAppConfig(Integer uid) {
        this.uid = uid;
        this.cacheKey = uid == null || NO_UID.equals(uid) ? CACHE_KEY_PREFIX : CACHE_KEY_PREFIX + uid;
    }

    public Integer getUid() {
        return uid;
    }

    public void fetchConfig() {
        // The flag is set before the request goes out, so a second call on the same instance sends
        // no request unless the earlier one failed.
        if (fetching) {
            return;
        }
        fetching = true;
        // The shared instance sends an empty uid string, and results are observed on the Android
        // main thread, so saveConfig and the socket address update run there.
        ApiFactory.create(AppConfigApi.class)
                .getAppMessages(NO_UID.equals(uid) ? "" : String.valueOf(uid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        // The payload arrives untyped and is cast to the config response; only its
                        // data field is kept.
                        onResponse((GeneralResponse<AppConfigData>) o);
                    }

                    public void onResponse(@NonNull GeneralResponse<AppConfigData> response) {
                        saveConfig(response.data);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Clearing the flag lets a later fetchConfig retry after a failed request.
                        fetching = false;
                        super.onFail(e);
                    }
                });

    }

    /**
     * Overwrites any earlier copy for this room or the shared key. getChatServers then reloads
     * through loadConfig, so the socket gets the chat groups just written, or the defaults when
     * that config lists none.
     */
    public void saveConfig(AppConfigData data) {
        Log.i("App", cacheKey);
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putObject(cacheKey, data);
        // The live socket dials the chat servers of the config in force.
        SocketConnectionManager.getInstance().setAddresses(getChatServers());
    }

    /**
     * Reads preferences on every call, with no in-memory copy. A room with no saved config
     * delegates once to the shared instance, whose NO_UID check stops the recursion there, so the
     * result is the room's data, else the shared data, else null.
     */
    private AppConfigData loadConfig() {
        AppConfigData data = PreferenceHelper.getInstance("com.dalnolia.live.tv").getObject(cacheKey, AppConfigData.class);
        if (data == null && !NO_UID.equals(uid)) {
            return RoomAppConfig.forUid(NO_UID).loadConfig();
        }
        return data;
    }

    /*-----------------------------------------------------配置---------------------------------------------------*/

    // wawa
    public int getWawaDeliveryCoin() {
        // Returns 120 when neither this room nor the shared config is saved; otherwise the stored
        // value.
        AppConfigData data = loadConfig();
        if (data == null) {
            return 120;
        }
        return data.wawaDeliveryCoin;
    }

    public boolean isWawaEnable() {
        // These wawa switches all read false when no config is saved.
        AppConfigData data = loadConfig();
        if (data == null) {
            return false;
        }
        return data.wawaEnable;
    }

    public int getWawaSort() {
        AppConfigData data = loadConfig();
        if (data == null) {
            return 0;
        }
        return data.wawaSort;
    }

    public boolean isWawaInvitationEnable() {
        AppConfigData data = loadConfig();
        if (data == null) {
            return false;
        }
        return data.wawaInvitationEnable;
    }

    public boolean isWawaInvitationAwardEnable() {
        AppConfigData data = loadConfig();
        if (data == null) {
            return false;
        }
        return data.wawaInvitationAwardEnable;
    }

    public boolean isWawaNewEnable() {
        AppConfigData data = loadConfig();
        if (data == null) {
            return false;
        }
        return data.wawaNewEnable;
    }

    /**
     * Returns 60 when no config is saved.
     */
    public int getWawaFirstRegCoin() {
        AppConfigData data = loadConfig();
        if (data == null) {
            return 60;
        }
        return data.wawafirstRegCoin;
    }

    /** Whether a server config has been saved (for this room or the shared one). */
    public boolean hasConfig() {
        return loadConfig() != null;
    }

    /**
     * Returns null, not a default, when no config is saved; getAnchorMessage behaves the same way.
     */
    public AppConfigData.Massage getViewerMessage() {
        AppConfigData data = loadConfig();
        if (data == null) {
            return null;
        }
        return data.viewer;
    }

    public AppConfigData.Massage getAnchorMessage() {
        AppConfigData data = loadConfig();
        if (data == null) {
            return null;
        }
        return data.anchor;
    }

    private AppConfigData.WawaMessage loadWawaRoom() {
        AppConfigData data = loadConfig();
        if (data == null) {
            return null;
        }
        return data.wawaRoom;
    }

    /**
     * A fresh empty WawaViewer is returned only when there is no wawaRoom section; when the
     * section exists, its viewer field is returned as is, even if it is null.
     */
    private AppConfigData.WawaViewer loadWawaViewer() {
        AppConfigData.WawaMessage data = loadWawaRoom();
        if (data == null) {
            return new AppConfigData.WawaViewer();
        }
        return data.viewer;
    }

    public boolean isTaskCenterEnabled() {
        // Returns true without saved config, unlike most boolean getters here, which default to
        // false; isImGiftEnabled and isPrettymall follow the same rule.
        AppConfigData data = loadConfig();
        // 默认显示
        return data == null || data.taskCenter;
    }

    public boolean isImGiftEnabled() {
        AppConfigData data = loadConfig();
        // 默认显示
        return data == null || data.imGift;
    }

    /**
     * Type 0 selects the room config, type 2 the replay config, and any other value, including 1,
     * the profile config. Returns null when there is no config or no share section.
     */
    private AppConfigData.ShareConfig getShareConfig(int type) {
        AppConfigData data = loadConfig();
        if (data == null || data.share == null) {
            return null;
        }

        switch (type) {
            case 0:
                return data.share.room;

            case 2:
                return data.share.replay;

            default:
                return data.share.profile;
        }
    }

    /**
     * Looks the template up by channel key. A missing config, template map or channel entry yields
     * a fresh default whose {nickname} placeholder is left unfilled here.
     */
    public AppConfigData.ShareConfig.Template getShareTemplate(int type, String channel) {
        AppConfigData.ShareConfig config = getShareConfig(type);
        AppConfigData.ShareConfig.Template template = null;
        if (config != null && config.template != null) {
            template = config.template.get(channel);
        }
        if (template == null) {
            template = new AppConfigData.ShareConfig.Template();
            template.title = "{nickname}在直播中@了你：来星光直播，一秒变网红";
            template.description = "{nickname}在直播中提到了你，点击查看";
        }
        return template;
    }

    /**
     * Needs data.share as well as wawaShare, so a config with wawaShare but no share section
     * returns null and callers use their defaults. Types 3, 4, 5 and 7 map to their own sections;
     * any other type, such as 6 or 0, maps to invitation.
     */
    private AppConfigData.ShareConfig getWawaShareConfig(int type) {
        AppConfigData data = loadConfig();
        if (data == null || data.share == null || data.wawaShare == null) {
            return null;
        }

        if (type == 3) {
            return data.wawaShare.live;
        } else if (type == 4) {
            return data.wawaShare.gameDetail;
        } else if (type == 5) {
            return data.wawaShare.playResult;
        } else if (type == 7) {
            return data.wawaShare.spoils;
        } else {
            return data.wawaShare.invitation;
        }
    }

    /**
     * The default text is chosen by the same type mapping as getWawaShareConfig. The final branch
     * covers every unmatched type and carries {nickname} and {icode} placeholders.
     */
    public AppConfigData.ShareConfig.Template getWawaShareTemplate(int type, String channel) {
        AppConfigData.ShareConfig config = getWawaShareConfig(type);
        AppConfigData.ShareConfig.Template template = null;
        if (config != null && config.template != null) {
            template = config.template.get(channel);
        }
        if (template == null) {
            template = new AppConfigData.ShareConfig.Template();
            if (type == 3) {
                template.title = "快来星光抓娃娃，新用户送币免费抓！";
                template.description = "在手机上遥控抓娃娃，就是这么易如反掌！抓中包邮寄到家！";
            } else if (type == 4) {
                template.title = "我在星光抓娃娃，来看我神走位秀操作！";
                template.description = "在手机上遥控抓娃娃，就是这么易如反掌！新用户送币免费抓！";
            } else if (type == 5) {
                template.title  = "快来星光抓娃娃，看这波令人窒息的操作！";
                template.description = "在手机上遥控抓娃娃，就是这么易如反掌！新用户送币免费抓！";
            } else if (type == 7) {
                template.title = "快来星光抓娃娃，新用户送币免费抓！";
                template.description = "在手机上遥控抓娃娃，就是这么易如反掌！抓中包邮寄到家！";
            } else {
                template.title = "{nickname}邀请你来星光抓娃娃！";
                template.description = "在手机上遥控抓娃娃，抓到包邮寄回家！输入我的邀请码{icode}，送你金币一起玩！";
            }
        }
        return template;
    }

    // 暗号直播间
    public String getYinPasswdStart() {
        // The default applies only when the whole yinPasswd section is missing; when the section
        // exists, flagStart is returned even if it is null. getYinPasswdEnd follows the same rule.
        AppConfigData data = loadConfig();
        if (data == null || data.share == null || data.share.yinPasswd == null) {
            return "✋";
        }
        return data.share.yinPasswd.flagStart;
    }

    public String getYinPasswdEnd() {
        AppConfigData data = loadConfig();
        if (data == null || data.share == null || data.share.yinPasswd == null) {
            return "✋";
        }
        return data.share.yinPasswd.flagEnd;
    }

    /**
     * The default title and description are the same text, with {nickname} and {yinPasswd}
     * placeholders unfilled.
     */
    public AppConfigData.ShareConfig.Template getYinTemplate(String channel) {
        AppConfigData data = loadConfig();
        AppConfigData.ShareConfig.Template template = null;
        if (data != null && data.share != null && data.share.yinPasswd != null &&
                data.share.yinPasswd.template != null && data.share.yinPasswd.template.get(channel) != null) {
            template = data.share.yinPasswd.template.get(channel);
        }
        if (template == null) {
            template = new AppConfigData.ShareConfig.Template();
            template.title = "你收到一个私密邀请！复制整段信息，打开［星光直播］直接参加「{nickname}」的私密直播［{yinPasswd}］还没安装星光？点此安装，http://download.example";
            template.description = "你收到一个私密邀请！复制整段信息，打开［星光直播］直接参加「{nickname}」的私密直播［{yinPasswd}］还没安装星光？点此安装，http://download.example";
        }
        return template;
    }

    // wawa shareUrl
    public String getWawaShareUrl(int type) {
        // Falls back to the fixed URL when there is no wawa share config or its shareUrl is null.
        AppConfigData.ShareConfig config = getWawaShareConfig(type);
        String url = config != null ? config.shareUrl : null;
        return url != null ? url : "https://m.live.example/app.html";
    }

    /**
     * The default URL keeps {no}, {uid}, {myUid} and {livekey} unfilled; the type mapping is the
     * same as in getShareTemplate.
     */
    public String getShareUrl(int type) {
        AppConfigData.ShareConfig config = getShareConfig(type);
        String url = config != null ? config.shareUrl : null;
        return url != null ? url : "https://m.live.example/{no}?uid={uid}&fuid={myUid}&livekey={livekey}";
    }

    public boolean isTrunOffGiftSound() {
        AppConfigData data = loadConfig();
        return data != null && data.trunOffGiftSound;
    }

    public boolean isPrettymall() {
        AppConfigData data = loadConfig();
        // 默认显示
        return data == null || data.prettymall;
    }

    /**
     * Gives the same result as isWawaEnable.
     */
    public boolean isWawaActive() {
        AppConfigData data = loadConfig();
        return data != null && data.wawaEnable;
    }

    /**
     * Uses the non-short-circuit &, so both list checks always run. With the filter on, whiteList
     * "12|34" and blackList "56": ("78","34") gives true, ("56","34") gives false, and ("78","99")
     * gives false.
     */
    public boolean isVisibleTo(String myUid, String YUid) {
        return filterEnabled & inWhiteList(YUid) & !inBlackList(myUid);
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public void setBlackList(String blackList) {
        this.blackList = blackList;
    }

    /**
     * The list is '|'-separated and matched by exact string, so "012" or " 12" do not match "12".
     * An empty uid or an empty list means not listed.
     */
    private boolean inWhiteList(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (TextUtils.isEmpty(whiteList)) {
            return false;
        }
        String[] listItems = whiteList.split("\\|");
        for (String listItem : listItems) {
            if (listItem.equals("" + uid)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Same matching as inWhiteList; an empty blacklist blocks nobody.
     */
    private boolean inBlackList(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        if (TextUtils.isEmpty(blackList)) {
            return false;
        }
        String[] listItems = blackList.split("\\|");
        for (String listItem : listItems) {
            if (listItem.equals("" + uid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Created lazily on the first entry; when both are null, no switches have been received and
     * isP2pEnabled returns false.
     */
    private SparseBooleanArray uidSwitches;
    private SparseBooleanArray cidSwitches;

    /**
     * Merges into the existing maps and never clears them, so a later entry for the same id
     * overwrites an earlier one. Id 0 is skipped, isTrue == 1 means on, and a null list element is
     * skipped because its NullPointerException is caught. The lock is the class object, so it is
     * shared by every instance.
     */
    public void setP2pSwitches(List<P2PStreamConfigBean> uids, List<P2PStreamConfigBean> cids) {
        synchronized (RoomAppConfig.class) {
            if (uids != null) {
                for (P2PStreamConfigBean config : uids) {
                    if (uidSwitches == null) {
                        uidSwitches = new SparseBooleanArray();
                    }
                    try {
                        if (config.uid != 0) {
                            uidSwitches.put(config.uid, config.isTrue == 1);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (cids != null) {
                for (P2PStreamConfigBean config : cids) {
                    if (cidSwitches == null) {
                        cidSwitches = new SparseBooleanArray();
                    }
                    try {
                        if (config.cid != 0) {
                            cidSwitches.put(config.cid, config.isTrue == 1);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * A uid switch takes precedence over a cid switch. An unparsable id becomes 0, which is never
     * a key because setP2pSwitches skips 0, so the lookup falls through. Example: uid "123" with
     * {123:false} and cid "9" with {9:true} gives false. Ids that appear in neither map give
     * false.
     */
    public boolean isP2pEnabled(String uid, String cid) {
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(cid)) {
            return false;
        }
        synchronized (RoomAppConfig.class) {
            if (uidSwitches == null && cidSwitches == null) {
                return false;
            }
            if (uidSwitches != null && !TextUtils.isEmpty(uid)) {
                int uidValue;
                try {
                    uidValue = Integer.parseInt(uid);
                } catch (Exception e) {
                    uidValue = 0;
                }
                if (uidSwitches.indexOfKey(uidValue) >= 0) {
                    return uidSwitches.get(uidValue);
                }
            }

            if (cidSwitches != null && !TextUtils.isEmpty(cid)) {
                int cidValue;
                try {
                    cidValue = Integer.parseInt(cid);
                } catch (Exception e) {
                    cidValue = 0;
                }
                if (cidSwitches.indexOfKey(cidValue) >= 0) {
                    return cidSwitches.get(cidValue);
                }
            }

            return false;
        }
    }

    public boolean isAlwaysEnabled() {
        // always true
        return true;
    }

    /**
     * Memory only, false by default, and kept per instance, not per device.
     */
    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    /**
     * Both default to true and are memory only, so they reset when the process restarts.
     */
    private boolean sharePanelShown = true;
    private boolean tipShown = true;

    public boolean isSharePanelShown() {
        return sharePanelShown;
    }

    public void setSharePanelShown(boolean shown) {
        this.sharePanelShown = shown;
    }

    public boolean isTipShown() {
        return tipShown;
    }

    public void setTipShown(boolean shown) {
        this.tipShown = shown;
    }

    /**
     * These fields are memory only; fetching is the guard that fetchConfig sets before a request
     * and clears on failure.
     */
    private boolean autoPlayEnabled;
    private boolean autoOpen = false;
    private boolean fetching = false;
    private String adminUids;
    private String limitText;
    public boolean hpUser;
    public boolean hpAnchor;
    public boolean spUser;
    public boolean spAnchor;

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public void setAutoOpen(boolean open) {
        this.autoOpen = open;
    }


    /**
     * Stored raw and parsed again on each isAdmin or getMaxLimit call.
     */
    public void setAdminUidsAndLimit(String adminUids, String limitText) {
        this.adminUids = adminUids;
        this.limitText = limitText;
    }

    /**
     * Only the exact string "1" sets a flag; null or any other value sets it false.
     */
    public void updateWeeklyStarSwitch(WeeklyStarSwitchBean bean) {
        hpUser = "1".equals(bean.hp_user);
        hpAnchor = "1".equals(bean.hp_anchor);
        spUser = "1".equals(bean.sp_user);
        spAnchor = "1".equals(bean.sp_anchor);
    }

    /**
     * Uid 0 is never an admin; otherwise the '|'-separated list is matched exactly, as in
     * inWhiteList.
     */
    public boolean isAdmin(int uid) {
        if (uid == 0) {
            return false;
        }
        if (TextUtils.isEmpty(adminUids)) {
            return false;
        }
        try {
            String[] listItems = adminUids.split("\\|");
            for (String listItem : listItems) {
                if (listItem.equals("" + uid)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Defaults to 10 when the text is missing or unparsable, and clamps negatives to 0: "25" gives
     * 25, "abc" gives 10, and "-5" gives 0.
     */
    public int getMaxLimit() {
        int limit = 10;
        if (!TextUtils.isEmpty(limitText)) {
            try {
                limit = Integer.parseInt(limitText);
            } catch (Exception ignore) {
            }
        }
        return limit >= 0 ? limit : 0;
    }

    /**
     * Uses the config's chatGroups, else the default list, and pairs each host with port 8888.
     * Returns null when both lists are empty, which saveConfig passes on to the socket manager.
     */
    public List<ChatServerAddress> getChatServers() {
        AppConfigData data = loadConfig();
        List<String> hosts = data != null ? data.chatGroups : null;
        if (hosts == null || hosts.isEmpty()) {
            hosts = loadDefaultChatGroups();
        }
        if (hosts == null || hosts.isEmpty()) {
            return null;
        }
        List<ChatServerAddress> addresses = new ArrayList<>();
        for (String host : hosts) {
            addresses.add(new ChatServerAddress(host, 8888));
        }
        return addresses;
    }

    /**
     * 默认聊天服务器列表
     */
    private List<String> loadDefaultChatGroups() {
        // Parses the JSON string array from EnvConfig again on every call.
        return JsonUtils.fromJson(EnvConfig.DEFAULT_CHAT_GROUPS, new TypeToken<List<String>>() {
        });
    }

    /**
     * 默认美颜level
     */
    private static final int DEFAULT_BEAUTY_LEVEL = 65;
    private static final int DEFAULT_BEAUTY_WHITEN = 71;
    private static final int DEFAULT_BEAUTY_REDDEN = 65;

    /**
     * The server effect is used only when isAvailable accepts it; otherwise a new default with
     * level 65, whiten 71 and redden 65 is returned.
     */
    public AppConfigData.BeautyEffect getBeautyEffect() {
        AppConfigData data = loadConfig();
        if (data != null && AppConfigData.BeautyEffect.isAvailable(data.androidBeautyEffect)) {
            return data.androidBeautyEffect;
        }

        AppConfigData.BeautyEffect defaultEffect = new AppConfigData.BeautyEffect();
        defaultEffect.level = DEFAULT_BEAUTY_LEVEL;
        defaultEffect.whiten = DEFAULT_BEAUTY_WHITEN;
        defaultEffect.redden = DEFAULT_BEAUTY_REDDEN;
        return defaultEffect;
    }

    /**
     * Device-wide, not per room. It needs API 18 or later as well as the stored setting, which
     * defaults to false, so a value stored on an older device still reads as false.
     */
    public static boolean isHardwareEncoderEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean("setting.useHWEncoder", false);
    }

    public static void setHardwareEncoderEnabled(boolean enabled) {
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean("setting.useHWEncoder", enabled);
    }

    /**
     * Unlike the encoder setting, there is no API level check; the stored flag, false by default,
     * is returned as is.
     */
    public static boolean isHardwareDecoderEnabled() {
        return PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean("setting.useHWDecoder", false);
    }

    public static void setHardwareDecoderEnabled(boolean enabled) {
        PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean("setting.useHWDecoder", enabled);
    }
}
