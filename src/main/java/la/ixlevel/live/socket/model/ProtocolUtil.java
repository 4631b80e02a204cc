/*
 * Registers on the SocketThreadController singleton a decoder for each named inbound protobuf
 * message and an encoder for each named outbound one, and classifies a user's noble record by its
 * weight and status. Every method first hands its call to PatchProxy with changeQuickRedirect and,
 * when the result is marked supported, returns that result instead of running its own body. The
 * noble checks chain from RoomJoinNotify to its User to that user's NoblemanExt, returning false
 * at the first null link. Every weight check ends in statusIsNomal, so only status 0 can pass.
 */
package la.ixlevel.live.socket.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.ProtoAdapter;

import la.ixlevel.live.models.EnvelopeRankData;
import la.ixlevel.live.models.EnvelopeResult;
import la.ixlevel.live.proto.gateway.AnchorIndicateNotify;
import la.ixlevel.live.proto.gateway.AnchorLiveStatusNotify;
import la.ixlevel.live.proto.gateway.BagNotify;
import la.ixlevel.live.proto.gateway.BagUp;
import la.ixlevel.live.proto.gateway.BannerNotify;
import la.ixlevel.live.proto.gateway.CashPacketSend;
import la.ixlevel.live.proto.gateway.ChallengeAward;
import la.ixlevel.live.proto.gateway.ChallengeBet;
import la.ixlevel.live.proto.gateway.ChallengeGameStatus;
import la.ixlevel.live.proto.gateway.ChallengeTaskStatus;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.DialogNotify;
import la.ixlevel.live.proto.gateway.FollowedNotify;
import la.ixlevel.live.proto.gateway.GeneralMessageNotify;
import la.ixlevel.live.proto.gateway.GiftEffectNotify;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GiftUp;
import la.ixlevel.live.proto.gateway.GiftboxStateDone;
import la.ixlevel.live.proto.gateway.GlobalMsgNotify;
import la.ixlevel.live.proto.gateway.GuardToRoomNotify;
import la.ixlevel.live.proto.gateway.GuessUpdate;
import la.ixlevel.live.proto.gateway.GuessWin;
import la.ixlevel.live.proto.gateway.HonorLevelUp;
import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.KickoutNotify;
import la.ixlevel.live.proto.gateway.LinkAccept;
import la.ixlevel.live.proto.gateway.LinkApply;
import la.ixlevel.live.proto.gateway.LinkBroadcast;
import la.ixlevel.live.proto.gateway.LinkCancel;
import la.ixlevel.live.proto.gateway.LinkClose;
import la.ixlevel.live.proto.gateway.LinkGiftPkAccept;
import la.ixlevel.live.proto.gateway.LinkGiftPkApply;
import la.ixlevel.live.proto.gateway.LinkGiftPkEnd;
import la.ixlevel.live.proto.gateway.LinkGiftPkNotify;
import la.ixlevel.live.proto.gateway.LinkGiftPkRefuse;
import la.ixlevel.live.proto.gateway.LinkNotify;
import la.ixlevel.live.proto.gateway.LoginReq;
import la.ixlevel.live.proto.gateway.LoginResp;
import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.proto.gateway.NobleListNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanBanNotify;
import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;
import la.ixlevel.live.proto.gateway.PortalSendNotify;
import la.ixlevel.live.proto.gateway.RectifyRoomNotify;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.proto.gateway.RoomAdPush;
import la.ixlevel.live.proto.gateway.RoomChatBanModeUpdateNotify;
import la.ixlevel.live.proto.gateway.RoomGuardNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomJoinNotifyUp;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.proto.gateway.RoomLeaveReq;
import la.ixlevel.live.proto.gateway.RoomLotChargeValue;
import la.ixlevel.live.proto.gateway.RoomLotResult;
import la.ixlevel.live.proto.gateway.RoomLotResultNotify;
import la.ixlevel.live.proto.gateway.RoomLotStart;
import la.ixlevel.live.proto.gateway.RoomOnlineList;
import la.ixlevel.live.proto.gateway.RoomSvrWeeklyStarNotify;
import la.ixlevel.live.proto.gateway.RoomUpdateMiniWindowNotify;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.proto.gateway.SharedNotify;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.proto.gateway.UserAttrNotify;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.proto.gateway.ZanUp;
import la.ixlevel.live.socket.SocketThreadController;

/**
 * 协议相关
 */
public class ProtocolUtil {


    /**
     * Link state codes: 1 for entering, 0 for leaving. The same numbers recur in other groups
     * below (CHAT_TYPE_DANMAKU is also 1), so a value only has meaning within its own group.
     */
    public static final int LINK_STATUS_ENTER = 1;
    public static final int LINK_STATUS_EXIT = 0;
    /**
     * Chat type codes; the system type is 1001, well apart from the small values 0 to 2 used by
     * the others.
     */
    public static final int CHAT_TYPE_NORMAL = 0;
    public static final int CHAT_TYPE_DANMAKU = 1;
    public static final int CHAT_TYPE_SYSTEM = 1001;
    public static final int CHAT_TYPE_NOBLE = 2;

    /**
     * User status change codes come in pairs: setting uses a positive value and cancelling uses
     * its negative. For example, silent is 2 and -2, and master is 4 and -4. The magnitude names
     * the kind of change and the sign gives its direction.
     */
    public static final int USER_STATUS_FOBIDDEN_SET = 1;
    public static final int USER_STATUS_FOBIDDEN_CANCEL = -1;
    public static final int USER_STATUS_SILENT_SET = 2;
    public static final int USER_STATUS_SILENT_CANCEL = -2;
    public static final int USER_STATUS_Ex = 3600;
    public static final int USER_STATUS_MASTER_SET = 4;
    public static final int USER_STATUS_MASTER_CANCEL = -4;
    public static final int USER_GUARD_GOLDEN = 1;  // 金章
    public static final int USER_GUARD_SILVER = 2;  // 银章

    /**
     * These live codes start at 1, while STATUS_CLOSED and STATUS_FORBINDDEN below are 0 and -1,
     * so the two groups share no value.
     */
    public static final int STATUS_PAUSE = 1;   // 主播停播
    public static final int STATUS_LIVING = 2;  // 主播开播


    public static final int STATUS_CLOSED = 0;   // 关播
    public static final int STATUS_FORBINDDEN = -1;   // 封禁
    /**
     * Close type codes run from 0 to 3 and are a separate set from the live status codes above.
     */
    public static final int CLOSE_TYPE_NORMAL_CLOSED = 0;  // 正常关闭
    public static final int CLOSE_TYPE_MIS_CLOSED = 1;
    public static final int CLOSE_TYPE_MIS_FORBIDDEN = 2;
    public static final int CLOSE_TYPE_POLICE_FORBIDDEN = 3;

    /**
     * Link modes: 1 for a general link and 2 for the PK mode.
     */
    public static final int LINK_MODE_GENERAL = 1;
    public static final int LINK_MODE_PK       = 2;

    /**
     * This class never assigns this field; it only reads it in every PatchProxy.proxy call below.
     * Each method runs its own body only when the result of that call is not marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fills the controller's name tables in one pass. The decoders map each inbound message name
     * to the decode method of that type's ADAPTER, and the encoders map each outbound name to a
     * message class and its encode method. The method keeps no state of its own; all of its effect
     * lands in the SocketThreadController singleton.
     */
    public static void init() {
        // When the patch hook reports the call as supported, init returns before registering
        // anything, so none of the names below are registered by that call.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /* ********************************************************************
         * Register commands
         * ********************************************************************
         */
        SocketThreadController socketThreadController = SocketThreadController.getInstance();
        // The key is the message name string, not the class name, and several differ. For example,
        // "Gateway.Guard.Notify" decodes as RoomGuardNotify and "Logic.Guess.Award" decodes as
        // GuessWin. Trace or add a message by its string.
        socketThreadController.registerDecoderByName("Gateway.Login.Resp", LoginResp.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomJoin.Notify", RoomJoinNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Chat.Notify", ChatNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Zan.Notify", ZanNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.UserAttr.Notify", UserAttrNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomUpdate.Notify", RoomUpdateNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Kickout.Notify", KickoutNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.AnchorLiveStatus.Notify", AnchorLiveStatusNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.AnchorIndicate.Notify", AnchorIndicateNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.GlobalMsg.Notify", GlobalMsgNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Manager.Notify", ManagerNotify.ADAPTER::decode);
        // The key says Guard while the decoded type is RoomGuardNotify; only the string has to
        // match the incoming name.
        socketThreadController.registerDecoderByName("Gateway.Guard.Notify", RoomGuardNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Gift.Notify", GiftNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RedEnvelope.Notify", RedEnvelopeNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomJoin.Resp", RoomJoinResp.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Shared.Notify", SharedNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Followed.Notify", FollowedNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.UserLevelUp.Notify", UserLevelUpNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Link.Cancel", LinkCancel.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Link.Apply", LinkApply.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Link.Close", LinkClose.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Link.Accept", LinkAccept.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Link.Notify", LinkNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Link.Broadcast", LinkBroadcast.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Banner.Notify", BannerNotify.ADAPTER::decode);
        // The four Challenge entries from here through "Gateway.Challenger.Notify" are also
        // registered as encoders below under the same names and classes, so each can be both
        // decoded and encoded.
        socketThreadController.registerDecoderByName("Gateway.GameStatus.Notify", ChallengeGameStatus.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Award.Notify", ChallengeAward.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Challenger.Bet", ChallengeBet.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Challenger.Notify", ChallengeTaskStatus.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Giftbox.StateDone", GiftboxStateDone.ADAPTER::decode);
        // Three names use the Logic prefix instead of Gateway: this one and the two Guess entries
        // below. The prefix is part of the key and has to be kept exactly.
        socketThreadController.registerDecoderByName("Logic.Dialog.Notify", DialogNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Bag.Notify", BagNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Logic.Guess.Update", GuessUpdate.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Logic.Guess.Award", GuessWin.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.HonorLevelUp.Notify", HonorLevelUp.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RectifyRoom.Notify", RectifyRoomNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.GiftPk.Apply", LinkGiftPkApply.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.GiftPk.Refuse", LinkGiftPkRefuse.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.GiftPk.Accept", LinkGiftPkAccept.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.GiftPk.Notify", LinkGiftPkNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.GiftPk.End", LinkGiftPkEnd.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.NoblemanBan.Notify", NoblemanBanNotify.ADAPTER::decode);
        // The key says NoblemanInfo while the decoded type is NobleListNotifyNew.
        socketThreadController.registerDecoderByName("Gateway.NoblemanInfo.NotifyNew", NobleListNotifyNew.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.NoblemanConfer.NotifyNew", NoblemanConferNotifyNew.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Horn.Notify", Horn.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.NoblemanRecommend.Notify", NoblemanRecommendNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomAd.Push", RoomAdPush.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomSvrWeeklyStar.Notify", RoomSvrWeeklyStarNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomLot.Start", RoomLotStart.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomLot.ResultNotify", RoomLotResultNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomLot.ChargeValue", RoomLotChargeValue.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomLot.Result", RoomLotResult.ADAPTER::decode);
        // "Gateway.CashPacket.Notify" decodes into CashPacketSend, so the type name does not
        // follow the key here either.
        socketThreadController.registerDecoderByName("Gateway.CashPacket.Notify", CashPacketSend.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.GiftEffect.Notify", GiftEffectNotify.ADAPTER::decode);
        // This key has four dot-separated parts instead of three, and the lookup string has to
        // carry all four.
        socketThreadController.registerDecoderByName("Gateway.Room.ChatBanMode.Update", RoomChatBanModeUpdateNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomUpdateMiniWindow.Notify", RoomUpdateMiniWindowNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.Portal.Send", PortalSendNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.RoomOnlineList.Notify", RoomOnlineList.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.GuardToRoom.Notify", GuardToRoomNotify.ADAPTER::decode);
        socketThreadController.registerDecoderByName("Gateway.GeneralMessage.Notify", GeneralMessageNotify.ADAPTER::decode);


        // Each encoder registration takes three arguments: the message name, the class of the
        // outgoing object, and an unbound encode reference such as LoginReq::encode, which turns
        // an instance into its byte form.
        socketThreadController.registerEncoderByName("Gateway.Login.Req", LoginReq.class, LoginReq::encode);
        socketThreadController.registerEncoderByName("Gateway.RoomJoin.Req", RoomJoinReq.class, RoomJoinReq::encode);
        // "Gateway.RoomJoin.Up" and "Gateway.RoomLeave.Up" pair with RoomJoinNotifyUp and
        // RoomLeaveReq, so again the string, not the class name, is the key.
        socketThreadController.registerEncoderByName("Gateway.RoomJoin.Up", RoomJoinNotifyUp.class, RoomJoinNotifyUp::encode);
        socketThreadController.registerEncoderByName("Gateway.RoomLeave.Up", RoomLeaveReq.class, RoomLeaveReq::encode);
        socketThreadController.registerEncoderByName("Gateway.Chat.Up", ChatUp.class, ChatUp::encode);
        socketThreadController.registerEncoderByName("Gateway.Zan.Up", ZanUp.class, ZanUp::encode);
        socketThreadController.registerEncoderByName("Gateway.Gift.Up", GiftUp.class, GiftUp::encode);
        socketThreadController.registerEncoderByName("Gateway.Bag.Up", BagUp.class, BagUp::encode);
        // These four reuse names that also have decoders above, with the same class on both sides.
        socketThreadController.registerEncoderByName("Gateway.GameStatus.Notify", ChallengeGameStatus.class, ChallengeGameStatus::encode);
        socketThreadController.registerEncoderByName("Gateway.Award.Notify", ChallengeAward.class, ChallengeAward::encode);
        socketThreadController.registerEncoderByName("Gateway.Challenger.Bet", ChallengeBet.class, ChallengeBet::encode);
        socketThreadController.registerEncoderByName("Gateway.Challenger.Notify", ChallengeTaskStatus.class, ChallengeTaskStatus::encode);

    }

    /**
     * Returns true only when the notify's type equals 1; any other value, such as 2, gives false.
     * There is no null guard, so a null notify or a null type field throws NullPointerException on
     * the field access or unboxing.
     */
    public static boolean isLevelUp(UserLevelUpNotify notify) {
        // The boxed Boolean in result.result is unboxed here, so a supported result must carry a
        // non-null Boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, null, changeQuickRedirect, true, 17804, new Class[]{UserLevelUpNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return notify.type.intValue() == 1;
    }

    /**
     * Resolves the notify to its user and delegates. A null notify yields false before any field
     * is read.
     */
    public static boolean isQishi(RoomJoinNotify notify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, null, changeQuickRedirect, true, 17805, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (notify == null)
            return false;
        return isQishi(notify.user);
    }

    /**
     * A null user gives false; otherwise the answer rests entirely on user.nobleInfo.
     */
    public static boolean isQishi(User user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, changeQuickRedirect, true, 17806, new Class[]{User.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (user == null)
            return false;
        return isQishi(user.nobleInfo);
    }

    /**
     * True only for weight exactly 50 with status 0. For example, weight 50 with status 1 is
     * false, and weight 51 with status 0 is false. Being private, it is reached only through the
     * User and RoomJoinNotify overloads.
     */
    private static boolean isQishi(NoblemanExt ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 17807, new Class[]{NoblemanExt.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ext == null)
            return false;
        if (ext.weight == null)
            return false;
        // Both null checks above run first, so intValue never unboxes null. Weight is compared
        // before status is consulted.
        return ext.weight.intValue() == 50 && statusIsNomal(ext);
    }

    /**
     * Delegates to the User overload; a null notify gives false.
     */
    public static boolean isNoble(RoomJoinNotify notify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, null, changeQuickRedirect, true, 17808, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (notify == null)
            return false;
        return isNoble(notify.user);
    }

    /**
     * A null user gives false; otherwise nobleInfo decides.
     */
    public static boolean isNoble(User user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, changeQuickRedirect, true, 17809, new Class[]{User.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (user == null)
            return false;
        return isNoble(user.nobleInfo);
    }

    /**
     * The broadest noble check: any weight from 1 to 600 with status 0. For example, weight 50 is
     * true here and in isQishi, weight 0 or 601 is false, and weight 300 with status 2 is false
     * because statusIsNomal needs 0.
     */
    public static boolean isNoble(NoblemanExt ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 17810, new Class[]{NoblemanExt.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ext == null)
            return false;
        if (ext.weight == null)
            return false;
        return ext.weight.intValue() > 0 && ext.weight.intValue() <= 600 && statusIsNomal(ext);
    }

    /**
     * Delegates to the User overload; a null notify gives false.
     */
    public static boolean isHigherNoble(RoomJoinNotify notify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, null, changeQuickRedirect, true, 17811, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (notify == null)
            return false;
        return isHigherNoble(notify.user);
    }

    /**
     * A null user gives false; otherwise nobleInfo decides.
     */
    public static boolean isHigherNoble(User user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, changeQuickRedirect, true, 17812, new Class[]{User.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (user == null)
            return false;
        return isHigherNoble(user.nobleInfo);
    }

    /**
     * Accepts weight 400 to 600 inclusive with status 0. Status is tested twice, once inline and
     * again through statusIsNomal, and both require 0. A status of 1 or null returns false before
     * weight is read. For example, weight 400 is true and 399 is false.
     */
    public static boolean isHigherNoble(NoblemanExt ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 17813, new Class[]{NoblemanExt.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ext == null) {
            return false;
        } else if (ext.status != null && ext.status.intValue() == 0) {
            if (ext.weight == null) {
                return false;
            } else {
                return ext.weight.intValue() >= 400 && ext.weight.intValue() <= 600 && statusIsNomal(ext);
            }
        } else {
            return false;
        }
    }

    /**
     * Accepts weight 300 to 600 at status 0. This range takes in all of isHigherNoble and meets
     * isLowerNoble at exactly 300, so weight 300 passes here while isHigherNoble rejects it.
     */
    public static boolean canUseNobleDanmu(NoblemanExt ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 17814, new Class[]{NoblemanExt.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ext == null) {
            return false;
        } else if (ext.weight == null) {
            return false;
        } else if (ext.status != null && ext.status.intValue() == 0) {
            return ext.weight.intValue() >= 300 && ext.weight.intValue() <= 600 && statusIsNomal(ext);
        } else {
            return false;
        }
    }

    /**
     * The narrowest upper range, 500 to 600 at status 0. Every record that passes here also passes
     * isHigherNoble, canUseNobleDanmu and isNoble.
     */
    public static boolean canShowNobleOpenAnimation(NoblemanExt ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 17815, new Class[]{NoblemanExt.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ext == null)
            return false;
        if (ext.weight == null)
            return false;
        return ext.weight.intValue() >= 500 && ext.weight.intValue() <= 600 && statusIsNomal(ext);
    }

    /**
     * Delegates to the User overload; a null notify gives false.
     */
    public static boolean isLowerNoble(RoomJoinNotify notify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{notify}, null, changeQuickRedirect, true, 17816, new Class[]{RoomJoinNotify.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (notify == null)
            return false;
        return isLowerNoble(notify.user);
    }

    /**
     * A null user gives false; otherwise nobleInfo decides.
     */
    public static boolean isLowerNoble(User user) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{user}, null, changeQuickRedirect, true, 17817, new Class[]{User.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (user == null)
            return false;
        return isLowerNoble(user.nobleInfo);
    }

    /**
     * Accepts weight 51 to 300 at status 0. Weight 50 therefore falls to isQishi, and the two
     * never both hold. Because isHigherNoble starts at 400, weights 301 to 399 are neither lower
     * nor higher.
     */
    public static boolean isLowerNoble(NoblemanExt ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 17818, new Class[]{NoblemanExt.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ext == null) {
            return false;
        } else if (ext.status != null && ext.status.intValue() == 0) {
            if (ext.weight == null) {
                return false;
            } else {
                return ext.weight.intValue() > 50 && ext.weight.intValue() <= 300 && statusIsNomal(ext);
            }
        } else {
            return false;
        }
    }

    /**
     * Status 0 is the only value every weight check in this class accepts. A null ext or a null
     * status gives false, so the unboxing never meets null.
     */
    public static boolean statusIsNomal(NoblemanExt ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 17819, new Class[]{NoblemanExt.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ext == null)
            return false;
        return ext.status != null && ext.status.intValue() == 0;
    }

    /**
     * Status 1 check with the same null handling. No weight check in this class calls it, and all
     * of them need status 0, so a record in this state fails every one of them.
     */
    public static boolean statusIsProtect(NoblemanExt ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 17820, new Class[]{NoblemanExt.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ext == null)
            return false;
        return ext.status != null && ext.status.intValue() == 1;
    }

    /**
     * Status 2 check with the same null handling. Statuses 0, 1 and 2 exclude each other, and any
     * other number, such as 3, makes all three status checks return false.
     */
    public static boolean statusIsDisabled(NoblemanExt ext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ext}, null, changeQuickRedirect, true, 17821, new Class[]{NoblemanExt.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ext == null)
            return false;
        return ext.status != null && ext.status.intValue() == 2;
    }

    /**
     * Holds one red envelope's state. Every field is transient, which keeps it out of Java
     * serialization. The fields start as not opened, a null result and rank data, and a diamond
     * count of 0.
     */
    public static class RedEnvelopeInfos {
        public transient boolean opened = false;
        public transient EnvelopeResult result;
        public transient EnvelopeRankData rankData;
        /**
         * Starts at -1 rather than the int default of 0, so a 0 read here means something has
         * assigned it since construction.
         */
        public transient int status = -1;
        public transient int diamond;
    }

}
