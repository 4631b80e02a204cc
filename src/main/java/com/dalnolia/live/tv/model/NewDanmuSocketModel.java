/*
 * Carries one message for the room's danmu list: each notify or setter method stores a gateway
 * payload in its own field and sets danmuType to the matching TYPE_ constant, recording which
 * field the message filled. priv and guard hold bit masks copied from the payload's room
 * attributes and are decoded by the bit-test methods near the end. Several methods first ask
 * PatchProxy for an installed replacement and return early when it reports isSupported. Noble
 * checks go through ProtocolUtil using the roomJoinNotify stored by putRoomjoin.
 */
package com.dalnolia.live.tv.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.AnchorLiveStatusNotify;
import la.ixlevel.live.proto.gateway.BannerNotify;
import la.ixlevel.live.proto.gateway.ChallengeBet;
import la.ixlevel.live.proto.gateway.FollowedNotify;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GlobalMsgNotify;
import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.proto.gateway.SharedNotify;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.socket.model.ProtocolUtil;

public class NewDanmuSocketModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A ChatNotify type with this value is passed straight through by chatNotify as danmuType
     * 1001; any other non-zero type becomes 1.
     */
    public static final int SYSTEM_MES = 1001;
    public String txt;
    /**
     * Filled only by systemNotify, holding the strings passed after the type.
     */
    public String[] content;
    public String nikenameColor;//昵称颜色
    public int danmuType;
    public int priv;
    public long showTime;
    /**
     * Each notify method fills one of these slots and leaves the others as they were, so on a
     * reused instance earlier payloads remain alongside the new one.
     */
    public RoomJoinNotify roomJoinNotify;
    public GiftNotify giftNotify;
    public SharedNotify sharedNotify;
    public NewChatNotify roomChatDown;
    public ManagerNotify mManagerNotify;
    public RoomUpdateNotify mRoomUpdateNotify;
    public GlobalMsgNotify mGlobalMsgNotify;
    public ChallengeBet mChallengeBet;

    public BannerNotify bannerNotify;
    /**
     * There are two separate GiftConfig fields: typeGiftNotify stores into config, and
     * bannerNotify stores into giftConfig.
     */
    public GiftConfig config; //礼物配置
    public NoblemanRecommendNotify noblemanRecommendNotify;
    public FollowedNotify mFollowedNotify;
    public Horn horn;
    public AnchorLiveStatusNotify mAnchorLiveStatusNotify;
    public RcmdInfo rcmdInfo;
    public GiftConfig giftConfig;
    public GiftBannerModel giftBannerModel;
    public NoblemanConferNotifyNew mNoblemanConferNotifyNew;

    /**
     * type is set to 0 here; danmuType keeps the int default 0 until a notify method runs.
     */
    public NewDanmuSocketModel() {
        this.type = 0;
    }

    /**
     * The values 17 and 18 match TYPE_LEVEL_UP and TYPE_ZAN; these simple setters do not consult
     * PatchProxy.
     */
    public void setLevelUpNotify(UserLevelUpNotify notify) {
        this.danmuType = 17;
        this.mLevelUpNotify = notify;
    }

    public void setZanNotify(ZanNotify notify) {
        this.danmuType = 18;
        this.mZanNotify = notify;
    }

    public void chatNotify(NewChatNotify chatNotify) {
        if (PatchProxy.proxy(new Object[]{chatNotify}, this, changeQuickRedirect, false, 41, new Class[]{NewChatNotify.class}, Void.TYPE).isSupported) {
            return;
        }

        // Type 0 is an ordinary chat line. It becomes 16 (TYPE_FAYAN_NOBLE) only when the sender
        // chats as a nobleman and ProtocolUtil allows noble danmu; otherwise it becomes 1
        // (TYPE_FAYAN). For example, type 0 with asNobleman false gives 1 without looking at the
        // nobleman data.
        switch (chatNotify.type) {
            case 0:
                if (chatNotify.asNobleman) {
                    if (checkNobleDanmu(chatNotify.nobleman)) {
                        this.danmuType = 16;
                    } else {
                        this.danmuType = 1;
                    }
                } else {
                    this.danmuType = 1;
                }
                break;
            case SYSTEM_MES:
                this.danmuType = 1001;
                break;
            default:
                this.danmuType = 1;
        }

        // Only priv and guard are copied here; this path does not set level, so it keeps its
        // earlier value.
        this.roomChatDown = chatNotify;
        this.priv = chatNotify.priv;
        this.guard = chatNotify.guard;
    }

    private boolean checkNobleDanmu(NoblemanExt nobleman) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nobleman}, this, changeQuickRedirect, false, 42, new Class[]{NoblemanExt.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Delegates the noble-danmu rule to ProtocolUtil.canUseNobleDanmu, using the NoblemanExt
        // taken from the chat notify.
        return ProtocolUtil.canUseNobleDanmu(nobleman);
    }

    public void putRoomjoin(RoomJoinNotify roomJoinNotify) {
        if (PatchProxy.proxy(new Object[]{roomJoinNotify}, this, changeQuickRedirect, false, 43, new Class[]{RoomJoinNotify.class}, Void.TYPE).isSupported) {
            return;
        }

        // The notify is stored first because isLowerNoble reads this.roomJoinNotify, and guard is
        // copied before golden_guard tests it. Reordering these steps would classify the join
        // against stale data.
        this.roomJoinNotify = roomJoinNotify;
        if (roomJoinNotify.roomAttr.priv != null) {
            this.priv = roomJoinNotify.roomAttr.priv;
        }

        if (roomJoinNotify.user.level != null) {
            this.level = roomJoinNotify.user.level;
        }

        if (roomJoinNotify.roomAttr.guard != null) {
            this.guard = roomJoinNotify.roomAttr.guard;
        }

        // Checks run in priority order. A lower noble gets 14 (TYPE_JOIN_ROOM_NOBLE), then a
        // golden guard gets 2 (TYPE_JOIN_ROOM_GOLDEN), then a user with noType above 0 gets
        // TYPE_JOIN_ROOM_VALUABLE (1200), and anyone else gets TYPE_JOIN_ROOM_OTHER (1000). For
        // example, guard 3 for a user who is not a lower noble gives 2, because bit 1 is set.
        if (this.isLowerNoble()) {
            this.danmuType = 14;
        } else if (this.golden_guard()) {
            this.danmuType = 2;
        } else if (roomJoinNotify.user.noType != null && roomJoinNotify.user.noType > 0) {
            this.danmuType = TYPE_JOIN_ROOM_VALUABLE;
        } else {
            this.danmuType = TYPE_JOIN_ROOM_OTHER;
        }
    }

    public void setOpenNobleNotify(NoblemanConferNotifyNew conferNotify) {
        this.mNoblemanConferNotifyNew = conferNotify;
        this.danmuType = 15;
    }

    /**
     * Sets TYPE_GIFT_NOTIFY and copies priv, level and guard from the gift notify only when each
     * is present, so a missing value leaves the earlier one in place.
     */
    public void typeGiftNotify(GiftNotify giftNotify, GiftConfig config) {
        if (PatchProxy.proxy(new Object[]{giftNotify, config}, this, changeQuickRedirect, false, 44, new Class[]{GiftNotify.class, GiftConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        this.danmuType = 5;
        this.giftNotify = giftNotify;
        if (giftNotify.roomAttr.priv != null) {
            this.priv = giftNotify.roomAttr.priv;
        }

        if (giftNotify.user.level != null) {
            this.level = giftNotify.user.level;
        }

        this.config = config;
        if (giftNotify.roomAttr.guard != null) {
            this.guard = giftNotify.roomAttr.guard;
        }
    }

    public void guardGiftNotify(GiftNotify notify) {
        this.danmuType = 11;
        this.giftNotify = notify;
    }

    public void shareNotify(SharedNotify sharedNotify) {
        this.danmuType = 4;
        this.sharedNotify = sharedNotify;
    }

    /**
     * Unlike the other notify methods, this one leaves danmuType unchanged and only stores the
     * banner and its config.
     */
    public void bannerNotify(BannerNotify notify, GiftConfig config) {
        this.bannerNotify = notify;
        this.giftConfig = config;
    }

    public void roomManagementNotify(ManagerNotify notify) {
        this.danmuType = 6;
        this.mManagerNotify = notify;
    }

    public void roomUpdateNotify(RoomUpdateNotify notify) {
        this.danmuType = 9;
        this.mRoomUpdateNotify = notify;
    }

    public void followedNotify(FollowedNotify notify) {
        this.danmuType = 7;
        this.mFollowedNotify = notify;
    }

    /**
     * The caller chooses danmuType directly. For example, systemNotify(TYPE_SYSTEM_NOTIFY, "a",
     * "b") sets 3 and a two-element content array; with no strings, content becomes an empty
     * array.
     */
    public void systemNotify(int type, String... content) {
        this.danmuType = type;
        this.content = content;

    }

    public void globalMsgNotify(GlobalMsgNotify notify) {
        this.danmuType = 12;
        this.mGlobalMsgNotify = notify;
    }

    public void gambleNotify(ChallengeBet notify) {
        this.danmuType = 13;
        this.mChallengeBet = notify;
    }

    public UserLevelUpNotify mLevelUpNotify;
    public ZanNotify mZanNotify;

    public static final int TYPE_FAYAN = 1;
    public static final int TYPE_JOIN_ROOM_GOLDEN = 2;
    //系统通知
    public static final int TYPE_SYSTEM_NOTIFY = 3;
    public static final int TYPE_SHARE_NOTIFY = 4;
    public static final int TYPE_GIFT_NOTIFY = 5;
    public static final int TYPE_MANAGEMENT = 6;
    public static final int TYPE_FOLLOWED = 7;

    public static final int TYPE_ANCHOR_STATUS = 8;

    //其他用户入场
    public static final int TYPE_JOIN_ROOM_OTHER = 1000;

    //贵族入场
    public static final int TYPE_JOIN_ROOM_NOBLE = 14;
    //+xx用户入场
    public static final int TYPE_JOIN_ROOM_VALUABLE = 1200;

    public static final int TYPE_OPEN_NOBLE = 15;
    public static final int TYPE_FAYAN_NOBLE = 16;
    public static final int TYPE_LEVEL_UP = 17;
    public static final int TYPE_ZAN = 18;
    public static final int TYPE_RED_PACKET_NOTIFY = 20;
    public static final int TYPE_RED_PACKET_OPEN_NOTIFY = 21;

    public static final int TYPE_ROOM_UPDATE = 9;
    public static final int TYPE_ZHUBO_NOTIFY = 10;
    public static final int TYPE_GUARD_OPEN = 11;
    public static final int TYPE_GLOBAL_MSG = 12;
    public static final int TYPE_GAMBLE_NOTIFY = 13;

    public int type;
    public int level;
    public int guard;

    public void localMesNofity() {
    }


    public boolean isLowerNoble() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Delegates to ProtocolUtil with the roomJoinNotify last stored by putRoomjoin; isNoble
        // and isHigherNoble below work the same way.
        return ProtocolUtil.isLowerNoble(this.roomJoinNotify);
    }

    public boolean isNoble() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return ProtocolUtil.isNoble(this.roomJoinNotify);
    }

    public boolean isHigherNoble() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return ProtocolUtil.isHigherNoble(this.roomJoinNotify);
    }

    /**
     * guard and priv are bit masks. For guard 3, both golden_guard and silver_guard are true; for
     * priv 6, jinYan (bit 2) and hostMan (bit 4) are true while disAllow and host are false.
     */
    public boolean golden_guard() {
        return (this.guard & 1) > 0;
    }

    public boolean silver_guard() {
        return (this.guard & 2) > 0;
    }

    public boolean disAllow() {
        return (this.priv & 1) > 0;
    }

    public boolean jinYan() {
        return (this.priv & 2) > 0;
    }

    public boolean hostMan() {
        return (this.priv & 4) > 0;
    }

    /**
     * Reads bit 4 of the chat sender's status rather than priv, and returns false when no chat
     * notify or no user has been stored.
     */
    public boolean superHostMan() {
        return this.roomChatDown != null && this.roomChatDown.user != null ? (this.roomChatDown.user.status & 4) > 0 : false;
    }

    public boolean host() {
        return (this.priv & 8) > 0;
    }

    public boolean isShowImg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        try {
            // Both banner strings must be non-empty; a null giftBannerModel throws inside the try,
            // and the method returns false instead.
            return !TextUtils.isEmpty(this.giftBannerModel.bannerLeft) && !TextUtils.isEmpty(this.giftBannerModel.bannerRight);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Constants for the guard bits tested by golden_guard and silver_guard.
     */
    public static class Guard {
        public Guard() {
        }

        public static final int SHOW_GOLDEN_GUARD = 1;
        public static final int SHOW_SILVER_GUARD = 2;
    }

    /**
     * The values 1, 2, 4 and 8 match the priv bits tested by disAllow, jinYan, hostMan and host.
     */
    public static class UserMes {
        public UserMes() {
        }

        public static final int SHOW_JINDENG = 1;
        public static final int SHOW_JINYAN = 2;
        public static final int SHOW_CHAOGUAN = 4;
        public static final int SHOW_ZHUBO = 8;
        public static final int SHOW_FANGGUAN = 4;
    }
}
