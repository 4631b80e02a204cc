/*
 * Shows a live room's message feed in a RecyclerView. Incoming gateway notifications are wrapped
 * in MessageItem, added newest-first by addMessage, and turned into styled span text in
 * onBindViewHolder. The item's type field doubles as the view type, so it picks both one of five
 * holder layouts and one rendering branch. Most branches build a prefix through the shared
 * helpers: noble icon, first-charge icon, fan medal, bit-flag badge icons, guard medal and level
 * badge, then the nickname and body. Taps and long presses on most rows become EventBus posts
 * keyed by the sender, and room-number badge spans are tracked so they can be recycled on rebind
 * and released by releaseSpans.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.FansMedalBean;
import com.cydezo.biz.core.base.adapter.ViewFinder;
import com.cydezo.biz.core.event.DanmuStyleEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.DebouncedLinkMovementMethod;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.spannable.span.IconTextSpan;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.strategy.config.GiftConfigManager;
import com.cydezo.biz.strategy.config.MedalConfigCache;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.badge.HtmlImageCallback;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.biz.widget.image.GlideFallbackDrawable;
import com.cydezo.biz.widget.image.GlideTextDrawable;
import com.cydezo.biz.widget.image.GlideViewDrawable;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.lib.util.BitUtil;
import com.cydezo.lib.util.ColorUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.StringUtil;
import com.cydezo.module.stream.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.Ext;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GlobalMsgNotify;
import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RedEnvelopeNotify;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.SharedNotify;
import la.ixlevel.live.proto.gateway.TextAttribe;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.socket.model.ProtocolUtil;

public class LiveMessageAdapter extends RecyclerView.Adapter {
    /**
     * Upper bound on kept rows. Once the list holds this many, addMessage drops the oldest (last)
     * row before inserting, so the list never exceeds 10000 items.
     */
    private static final int MAX_MESSAGE_COUNT = 10000;
    /**
     * Opaque ARGB fallback color for nicknames without a nickColor, and for share, notice and some
     * chat body text.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFFFBD972;
    private static final int ALT_TEXT_COLOR = 0xFFF8C05A;
    private static final int WHITE_COLOR = 0xFFFFFFFF;
    private static final int GIFT_TEXT_COLOR = 0xFFF66178;
    private static final String GIF_SUFFIX = ".gif";

    private Context context;

    /**
     * Passed to TextView.setTextSize, which reads it as sp. It is changed through
     * setMessageTextSize and only applied by the bind branches that call setTextSize.
     */
    private int messageTextSize = 15;
    /**
     * Height in dp of the noble icon, the first-charge icon and the noble-row image spans; each
     * use converts it to pixels.
     */
    private static final int ICON_SIZE_DP = 19;
    /**
     * The newest message sits at index 0 and the oldest at the end. Adapter positions, getMessage
     * and every notify call in this class use that order.
     */
    private LinkedList<MessageItem> messages;

    /**
     * Room-number badge spans made by appendRoomNumberSpan that still need recycling. releaseSpans
     * sets it to null, and the next badge recreates it.
     */
    private ArrayList<ReplacementSpan> pendingSpans = new ArrayList<>();

    /**
     * Used as a set of uids that have already produced a like row; the values are always empty
     * strings. Entries are only ever added in this class, so each uid gets at most one like row
     * for the adapter's life.
     */
    private HashMap<Integer, String> lightedUserIds = new HashMap<>();

    /**
     * Gold and silver guard medals are drawn when a guard value is 1 or 2. The global-message
     * branch tests these same values as bits instead.
     */
    private static final int GUARD_GOLD_MEDAL_RES = R.drawable.br_guard_chat_medal_gold;
    private static final int GUARD_SILVER_MEDAL_RES = R.drawable.br_guard_chat_medal_silver;

    /**
     * One message row. type says which payload field is set and how the row is drawn; the other
     * payload fields stay null. Constructors check the fields that binding later dereferences, so
     * a notification lacking them fails here with a RuntimeException rather than later while the
     * list scrolls.
     */
    public static class MessageItem {
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_CHAT = 1;
        public static final int TYPE_ZAN = 2;
        public static final int TYPE_GIFT = 3;
        public static final int TYPE_ROOM_JOIN = 4;
        public static final int TYPE_SHARE = 5;
        public static final int TYPE_NOTICE = 6;


        /**
         * 用户升级
         */
        public static final int TYPE_LEVEL_UP = 8;
        /**
         * 系统消息
         */
        public static final int TYPE_GLOBAL_MSG = 9;
        /**
         * 贵族进场
         */
        public static final int TYPE_NOBLE_JOIN = 10;
        /**
         * 开通成为贵族
         */
        public static final int TYPE_NOBLE_OPEN = 11;
        /**
         * 贵族聊天
         */
        public static final int TYPE_NOBLE_CHAT = 12;
        // 带等级和发送者前缀的系统消息
        public static final int TYPE_SYSTEM_TRANSLATE = 20;
        /**
         * Also returned as the RecyclerView view type, so this one value decides both the layout
         * and the bind branch.
         */
        public int type;
        public ChatNotify chat;
        public GiftNotify gift;
        public ZanNotify zan;
        public RoomJoinNotify roomJoin;
        public String text;
        public String senderName; //发送名
        public String levelText;  //等级头衔
        public User user;
        public SharedNotify shared;
        public UserLevelUpNotify levelUp;
        public NoblemanConferNotifyNew nobleConfer;
        public GlobalMsgNotify globalMsg;
        public RedEnvelopeNotify redEnvelope;
        /**
         * Only the system-translate row reads it: 1 draws the body in the selected rank color, and
         * any other value draws it in white.
         */
        public int highlight; //是否高亮

        /**
         * Throws a RuntimeException with no message when the condition is false; used for
         * required-field checks only.
         */
        private static void checkCondition(boolean condition) {
            if (!condition) {
                throw new RuntimeException();
            }
        }

        /**
         * Builds a TYPE_SYSTEM_TRANSLATE row. levelText must also parse as a decimal int, because
         * binding passes it to Integer.parseInt.
         */
        public MessageItem(String senderName, String levelText, String content, int highlight) {
            this.type = TYPE_SYSTEM_TRANSLATE;
            this.senderName = senderName;
            this.levelText = levelText;
            this.text = content;
            this.highlight = highlight;
            // if you crash here, your senderName is null which should never be null
            checkCondition(senderName != null);
            checkCondition(levelText != null);
            checkCondition(content != null);
        }

        /**
         * noble chooses the noble chat layout instead of the normal one. Both variants need
         * chat.user with its level and nickname set.
         */
        public MessageItem(ChatNotify chat, boolean noble) {
            if (noble) {
                this.type = TYPE_NOBLE_CHAT;
            } else {
                this.type = TYPE_CHAT;
            }
            this.chat = chat;

            checkCondition(chat.user != null);
            checkCondition(chat.user.level != null);
            checkCondition(chat.user.nickname != null);
        }

        /**
         * Share rows read user.nickname, user.nickColor and shared.type when bound, so the user
         * checks guard the first two.
         */
        public MessageItem(SharedNotify s) {
            this.type = TYPE_SHARE;
            this.shared = s;

            checkCondition(s.user != null);
            checkCondition(s.user.level != null);
            checkCondition(s.user.nickname != null);
        }

        /**
         * Plain text row with no user and no checks; tapping it posts no event, since the click
         * handlers have no case for TYPE_TEXT.
         */
        public MessageItem(String s) {
            this.type = TYPE_TEXT;
            this.text = s;
        }

        /**
         * Binding prints levelUp.user.level inside the closing text, so a null level would print
         * as "null" without this check.
         */
        public MessageItem(UserLevelUpNotify l) {
            this.type = TYPE_LEVEL_UP;
            this.levelUp = l;

            checkCondition(levelUp.user != null);
            checkCondition(levelUp.user.level != null);
            checkCondition(levelUp.user.nickname != null);
        }

        /**
         * Uses the private no-argument constructor, so type and fields are set by hand before the
         * same user checks the other constructors run.
         */
        public static MessageItem createNoticeItem(String content, User user) {
            MessageItem messageItem = new MessageItem();
            messageItem.type = TYPE_NOTICE;
            messageItem.text = content;
            messageItem.user = user;
            checkCondition(messageItem.user != null);
            checkCondition(messageItem.user.level != null);
            checkCondition(messageItem.user.nickname != null);
            return messageItem;
        }

        /**
         * No checks here, yet addMessage reads zan.user.uid and binding reads zan.user fields, so
         * callers must pass a notification that has a user.
         */
        public MessageItem(ZanNotify zan) {
            this.type = TYPE_ZAN;
            this.zan = zan;
        }

        /**
         * attrId is checked as well because binding passes it to GiftConfigManager to look up the
         * gift's text and icon.
         */
        public MessageItem(GiftNotify g) {
            this.type = TYPE_GIFT;
            this.gift = g;

            checkCondition(gift.user != null);
            checkCondition(gift.user.level != null);
            checkCondition(gift.user.nickname != null);
            checkCondition(gift.attrId != null);
        }

        /**
         * Delegates to ProtocolUtil.isLowerNoble. It is called from the RoomJoinNotify constructor
         * before any field is set, so it must not read instance state.
         */
        public boolean isLowerNobleJoin(RoomJoinNotify roomJoin) {
            return ProtocolUtil.isLowerNoble(roomJoin);
        }

        /**
         * Joins that ProtocolUtil marks as lower noble get the noble banner layout. All others
         * become plain room-join rows, which addMessage may merge into the newest row.
         */
        public MessageItem(RoomJoinNotify r) {
            if (isLowerNobleJoin(r)) {
                this.type = TYPE_NOBLE_JOIN;
            } else {
                this.type = TYPE_ROOM_JOIN;
            }
            this.roomJoin = r;

            checkCondition(roomJoin.user != null);
            checkCondition(roomJoin.user.level != null);
            checkCondition(roomJoin.user.nickname != null);
        }

        /**
         * Only nobleman and nobleInfo are checked. The bind branch wraps the rest in a try block,
         * so other missing fields leave the row text unset instead of throwing.
         */
        public MessageItem(NoblemanConferNotifyNew nobleConfer) {
            this.type = TYPE_NOBLE_OPEN;
            this.nobleConfer = nobleConfer;

            checkCondition(nobleConfer.nobleman != null);
            checkCondition(nobleConfer.nobleman.nobleInfo != null);

        }

        /**
         * No checks. Binding iterates globalMsg.ext directly, so the notification must carry a
         * non-null ext list.
         */
        public MessageItem(GlobalMsgNotify globalMsgNotify) {
            this.type = TYPE_GLOBAL_MSG;
            this.globalMsg = globalMsgNotify;
        }

        private MessageItem() {
        }
    }

    /**
     * The context is kept for building spans, drawables and colors during binding.
     */
    public LiveMessageAdapter(Context context) {
        this.context = context;
        this.messages = new LinkedList<>();
    }

    /**
     * Rebinds every row so existing views pick up the new size. Rows whose bind branch never calls
     * setTextSize keep the size from their layout.
     */
    public void setMessageTextSize(int textSize) {
        messageTextSize = textSize;
        notifyItemRangeChanged(0, messages.size());
    }

    /**
     * Runs on the thread that owns the RecyclerView, because it changes the list right before each
     * notify call. New rows always enter at position 0.
     */
    public void addMessage(MessageItem msg) {
        if (msg.type == MessageItem.TYPE_ZAN) {
            // A second like from the same uid is dropped entirely; nothing is inserted and nothing
            // is notified.
            if (lightedUserIds.get(msg.zan.user.uid) != null) return; // 避免重复点赞

            lightedUserIds.put(msg.zan.user.uid, "");
        }
        // a room join replaces the newest item when that one is a room join too
        if (getItemCount() >= 5 && msg.type == MessageItem.TYPE_ROOM_JOIN) {
            // Index 0 is the newest row. With fewer than 5 rows, or when the newest row has
            // another type, the join is inserted normally. Only roomJoin is swapped, so the merged
            // row keeps TYPE_ROOM_JOIN and its position, and only that row rebinds.
            MessageItem first = getMessage(0);
            if (first.type == MessageItem.TYPE_ROOM_JOIN) {
                first.roomJoin = msg.roomJoin;
                notifyItemChanged(0);
                return;
            }
        }

        // Example: at 10000 rows, removeLast leaves 9999 and notifyItemRemoved(9999) reports the
        // old last position. The removal is notified before the insert so the RecyclerView sees
        // positions in the same order the list changed.
        if (messages.size() >= MAX_MESSAGE_COUNT) {
            messages.removeLast();
            notifyItemRemoved(messages.size());
        }
        messages.add(0, msg);
        notifyItemInserted(0);
    }

    /**
     * viewType is MessageItem.type from getItemViewType. Types 10, 11, 12 and 20 each get their
     * own layout and holder; every other type shares the normal layout, which the final else
     * branch of onBindViewHolder expects when it casts.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MessageItem.TYPE_NOBLE_JOIN) {
            View noble = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hor_noble_join_room, parent, false);
            return new NobleJoinHolder(noble);
        } else if (viewType == MessageItem.TYPE_NOBLE_OPEN) {
            View noble = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hor_noble_open, parent, false);
            return new NobleOpenHolder(noble);
        } else if (viewType == MessageItem.TYPE_NOBLE_CHAT) {
            View noble = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_message_noble, parent, false);
            return new NobleChatHolder(noble);
        } else if (MessageItem.TYPE_SYSTEM_TRANSLATE == viewType) {
            View sys = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_translate, parent, false);
            return new SystemTranslateHolder(sys);
        } else {
            View common = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_message_normal, parent, false);
            return new NormalMessageHolder(common);
        }
    }

    /**
     * Each branch casts holder to the class onCreateViewHolder made for the same type. It then
     * rebuilds the whole row text, because holders are reused across messages of that type. In the
     * chat, zan, gift, join and level-up rows the span order is icons and badges first, then
     * level, nickname and body.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItem msg = getMessage(position);
        if (msg.type == MessageItem.TYPE_NOBLE_JOIN) {
            RoomJoinNotify roomJoin = msg.roomJoin;
            NobleJoinHolder h = (NobleJoinHolder) holder;
            h.joinText.setTextSize(messageTextSize);
            // A null weight leaves both images unchanged from whatever this view showed before.
            if (roomJoin.user.nobleInfo.weight != null) {
                h.backgroundImage.setImageResource(NobleResources.getNobleEnterBgResId(roomJoin.user.nobleInfo.weight));
                h.medalImage.setImageResource(NobleResources.getNobleEnterMedalResId(roomJoin.user.nobleInfo.weight));
            }
            Spannable.Builder builder = new Spannable.Builder(context);
            builder.setImageHeight(DensityUtilsAliases.dpToPx(ICON_SIZE_DP));
            // Both this banner and the noble-open banner shorten nicknames through
            // StringUtil.truncate with a limit of 11.
            String name = StringUtil.truncate(roomJoin.user.nickname, 11);
            builder.appendColoredText("欢迎 ", Color.parseColor("#ffffff"));
            builder.appendUserLevel(new LevelBadgeSpan(context, roomJoin.user.level, h.joinText));
            builder.appendText(" ");
            builder.appendColoredText(name, Color.parseColor("#CAC3DB"));
            builder.appendColoredText(" ", Color.parseColor("#CAC3DB"));
            builder.appendColoredText("光临", Color.parseColor("#ffffff"));
            h.joinText.setText(builder.build());
        } else if (msg.type == MessageItem.TYPE_NOBLE_OPEN) {
            // Any exception while building is caught by an empty catch, so the row keeps the text
            // from its previous binding.
            try {
                NoblemanConferNotifyNew nobleConfer = msg.nobleConfer;
                NobleOpenHolder h = (NobleOpenHolder) holder;
                if (nobleConfer.nobleman.nobleInfo.weight != null) {
                    h.backgroundImage.setImageResource(NobleResources.getNobleEnterBgResId(nobleConfer.nobleman.nobleInfo.weight));
                    h.medalImage.setImageResource(NobleResources.getNobleEnterMedalResId(nobleConfer.nobleman.nobleInfo.weight));
                }
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.setImageHeight(DensityUtilsAliases.dpToPx(ICON_SIZE_DP));
                if (nobleConfer.nobleman.level != null) {
                    builder.appendUserLevel(new LevelBadgeSpan(context, nobleConfer.nobleman.level, h.joinText));
                    builder.appendText(" ");
                }
                builder.appendColoredText(StringUtil.truncate(nobleConfer.nobleman.nickname, 11), Color.parseColor("#CAC3DB"));

                builder.appendText(" ");
                // Status 0 reads as a new opening and 1 as a renewal. A null status or any other
                // value adds no verb, so the name runs straight into the noble label.
                if (nobleConfer.status != null) {
                    if (nobleConfer.status == 0) {
                        builder.appendColoredText("开通了", Color.parseColor("#ffffff"));
                        builder.appendText(" ");
                    } else if (nobleConfer.status == 1) {
                        builder.appendColoredText("续费了", Color.parseColor("#ffffff"));
                        builder.appendText(" ");
                    }
                }

                if (nobleConfer.nobleman.nobleInfo.weight != null) {
                    builder.appendColoredText(NobleResources.getNobleLabel(nobleConfer.nobleman.nobleInfo.weight), Color.parseColor("#CAC3DB"));
                }

                h.joinText.setText(builder.build());
            } catch (Exception e) {
            }
        } else if (msg.type == MessageItem.TYPE_NOBLE_CHAT) {
            // The noble chat row builds the same spans as the TYPE_CHAT branch below; only the
            // holder and layout differ.
            NobleChatHolder h = (NobleChatHolder) holder;
            h.messageText.setTextSize(messageTextSize);
            User user = msg.chat.user;
            NoblemanExt nobleInfo = user.nobleInfo;
            RoomAttr roomAttr = msg.chat.roomAttr;
            // True when the current user's id is among the users the message is addressed to. Such
            // text takes the highlight color ahead of any guard or custom color.
            boolean isSelf = toUserIds(msg.chat.toUsers).contains(UserInfoCache.getUserId());
            // guard is compared for equality, so a value such as 3 counts as neither gold nor
            // silver in this branch.
            boolean goldGuard = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1;
            boolean silverGuard = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 2;
            // 19 dp in pixels. It sets the image span height and is passed to the medal and badge
            // helpers so all icons share one height.
            int messageTextHeight = DensityUtilsAliases.dpToPx(19);
            Spannable.Builder builder = new Spannable.Builder(context)
                    .setImageHeight(messageTextHeight)
                    .apply(b -> {
                        if (isNoble(nobleInfo)) {
                            appendNobleLevelIcon(b, nobleInfo.weight);
                        }
                        if (user.paymentMedal != null && user.paymentMedal == 1) {
                            appendFirstChargeIcon(b, h.messageText);
                        }
                        if (hasHonorMedal(user.honorName, user.honorLevel)) {
                            FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
                            if (bean != null) {
                                appendMedalSpan(b, h.messageText, user.honorName, user.honorLevel, user.honorOwIsGray, bean, messageTextHeight);
                            }
                        }
                        appendBadgeIcons(b, h.messageText, computeGuardFlags(user, roomAttr), messageTextHeight);
                    })
                    .apply(b -> {
                        if (goldGuard) {
                            b.appendImage(ContextCompat.getDrawable(context, GUARD_GOLD_MEDAL_RES));
                        } else if (silverGuard) {
                            b.appendImage(ContextCompat.getDrawable(context, GUARD_SILVER_MEDAL_RES));
                        }
                    })
                    .appendUserLevel(new LevelBadgeSpan(context, user.level, h.messageText))
                    .apply(b -> {
                        // A malformed nickColor makes Color.parseColor throw. The catch then drops
                        // the whole nickname segment, and the body follows the level badge
                        // directly.
                        try {
                            if (!TextUtils.isEmpty(user.nickColor)) {
                                b.appendColoredText(" " + user.nickname + ": ", Color.parseColor("#" + user.nickColor));
                            } else {
                                b.appendColoredText(" " + user.nickname + ": ", DEFAULT_TEXT_COLOR);
                            }
                        } catch (Exception e) {
                        }
                    })
                    .apply(b -> {
                        String txt = msg.chat.txt;
                        if (isSelf) {
                            b.appendColoredText("" + txt, ContextCompat.getColor(context, R.color.message_at_highlight));
                        } else if (goldGuard) {
                            // For gold guards, textAttr.color goes through a hex string into
                            // parseColor. When there is no color, the body falls back to
                            // DEFAULT_TEXT_COLOR.
                            TextAttribe textAttr = msg.chat.textAttr;
                            if (textAttr != null && textAttr.color != null) {
                                b.appendColoredText(txt, Color.parseColor("#" + ColorUtils.toHexString(textAttr.color)));
                            } else {
                                b.appendColoredText("" + txt, DEFAULT_TEXT_COLOR);
                            }
                        } else {
                            TextAttribe textAttr = msg.chat.textAttr;
                            // Positive colors hold 24-bit RGB, and OR-ing in 0xff000000 makes them
                            // opaque: 0x33CC66 becomes 0xFF33CC66. Zero, negative or missing
                            // textAttr colors fall back to chat.color, and then to -1, which is
                            // opaque white as an ARGB int.
                            int color = textAttr != null && textAttr.color != null && textAttr.color > 0
                                    ? textAttr.color | 0xff000000
                                    : msg.chat.color != null && msg.chat.color > 0 ? msg.chat.color | 0xff000000 : -1;
                            b.appendColoredText("" + txt, color);
                        }
                    });
            h.messageText.setText(builder.build());
        } else if (MessageItem.TYPE_SYSTEM_TRANSLATE == msg.type) {
            // System rows use 16 dp images instead of 19, and they leave the text size from the
            // layout.
            SystemTranslateHolder h = (SystemTranslateHolder) holder;
            Spannable.Builder builder = new Spannable.Builder(context);
            builder.setImageHeight(DensityUtilsAliases.dpToPx(16));
            // levelText is parsed on every bind; text that is not a decimal int throws
            // NumberFormatException here.
            builder.appendUserLevel(new LevelBadgeSpan(context, Integer.parseInt(msg.levelText), h.systemText));
            builder.appendText(" ");
            builder.appendColorResText(msg.senderName + ":", R.color.danmu_common_name);
            builder.appendColorResText(msg.text, msg.highlight == 1 ? R.color.rank_title_selected : R.color.white);
            h.systemText.setText(builder.build());
        } else {
            NormalMessageHolder h = (NormalMessageHolder) holder;
            h.messageText.setTextSize(messageTextSize);
            // 0 is TYPE_TEXT. The whole string is drawn in the accent color with no icons.
            if (msg.type == 0) {
                CharSequence chars = Spannable.buildColoredText(context, msg.text, R.color.showing_colorAccent);
                h.messageText.setText(chars);
            } else if (msg.type == MessageItem.TYPE_GLOBAL_MSG) {
                GlobalMsgNotify notify = msg.globalMsg;
                int messageTextHeight = DensityUtilsAliases.dpToPx(19);
                CharSequence chars = new Spannable.Builder(context)
                        .setImageHeight(messageTextHeight)
                        .apply(b -> {
                            // Each ext is one segment. A segment with a user gets that user's
                            // medal, badge icons, guard medal and level before its text, and its
                            // text becomes clickable. A segment without a user is plain colored
                            // text.
                            for (int index = 0; index < notify.ext.size(); index++) {
                                Ext ext = notify.ext.get(index);
                                if (ext.user != null) {
                                    if (hasHonorMedal(ext.user.honorName, ext.user.honorLevel)) {
                                        FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(ext.user.honorOwid, ext.user.honorLevel);
                                        if (bean != null) {
                                            appendMedalSpan(b, h.messageText, ext.user.honorName, ext.user.honorLevel,
                                                    ext.user.honorOwIsGray, bean, messageTextHeight);
                                        }
                                    }
                                    appendBadgeIcons(b, h.messageText, computeGuardFlags(ext.user, ext.roomAttr), messageTextHeight);
                                    if (ext.roomAttr != null && ext.roomAttr.guard != null) {
                                        // Unlike the other branches, guard is read as bits here: 1
                                        // or 3 shows gold, and 2 shows silver.
                                        if ((ext.roomAttr.guard & 1) > 0) {
                                            b.appendImage(ContextCompat.getDrawable(context, GUARD_GOLD_MEDAL_RES));
                                            b.appendText(" ");
                                        } else if ((ext.roomAttr.guard & 2) > 0) {
                                            b.appendImage(ContextCompat.getDrawable(context, GUARD_SILVER_MEDAL_RES));
                                            b.appendText(" ");
                                        }
                                    }
                                    if (ext.user.level != null) {
                                        b.appendUserLevel(new LevelBadgeSpan(context, ext.user.level, h.messageText));
                                    }
                                    b.appendText(" ");
                                }
                                int color;
                                // Uses the same opaque conversion as chat colors. A missing or
                                // non-positive color gives -1, which is opaque white.
                                if (ext.color != null && ext.color > 0) {
                                    color = ext.color | 0xff000000;
                                } else {
                                    color = -1;
                                }
                                if (ext.user != null) {
                                    // Clicking a user's segment posts the same style event as
                                    // tapping a chat row from that user.
                                    b.appendColoredClickableText(ext.txt, color,
                                            v -> postNobleEvent(ext.user.uid, ext.user.nickname, ext.user.nobleInfo));
                                } else {
                                    b.appendColoredText(ext.txt, color);
                                }
                                // Separates segments with one space and leaves no space after the
                                // last one.
                                if (index != notify.ext.size() - 1) {
                                    b.appendText(" ");
                                }
                            }
                        })
                        .build();
                h.messageText.setText(chars);
            } else if (msg.type == MessageItem.TYPE_ROOM_JOIN) {
                //用户进场公告
                User user = msg.roomJoin.user;
                NoblemanExt nobleInfo = user.nobleInfo;
                RoomAttr roomAttr = msg.roomJoin.roomAttr;
                String nickname = msg.roomJoin.user.nickname;
                // Names of 11 or more characters are cut to 10 characters plus an ellipsis. A
                // 14-character name shows its first 10 characters and then "…", and an
                // 11-character name is also cut.
                String shortName = nickname.length() >= 11 ? nickname.substring(0, 10) + "…" : nickname;
                int messageTextHeight = DensityUtilsAliases.dpToPx(19);
                // The room-number badge goes between the nickname and the closing text. It is
                // built before the setText below because appendRoomNumberSpan reads the TextView's
                // old text to recycle the badges it still shows.
                CharSequence chars = new Spannable.Builder(context)
                        .setImageHeight(messageTextHeight)
                        .apply(b -> {
                            if (isNoble(nobleInfo)) {
                                appendNobleLevelIcon(b, nobleInfo.weight);
                            }
                            if (user.paymentMedal != null && user.paymentMedal == 1) {
                                appendFirstChargeIcon(b, h.messageText);
                            }
                            if (hasHonorMedal(user.honorName, user.honorLevel)) {
                                FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
                                if (bean != null) {
                                    appendMedalSpan(b, h.messageText, user.honorName, user.honorLevel, user.honorOwIsGray, bean, messageTextHeight);
                                }
                            }
                            appendBadgeIcons(b, h.messageText, computeGuardFlags(user, roomAttr), messageTextHeight);
                        })
                        .apply(b -> {
                            if (roomAttr != null && roomAttr.guard != null) {
                                if (roomAttr.guard == 1) {
                                    b.appendImage(ContextCompat.getDrawable(context, GUARD_GOLD_MEDAL_RES));
                                } else if (roomAttr.guard == 2) {
                                    b.appendImage(ContextCompat.getDrawable(context, GUARD_SILVER_MEDAL_RES));
                                }
                            }
                        })
                        .appendUserLevel(new LevelBadgeSpan(context, msg.roomJoin.user.level, h.messageText))
                        .apply(b -> {
                            if (!TextUtils.isEmpty(user.nickColor)) {
                                b.appendColoredText(" " + shortName + " ", Color.parseColor("#" + user.nickColor));
                            } else {
                                b.appendColoredText(" " + shortName + " ", -1);
                            }
                        })
                        .apply(b -> appendRoomNumberSpan(b, h.messageText, messageTextHeight, msg.roomJoin))
                        .appendColoredText("来了", -1)
                        .build();
                h.messageText.setText(chars);
            } else if (msg.type == MessageItem.TYPE_LEVEL_UP) {
                User user = msg.levelUp.user;
                RoomAttr roomAttr = msg.levelUp.roomAttr;
                String nickname = user.nickname;
                // Uses the same 10-character cut as the room-join row.
                String shortName = nickname.length() >= 11 ? nickname.substring(0, 10) + "…" : nickname;
                int messageTextHeight = DensityUtilsAliases.dpToPx(19);
                // Level-up rows show no noble or first-charge icon and no level badge; the new
                // level appears only in the closing text.
                CharSequence chars =
                        new Spannable.Builder(context)
                                .setImageHeight(messageTextHeight)
                                .apply(b -> {
                                    if (hasHonorMedal(user.honorName, user.honorLevel)) {
                                        FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
                                        if (bean != null) {
                                            appendMedalSpan(b, h.messageText, user.honorName, user.honorLevel, user.honorOwIsGray, bean, messageTextHeight);
                                        }
                                    }
                                    appendBadgeIcons(b, h.messageText, computeGuardFlags(user, roomAttr), messageTextHeight);
                                })
                                .apply(b -> {
                                    if (roomAttr != null && roomAttr.guard != null) {
                                        if (roomAttr.guard == 1) {
                                            b.appendImage(ContextCompat.getDrawable(context, GUARD_GOLD_MEDAL_RES));
                                        } else if (roomAttr.guard == 2) {
                                            b.appendImage(ContextCompat.getDrawable(context, GUARD_SILVER_MEDAL_RES));
                                        }
                                    }
                                })
                                .apply(b -> {
                                    if (!TextUtils.isEmpty(user.nickColor)) {
                                        b.appendColoredText(" " + shortName, Color.parseColor("#" + user.nickColor));
                                    } else {
                                        b.appendColoredText(" " + shortName, DEFAULT_TEXT_COLOR);
                                    }
                                })
                                .appendColoredText("升级至" + user.level + "级!", -1)
                                .build();
                h.messageText.setText(chars);
            } else if (msg.type == MessageItem.TYPE_SHARE) {
                // Share rows have no icons: the nickname comes first, then the fixed phrase with
                // shared.type appended as it is.
                CharSequence charSequence = new Spannable.Builder(context)
                        .apply(b -> {
                            User user = msg.shared.user;
                            if (!TextUtils.isEmpty(user.nickColor)) {
                                b.appendColoredText(user.nickname, Color.parseColor("#" + user.nickColor));
                            } else {
                                b.appendColoredText(user.nickname, DEFAULT_TEXT_COLOR);
                            }
                        })
                        .appendColoredText("将直播间分享到" + msg.shared.type, DEFAULT_TEXT_COLOR)
                        .build();
                h.messageText.setText(charSequence);
            } else if (msg.type == MessageItem.TYPE_NOTICE) {
                // Notice rows draw only their text. The user set by createNoticeItem is used only
                // by the click handlers.
                CharSequence charSequence = new Spannable.Builder(context)
                        .appendColoredText(msg.text, DEFAULT_TEXT_COLOR)
                        .build();
                h.messageText.setText(charSequence);
            } else if (msg.type == MessageItem.TYPE_CHAT) {
                // This branch builds the same spans as the noble chat branch above, so a change to
                // either usually needs the same change in the other.
                User user = msg.chat.user;
                NoblemanExt nobleInfo = user.nobleInfo;
                RoomAttr roomAttr = msg.chat.roomAttr;
                boolean isSelf = toUserIds(msg.chat.toUsers).contains(UserInfoCache.getUserId());
                boolean goldGuard = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1;
                boolean silverGuard = roomAttr != null && roomAttr.guard != null && roomAttr.guard == 2;
                int messageTextHeight = DensityUtilsAliases.dpToPx(19);
                Spannable.Builder builder = new Spannable.Builder(context)
                        .setImageHeight(messageTextHeight)
                        .apply(b -> {
                            if (isNoble(nobleInfo)) {
                                appendNobleLevelIcon(b, nobleInfo.weight);
                            }
                            if (user.paymentMedal != null && user.paymentMedal == 1) {
                                appendFirstChargeIcon(b, h.messageText);
                            }
                            if (hasHonorMedal(user.honorName, user.honorLevel)) {
                                FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
                                if (bean != null) {
                                    appendMedalSpan(b, h.messageText, user.honorName, user.honorLevel, user.honorOwIsGray, bean, messageTextHeight);
                                }
                            }
                            appendBadgeIcons(b, h.messageText, computeGuardFlags(user, roomAttr), messageTextHeight);
                        })
                        .apply(b -> {
                            if (goldGuard) {
                                b.appendImage(ContextCompat.getDrawable(context, GUARD_GOLD_MEDAL_RES));
                            } else if (silverGuard) {
                                b.appendImage(ContextCompat.getDrawable(context, GUARD_SILVER_MEDAL_RES));
                            }
                        })
                        .appendUserLevel(new LevelBadgeSpan(context, user.level, h.messageText))
                        .apply(b -> {
                            try {
                                if (!TextUtils.isEmpty(user.nickColor)) {
                                    b.appendColoredText(" " + user.nickname + ": ", Color.parseColor("#" + user.nickColor));
                                } else {
                                    b.appendColoredText(" " + user.nickname + ": ", DEFAULT_TEXT_COLOR);
                                }
                            } catch (Exception e) {
                            }
                        })
                        .apply(b -> {
                            String txt = msg.chat.txt;
                            if (isSelf) {
                                b.appendColoredText("" + txt, ContextCompat.getColor(context, R.color.message_at_highlight));
                            } else if (goldGuard) {
                                TextAttribe textAttr = msg.chat.textAttr;
                                if (textAttr != null && textAttr.color != null) {
                                    b.appendColoredText(txt, Color.parseColor("#" + ColorUtils.toHexString(textAttr.color)));
                                } else {
                                    b.appendColoredText("" + txt, DEFAULT_TEXT_COLOR);
                                }
                            } else {
                                TextAttribe textAttr = msg.chat.textAttr;
                                int color = textAttr != null && textAttr.color != null && textAttr.color > 0
                                        ? textAttr.color | 0xff000000
                                        : msg.chat.color != null && msg.chat.color > 0 ? msg.chat.color | 0xff000000 : -1;
                                b.appendColoredText("" + txt, color);
                            }
                        });
                h.messageText.setText(builder.build());
            } else if (msg.type == MessageItem.TYPE_ZAN) {
                // Like rows draw the sender prefix without noble or first-charge icons, then a
                // fixed phrase and the drawable for the like color.
                User user = msg.zan.user;
                RoomAttr roomAttr = msg.zan.roomAttr;
                int messageTextHeight = DensityUtilsAliases.dpToPx(19);
                Spannable.Builder builder = new Spannable.Builder(context)
                        .setImageHeight(messageTextHeight)
                        .apply(b -> {
                            if (hasHonorMedal(user.honorName, user.honorLevel)) {
                                FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
                                if (bean != null) {
                                    appendMedalSpan(b, h.messageText, user.honorName, user.honorLevel, user.honorOwIsGray, bean, messageTextHeight);
                                }
                            }
                            appendBadgeIcons(b, h.messageText, computeGuardFlags(user, roomAttr), messageTextHeight);
                        })
                        .apply(b -> {
                            if (roomAttr != null && roomAttr.guard != null) {
                                if (roomAttr.guard == 1) {
                                    b.appendImage(ContextCompat.getDrawable(context, GUARD_GOLD_MEDAL_RES));
                                } else if (roomAttr.guard == 2) {
                                    b.appendImage(ContextCompat.getDrawable(context, GUARD_SILVER_MEDAL_RES));
                                }
                            }
                        })
                        .appendUserLevel(new LevelBadgeSpan(context, user.level, h.messageText))
                        .apply(b -> {
                            if (!TextUtils.isEmpty(user.nickColor)) {
                                b.appendColoredText(" " + user.nickname + ": ", Color.parseColor("#" + user.nickColor));
                            } else {
                                b.appendColoredText(" " + user.nickname + ": ", DEFAULT_TEXT_COLOR);
                            }
                        })
                        .appendColoredText("我点亮了", -1);
                // getDrawable2 may return null for a color it has no drawable for; the image is
                // then left out and the row ends at the phrase.
                Drawable drawable = DrawerView.getDrawable2(msg.zan.color);
                if (drawable != null)
                    builder.appendImage(drawable);
                h.messageText.setText(builder.build());
            } else if (msg.type == MessageItem.TYPE_GIFT) {
                User user = msg.gift.user;
                NoblemanExt nobleInfo = user.nobleInfo;
                RoomAttr roomAttr = msg.gift.roomAttr;
                // A missing config is replaced by an empty GiftConfig, so desc, name and icon are
                // read from its default values instead of failing on null.
                GiftConfig config = GiftConfigManager.getInstance().getGift(msg.gift.attrId, msg.gift.gid, msg.gift.owid);
                if (config == null) {
                    config = new GiftConfig();
                }
                String desc = config.desc;
                // An empty desc becomes a generic "gave the host" phrase followed by the gift
                // name.
                if (TextUtils.isEmpty(desc)) {
                    desc = "送给了主播" + config.name;
                }
                int messageTextHeight = DensityUtilsAliases.dpToPx(19);
                // The gift icon is drawn at 19 dp square. Setting the TextView as the drawable
                // callback lets the drawable ask that view to redraw when its content changes.
                GlideViewDrawable drawable = new GlideViewDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(config.icon)), messageTextHeight, messageTextHeight);
                drawable.setCallback(h.messageText);
                Spannable.Builder builder = new Spannable.Builder(context)
                        .setImageHeight(messageTextHeight)
                        .apply(b -> {
                            if (isNoble(nobleInfo)) {
                                appendNobleLevelIcon(b, nobleInfo.weight);
                            }
                            if (user.paymentMedal != null && user.paymentMedal == 1) {
                                appendFirstChargeIcon(b, h.messageText);
                            }
                            if (hasHonorMedal(user.honorName, user.honorLevel)) {
                                FansMedalBean bean = FansMedalConfigManager.getInstance().getMedalBean(user.honorOwid, user.honorLevel);
                                if (bean != null) {
                                    appendMedalSpan(b, h.messageText, user.honorName, user.honorLevel, user.honorOwIsGray, bean, messageTextHeight);
                                }
                            }
                            appendBadgeIcons(b, h.messageText, computeGuardFlags(user, roomAttr), messageTextHeight);
                        })
                        .apply(b -> {
                            if (roomAttr != null && roomAttr.guard != null) {
                                if (roomAttr.guard == 1) {
                                    b.appendImage(ContextCompat.getDrawable(context, GUARD_GOLD_MEDAL_RES));
                                } else if (roomAttr.guard == 2) {
                                    b.appendImage(ContextCompat.getDrawable(context, GUARD_SILVER_MEDAL_RES));
                                }
                            }
                        })
                        .appendUserLevel(new LevelBadgeSpan(context, user.level, h.messageText))
                        .apply(b -> {
                            if (!TextUtils.isEmpty(user.nickColor)) {
                                b.appendColoredText(" " + user.nickname + ": ", Color.parseColor("#" + user.nickColor));
                            } else {
                                b.appendColoredText(" " + user.nickname + ": ", DEFAULT_TEXT_COLOR);
                            }
                        })
                        .appendColoredText(desc, GIFT_TEXT_COLOR)
                        .appendImage(drawable)
                        .appendColoredText("x" + msg.gift.combo, GIFT_TEXT_COLOR);
                h.messageText.setText(builder.build());
            }
        }
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The type constant doubles as the view type, so a type that gets its own layout needs
     * matching cases in both onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        MessageItem msg = getMessage(position);
        return msg.type;
    }

    /**
     * Appends the first-charge image at 39 by 19 dp, loaded from the URL stored under
     * "first_charge_img_url" (empty when unset), and then a space. The TextView is the drawable
     * callback so it redraws when the image changes.
     */
    private void appendFirstChargeIcon(Spannable.Builder builder, TextView textView) {
        int messageFirstHeight = DensityUtilsAliases.dpToPx(ICON_SIZE_DP);
        int messageFirstWidth = DensityUtilsAliases.dpToPx(39);
        String firstChargeImgUrl = PreferenceHelper.getInstance().getString("first_charge_img_url", "");
        GlideFallbackDrawable drawable = new GlideFallbackDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(firstChargeImgUrl)), messageFirstWidth, messageFirstHeight);
        drawable.setCallback(textView);
        builder.appendImageWithHeight(messageFirstHeight, drawable);
        builder.appendText(" ");
    }

    /**
     * Collects the uids of the addressed users. A null list gives an empty list, so the contains
     * check in binding is simply false.
     */
    private List<Integer> toUserIds(List<User> toUsers) {
        List<Integer> list = new ArrayList<>();
        if (toUsers == null) return list;
        for (User toUser : toUsers) {
            list.add(toUser.uid);
        }
        return list;
    }

    /**
     * A tap posts a style event with the sender's uid, nickname and noble info. Text, share,
     * global-message and system-translate rows have no case and do nothing.
     */
    private void onMessageClick(MessageItem msg) {
        switch (msg.type) {
            case MessageItem.TYPE_CHAT:
                postNobleEvent(msg.chat.user.uid, msg.chat.user.nickname, msg.chat.user.nobleInfo);
                break;
            case MessageItem.TYPE_ZAN:
                postNobleEvent(msg.zan.user.uid, msg.zan.user.nickname, msg.zan.user.nobleInfo);
                break;
            case MessageItem.TYPE_GIFT:
                postNobleEvent(msg.gift.user.uid, msg.gift.user.nickname, msg.gift.user.nobleInfo);
                break;
            case MessageItem.TYPE_ROOM_JOIN:
                postNobleEvent(msg.roomJoin.user.uid, msg.roomJoin.user.nickname, msg.roomJoin.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOTICE:
                postNobleEvent(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_JOIN:
                postNobleEvent(msg.roomJoin.user.uid, msg.roomJoin.user.nickname, msg.roomJoin.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_OPEN:
                postNobleEvent(msg.nobleConfer.nobleman.uid, msg.nobleConfer.nobleman.nickname, msg.nobleConfer.nobleman.nobleInfo);
                break;
            case MessageItem.TYPE_LEVEL_UP:
                postNobleEvent(msg.levelUp.user.uid, msg.levelUp.user.nickname, msg.levelUp.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_CHAT:
                postNobleEvent(msg.chat.user.uid, msg.chat.user.nickname, msg.chat.user.nobleInfo);
                break;
        }

    }

    /**
     * A long press opens a user card through postUserCardEvent. Like onMessageClick, but
     * TYPE_LEVEL_UP has no case here, so a long press on a level-up row does nothing.
     */
    private void onMessageLongClick(MessageItem msg) {
        switch (msg.type) {
            case MessageItem.TYPE_CHAT:
                postUserCardEvent(msg.chat.user.uid, msg.chat.user.nickname, msg.chat.user.nobleInfo);
                break;
            case MessageItem.TYPE_ZAN:
                postUserCardEvent(msg.zan.user.uid, msg.zan.user.nickname, msg.zan.user.nobleInfo);
                break;
            case MessageItem.TYPE_GIFT:
                postUserCardEvent(msg.gift.user.uid, msg.gift.user.nickname, msg.gift.user.nobleInfo);
                break;
            case MessageItem.TYPE_ROOM_JOIN:
                postUserCardEvent(msg.roomJoin.user.uid, msg.roomJoin.user.nickname, msg.roomJoin.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOTICE:
                postUserCardEvent(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_JOIN:
                postUserCardEvent(msg.roomJoin.user.uid, msg.roomJoin.user.nickname, msg.roomJoin.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_OPEN:
                postUserCardEvent(msg.nobleConfer.nobleman.uid, msg.nobleConfer.nobleman.nickname, msg.nobleConfer.nobleman.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_CHAT:
                postUserCardEvent(msg.chat.user.uid, msg.chat.user.nickname, msg.chat.user.nobleInfo);
                break;
        }
    }

    /**
     * Called while building a room-join row, before setText. It first recycles the badge spans
     * still shown by this reused TextView, then appends a new badge only when user.noType is
     * positive.
     */
    private void appendRoomNumberSpan(Spannable.Builder builder, TextView textView, int messageTextHeight, RoomJoinNotify roomJoinNotify) {
        User user = roomJoinNotify.user;
        CharSequence old = textView.getText();
        // After releaseSpans, pendingSpans is null, so the old badges are neither recycled nor
        // removed here.
        if (old instanceof Spanned && pendingSpans != null) {
            for (BadgeSpan shown : ((Spanned) old).getSpans(0, old.length(), BadgeSpan.class)) {
                shown.recycle();
                pendingSpans.remove(shown);
            }
        }
        if (user != null && user.noType != null && user.noType > 0) {
            // The badge is 47.33 by 14.67 dp and shows user.no, or an empty label when no is null.
            BadgeSpan span = new BadgeSpan(context, toStringOrEmpty(user.no), user.noType, textView, DensityUtils.dpToPx(47.33f), DensityUtils.dpToPx(14.67f));
            builder.appendLevelBadge(span);
            builder.appendText(" ");
            if (pendingSpans == null) {
                pendingSpans = new ArrayList<>();
            }
            // Tracking the span here is what lets a later rebind or releaseSpans recycle it.
            pendingSpans.add(span);
        }
    }

    /**
     * Recycles every tracked badge span and stops any icon-text span, then drops the list. An
     * empty list skips the loop but is still set to null.
     */
    public void releaseSpans() {
        if (pendingSpans != null && pendingSpans.size() > 0) {
            for (ReplacementSpan span : pendingSpans) {
                if (span instanceof BadgeSpan) {
                    ((BadgeSpan) span).recycle();
                } else if (span instanceof IconTextSpan) {
                    ((IconTextSpan) span).stop();
                }
            }
        }
        // Null marks the spans as released. appendRoomNumberSpan creates a fresh list if rows are
        // bound again afterwards.
        pendingSpans = null;
    }

    /**
     * Null becomes an empty string so the badge always gets a label.
     */
    private String toStringOrEmpty(Integer integer) {
        return integer == null ? "" : integer.toString();
    }

    //******************* helpers ***********************
    private boolean isNoble(NoblemanExt nobleInfo) {
        // Delegates to ProtocolUtil.isNoble; callers pass the result to appendNobleLevelIcon,
        // which reads weight.
        return ProtocolUtil.isNoble(nobleInfo);
    }

    /**
     * Appends the noble medal for weight at 19 dp height, then a space.
     */
    private void appendNobleLevelIcon(Spannable.Builder builder, Integer weight) {
        int messageTextHeight = DensityUtilsAliases.dpToPx(ICON_SIZE_DP);
        builder.appendImageWithHeight(messageTextHeight, ContextCompat.getDrawable(context, NobleResources.getMedalResId(weight, false)));
        builder.appendText(" ");
    }

    /**
     * A medal is shown only when the name is non-empty and the level is non-null and non-zero; a
     * level of 0 counts as no medal.
     */
    private boolean hasHonorMedal(String honorName, Integer honorLevel) {
        if (TextUtils.isEmpty(honorName)) return false;
        return honorLevel != null && honorLevel != 0;
    }

    /**
     * Callers check hasHonorMedal first, so the Integer level they pass unboxes here without a
     * null.
     */
    private void appendMedalSpan(Spannable.Builder builder, TextView textView, String honorName, int honorLevel, boolean honorOwIsGray, FansMedalBean medalBean, int messageTextHeight) {
        builder.appendIconSpan(new FansMedalSpan(context, honorName, honorLevel, honorOwIsGray, medalBean, textView, messageTextHeight));
        builder.appendText(" ");
    }

    /**
     * Merges the user's guard bits with the room medal bits: guard 1 and medal 4 give 5. A null
     * user or guard starts from 0, and a null medal adds nothing. The result is null only if an
     * exception is caught, and appendBadgeIcons then draws nothing.
     */
    private Integer computeGuardFlags(User user, RoomAttr roomAttr) {
        Integer guardFlags = null;
        try {
            guardFlags = user != null && user.guard != null ? user.guard : 0;
            if (roomAttr != null && roomAttr.medal != null) {
                guardFlags = guardFlags | roomAttr.medal;
            }
        } catch (Exception e) {
        }
        return guardFlags;
    }

    /**
     * Walks the flag bits and appends one badge image for each set bit that has a configured
     * picture and a known image size, each followed by a space. Null or 0 draws nothing.
     */
    private void appendBadgeIcons(Spannable.Builder builder, TextView textView, Integer guardFlags, int messageTextHeight) {
        if (guardFlags == null) {
            return;
        }
        if (guardFlags != 0) {
            // The number of binary digits bounds the bits tested. For 5 ("101") indexes 0 to 2 are
            // tested; a set index 0 looks up medal key "1" and a set index 2 looks up key "3". A
            // negative value gives 32 digits.
            String binaryString = Integer.toBinaryString(guardFlags);
            for (int index = 0; index < binaryString.getBytes().length; index++) {
                if (BitUtil.isBitSet(guardFlags, index)) {
                    String guardPic = MedalConfigCache.getInstance().getPicUrl(String.valueOf(index + 1));
                    if (!TextUtils.isEmpty(guardPic)) {
                        MedalConfigCache.MedalImageSize medalImageSize = MedalConfigCache.getInstance().getImageSize(guardPic);
                        if (medalImageSize != null) {
                            // Keeps the picture's aspect ratio at the text height: a 60 by 20
                            // picture at a height of 57 px becomes 60 * 57 / 20 = 171 px wide.
                            // Integer division truncates the width.
                            int width = medalImageSize.width * messageTextHeight / medalImageSize.height;
                            String url = UrlHelper.resolveImageUrl(guardPic);
                            // GIF pictures go through HtmlImageCallback; any other URL becomes a
                            // GlideTextDrawable whose callback is the TextView.
                            if (url.endsWith(GIF_SUFFIX)) {
                                builder.appendImage(loadGifDrawable(url, textView, width, messageTextHeight));
                            } else {
                                GlideTextDrawable textDrawable = new GlideTextDrawable(context, Uri.parse(url), width, messageTextHeight);
                                textDrawable.setCallback(textView);
                                builder.appendImage(textDrawable);
                            }
                            builder.appendText(" ");
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns whatever HtmlImageCallback gives for the URL, sized to width by messageTextHeight
     * and tied to textView.
     */
    private Drawable loadGifDrawable(String url, TextView textView, int width, int messageTextHeight) {
        return new HtmlImageCallback(textView, width, messageTextHeight).getDrawable(url);
    }

    /**
     * Posts a UserHolder to open a user card, except for the current user's own uid, as
     * UserInfoCache.getUid reports it.
     */
    private void postUserCardEvent(int uid, String nickname, NoblemanExt nobleInfo) {
        if (uid != UserInfoCache.getUid()) {
            EventBus.getDefault().post(new UserHolder(uid, nickname, nobleInfo));
        }
    }

    /**
     * Posts a DanmuStyleEvent for any uid, the current user's own included.
     */
    private void postNobleEvent(int uid, String nickname, NoblemanExt nobleInfo) {
        EventBus.getDefault().post(new DanmuStyleEvent(uid, nickname, nobleInfo));
    }

    /**
     * Position 0 is the newest message. An index outside 0 to size - 1 throws from LinkedList.get.
     */
    public MessageItem getMessage(int index) {
        return messages.get(index);
    }

    /**
     * Holder for every type without its own layout. Click handlers look the message up by adapter
     * position at click time, so they follow the row after inserts and merges.
     */
    public class NormalMessageHolder extends RecyclerView.ViewHolder {
        public TextView messageText;

        public NormalMessageHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.textView1);
            // The movement method makes clickable spans, such as global-message user segments,
            // respond to taps.
            messageText.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            // setTextDirection exists from API 17. Forcing left-to-right keeps icons ahead of
            // names even for right-to-left text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                messageText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            messageText.setOnLongClickListener(this::onItemLongClick);
            messageText.setOnClickListener(this::onItemClick);
        }

        /**
         * getAdapterPosition gives -1 while the holder has no valid position, and the range check
         * skips such presses. Returning true consumes the long press, so no tap fires after it.
         */
        final boolean onItemLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos > -1 && pos < getItemCount()) {
                MessageItem message = getMessage(pos);
                onMessageLongClick(message);
            }
            return true;
        }

        /**
         * Uses the same position check as the long press and forwards a tap on a valid row to
         * onMessageClick.
         */
        final void onItemClick(View v) {
            int pos = getAdapterPosition();
            if (pos > -1 && pos < getItemCount()) {
                MessageItem message = getMessage(pos);
                onMessageClick(message);
            }
        }
    }

    /**
     * Holder for noble chat rows; it wires text, clicks and long presses the same way
     * NormalMessageHolder does.
     */
    public class NobleChatHolder extends RecyclerView.ViewHolder {
        public TextView messageText;

        public NobleChatHolder(View itemView) {
            super(itemView);
            messageText = (TextView) itemView.findViewById(R.id.textView1);
            messageText.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                messageText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            messageText.setOnLongClickListener(this::onItemLongClick);
            messageText.setOnClickListener(this::onItemClick);
        }

        final boolean onItemLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos > -1 && pos < getItemCount()) {
                MessageItem message = getMessage(pos);
                onMessageLongClick(message);
            }
            return true;
        }

        final void onItemClick(View v) {
            int pos = getAdapterPosition();
            if (pos > -1 && pos < getItemCount()) {
                MessageItem message = getMessage(pos);
                onMessageClick(message);
            }
        }
    }

    /**
     * Holder for the noble join banner. The background and medal images are set per noble weight
     * while binding.
     */
    class NobleJoinHolder extends RecyclerView.ViewHolder {
        TextView joinText;
        RelativeLayout joinLayout;
        ImageView backgroundImage;
        ImageView medalImage;


        public NobleJoinHolder(View itemView) {
            super(itemView);
            // Views are looked up through ViewFinder.findViewCached; joinLayout is looked up but
            // not used while binding.
            joinText = (TextView) ViewFinder.findViewCached(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findViewCached(itemView, R.id.join_rl);
            backgroundImage = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_bg);
            medalImage = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_medal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                joinText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            joinText.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            joinText.setOnLongClickListener(this::onItemLongClick);
            joinText.setOnClickListener(this::onItemClick);
        }

        final boolean onItemLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos > -1 && pos < getItemCount()) {
                MessageItem message = getMessage(pos);
                onMessageLongClick(message);
            }
            return true;
        }

        final void onItemClick(View v) {
            int pos = getAdapterPosition();
            if (pos > -1 && pos < getItemCount()) {
                MessageItem message = getMessage(pos);
                onMessageClick(message);
            }
        }
    }

    /**
     * Holder for the noble open banner. It sets no movement method, so spans in its text are not
     * clickable, but taps and long presses still reach the row handlers.
     */
    class NobleOpenHolder extends RecyclerView.ViewHolder {
        TextView joinText;
        RelativeLayout joinLayout;
        ImageView backgroundImage;
        ImageView medalImage;


        public NobleOpenHolder(View itemView) {
            super(itemView);
            joinText = (TextView) ViewFinder.findViewCached(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findViewCached(itemView, R.id.join_rl);
            backgroundImage = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_bg);
            medalImage = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_medal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                joinText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            joinText.setOnLongClickListener(this::onItemLongClick);
            joinText.setOnClickListener(this::onItemClick);
        }

        final boolean onItemLongClick(View v) {
            int pos = getAdapterPosition();
            if (pos > -1 && pos < getItemCount()) {
                MessageItem message = getMessage(pos);
                onMessageLongClick(message);
            }
            return true;
        }

        final void onItemClick(View v) {
            int pos = getAdapterPosition();
            if (pos > -1 && pos < getItemCount()) {
                MessageItem message = getMessage(pos);
                onMessageClick(message);
            }
        }
    }

    /**
     * Holder for system-translate rows. It has no click or long-press listeners, so these rows
     * post no events.
     */
    class SystemTranslateHolder extends RecyclerView.ViewHolder {
        TextView systemText;

        public SystemTranslateHolder(View itemView) {
            super(itemView);
            systemText = (TextView) ViewFinder.findViewCached(itemView, R.id.system_tx);
            systemText.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                systemText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }
}
