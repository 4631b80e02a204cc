/*
 * Client configuration tree: share templates for rooms, profiles, replays and wawa screens, anchor
 * and viewer message lists, feature flags, per-platform beauty levels and route lists.
 * BeautyEffect is the only type with behavior, a range check of its three levels.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;
import java.util.Map;

public class AppConfigData {

    /**
     * Share type codes 0 to 7: room, profile and replay take 0 to 2, the wawa ones 3 to 7. Nothing
     * in this class reads them.
     */
    public static final int
            SHARE_TYPE_ROOM = 0,
            SHARE_TYPE_PROFILE = 1,
            SHARE_TYPE_REPLAY = 2,
            WAWA_SHARE_TYPE_LIVE = 3,
            WAWA_SHARE_TYPE_DETAIL = 4,
            WAWA_SHARE_TYPE_RESULT = 5,
            WAWA_SHARE_TYPE_INVITATION = 6,
            WAWA_SHARE_TYPE_SPOILS = 7;

    public static class ShareConfig {
        public String shareUrl;
        /**
         * Templates are keyed by string, and the key set is whatever the loaded data supplies.
         */
        public Map<String, Template> template;

        public static class Template {
            public String title;
            public String description;
        }
    }

    public static class Share { //这个是分享配置
        public ShareConfig room;
        public ShareConfig profile;
        public ShareConfig replay;
        public YinPWConfig yinPasswd;
    }

    public static class WawaShare { //这个是分享配置
        public ShareConfig live;
        public ShareConfig gameDetail;
        public ShareConfig playResult;
        public ShareConfig invitation;
        public ShareConfig spoils;
    }

    /**
     * An ordinary share config plus a start flag and an end flag.
     */
    public static class YinPWConfig extends ShareConfig {
        public String flagStart;
        public String flagEnd;
    }

    /**
     * level、whiten、redden 取值范围均为 0-100
     */
    public static class BeautyEffect {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int level; //磨皮
        public int whiten; //美白
        public int redden; //红润

        /**
         * Each level must lie in 0 to 100 inclusive; for example level 100, whiten 0, redden 101
         * fails only on redden.
         */
        public boolean isAvailable() {
            return level >= 0 && level <= 100 &&
                    whiten >= 0 && whiten <= 100 &&
                    redden >= 0 && redden <= 100;
        }

        /**
         * Static form of the same check that returns false for a null effect instead of throwing.
         */
        public static boolean isAvailable(BeautyEffect effect) {
            return effect != null && effect.level >= 0 && effect.level <= 100 &&
                    effect.whiten >= 0 && effect.whiten <= 100 &&
                    effect.redden >= 0 && effect.redden <= 100;
        }
    }

    public static class Massage {
        public List<String> activeMsg;
        public List<String> systemMsg;
    }

    public static class WawaViewer {
        public String liveMsg;
        public String replaceMsg;
    }

    public static class WawaMessage {
        public WawaViewer viewer;
    }

    public Share share; //这个是分享配置
    public Massage anchor;
    public Massage viewer;
    /**
     * Field initializers set these defaults, which hold until the object is filled with other
     * values.
     */
    public boolean trunOffGiftSound = false; //是否关闭音乐礼物
    public boolean prettymall = false; //是否支持美妆商城
    public boolean taskCenter = true;
    public boolean imGift = true;
    public boolean rejectShowSYList = false;
    public List<String> chatGroups;
    public BeautyEffect androidBeautyEffect;
    public BeautyEffect iOSBeautyEffect;
    public WawaMessage wawaRoom;
    public WawaShare wawaShare;
    public int wawaSort;
    public boolean wawaEnable;
    public int wawaDeliveryCoin;
    public boolean wawaInvitationEnable;
    public int wawafirstRegCoin;
    public boolean wawaInvitationAwardEnable;
    public boolean wawaNewEnable;
    public List<LiveRoute> activityRoom;


}
