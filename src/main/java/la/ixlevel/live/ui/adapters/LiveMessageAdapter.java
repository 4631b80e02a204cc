/*
 * Backs a RecyclerView list of live-room messages, newest first, turning each protocol
 * notification into one styled line of text with badge images. Callers wrap a notification in a
 * MessageItem, whose constructor picks a type and checks the user fields binding needs, then pass
 * it to addMessage, which may drop, merge or cap entries before inserting at the top.
 * getItemViewType returns that same type, so onCreateViewHolder and onBindViewHolder switch on one
 * set of constants and each bind branch casts the holder made for its type. Taps and long presses
 * look the item up again by adapter position and post EventBus events carrying the user's uid,
 * nickname and noble info. Number-tag spans are tracked in a shared list so they can be released
 * per row on rebind or all at once through releaseSpans.
 */
package la.ixlevel.live.ui.adapters;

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

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.manager.FansMedalManager;
import com.dalnolia.live.tv.manager.MedalIcons;
import com.dalnolia.live.tv.manager.NobleResources;
import com.dalnolia.live.tv.model.bean.FansMedalBean;
import com.cydezo.biz.widget.image.GlideTextDrawable;
import com.dalnolia.live.tv.utils.span.MedalSpan;
import com.dalnolia.live.tv.view.ViewFinder;
import com.cydezo.lib.util.BitUtil;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.TextUtil;
import com.util.share.ShareChannels;
import com.obrora.ClickableMovementMethod;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.cache.GiftConfigManager;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.Ext;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GlobalMsgNotify;
import la.ixlevel.live.proto.gateway.NoblemanConferNotify;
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
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.biz.core.report.UrlHelper;
import la.ixlevel.live.utils.NoTypeDrawable;
import la.ixlevel.live.utils.Spannable;
import com.cydezo.biz.strategy.badge.HtmlImageCallback;
import la.ixlevel.live.utils.drawable.NoTypeAnimDrawable;
import la.ixlevel.live.utils.drawable.RawAnimationDrawable;
import la.ixlevel.live.utils.event.RedEnvelopeEvent;
import la.ixlevel.live.utils.event.UserClickEvent;
import la.ixlevel.live.widget.DrawerView;
import la.ixlevel.live.widget.LevelUtil;
import com.cydezo.biz.widget.image.GlideViewDrawable;

public class LiveMessageAdapter extends RecyclerView.Adapter {

    /**
     * Placeholder inside incoming chat text; when the message names recipients, every occurrence
     * is replaced by AT_SIGN followed by the first recipient's nickname.
     */
    public static final String MENTION_TOKEN = "\u03ad\u043b";
    public static final String AT_SIGN = "@";

    /**
     * Colour values are full ARGB ints with the alpha byte set to 0xFF, so they go straight into
     * coloured text spans; this one marks nicknames, shares, notices and guard chat that has no
     * colour of its own.
     */
    public static final int COLOR_NICKNAME = 0xFFFBD972;
    /**
     * Used for the red-envelope caption and for the gift caption and its combo count.
     */
    private static final int COLOR_RED_ENVELOPE = 0xFFF66178;
    private static final int COLOR_GOLD = 0xFFF8C05A;
    /**
     * Fallback for chat and global text whose colour is missing or not positive, and the colour of
     * join and level-up captions.
     */
    private static final int COLOR_WHITE = 0xFFFFFFFF;
    /**
     * Chosen when RoomAttr.guard equals 1; GUARD_ICON_BLUE is chosen when it equals 2, and any
     * other value adds no guard icon in the branches that compare exactly.
     */
    private static final int GUARD_ICON = R.mipmap.ic_zhibojian_shu_liaotian_shouhu_little;
    private static final int GUARD_ICON_BLUE = R.mipmap.ic_zhibojian_shu_liaotian_shouhu_little_lan;

    /**
     * Medal URLs ending with this suffix are loaded through createGifDrawable instead of a static
     * image drawable.
     */
    private static final String GIF_SUFFIX = ".gif";
    /**
     * Size in dp, converted to pixels on each bind and used as the builder's maximum image height
     * and as the medal height; it matches the literal 15 used by the noble rows.
     */
    private static final int AVATAR_SIZE_DP = 15;
    /**
     * Size in dp of the noble icon drawn at the front of chat, gift and red-envelope rows.
     */
    private static final int ICON_SIZE_DP = 22;

    /**
     * Cap on stored messages; once reached, addMessage drops the oldest (last) entry before
     * inserting the new one at the top.
     */
    private static final int MAX_MESSAGES = 10000;

    /**
     * Holds every number-tag span made by appendEnterIcons so releaseSpans can free them;
     * releaseSpans sets it to null and appendEnterIcons recreates it on the next add.
     */
    private ArrayList<ReplacementSpan> replacementSpans=new ArrayList<>();

    /**
     * Applied to each row's TextView on every bind through setTextSize, which reads the value in
     * scaled pixels.
     */
    private int textSize = 15;

    /**
     * Used for drawable and colour lookups and for building spans for the adapter's whole
     * lifetime.
     */
    private Context context;

    public LiveMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the new size and marks every current row changed, so each row is rebound and picks
     * the size up in onBindViewHolder.
     */
    public void setMessageTextSize(int textSize) {
        this.textSize = textSize;
        notifyItemRangeChanged(0, messages.size());
    }

    /**
     * Newest message at index 0, so position 0 is the top of the list; addMessage inserts there
     * and trims from the end.
     */
    private LinkedList<MessageItem> messages = new LinkedList<>();

    /**
     * Keyed by uid and read only for zan messages: a uid with an entry here has already shown one,
     * and later zans from it are dropped. No code in this class removes entries.
     */
    private HashMap<Integer, String> redEnvelopeOpened = new HashMap<>();

    /**
     * Applies three rules in order: drop repeat zans per user, fold a new join into a join already
     * at the top, and cap the list before inserting. Each path sends the matching RecyclerView
     * notification so adapter positions stay in step with the list.
     */
    public void addMessage(MessageItem message) {
        // Example: the first zan from uid 42 stores an entry and is shown; a second zan from uid
        // 42 returns here without touching the list.
        if (message.type == MessageItem.TYPE_ZAN) {
            if (redEnvelopeOpened.get(message.zanNotify.user.uid) != null)
                return;
            else
                redEnvelopeOpened.put(message.zanNotify.user.uid, "");
        }

        // 同类型的进入消息仅显示最新的一条
        if (getItemCount() >= 5 && message.type == MessageItem.TYPE_ROOM_JOIN) {
            // Only the head is checked, and only once at least five messages exist; below that
            // count every join is inserted as its own row.
            MessageItem messageItem = getMessage(0);
            if (messageItem.type == MessageItem.TYPE_ROOM_JOIN) {
                // The head item is reused with the newer notify, so its type stays TYPE_ROOM_JOIN
                // and the row rebinds in place without the list growing.
                messageItem.roomJoinNotify = message.roomJoinNotify;
                notifyItemChanged(0);
                return;
            }
        }

        // Removing first keeps the size at MAX_MESSAGES: with 10000 items the one at index 9999
        // goes, the removal is reported at the new size 9999, then the insert at 0 brings the
        // count back to 10000.
        if (messages.size() >= MAX_MESSAGES) {
            messages.removeLast();
            notifyItemRemoved(messages.size());
        }
        // Inserted at the head and reported at position 0, matching the newest-first order.
        messages.add(0, message);
        notifyItemInserted(0);
    }

    /**
     * viewType is the message type from getItemViewType; red envelope, noble enter, noble confer
     * and noble chat get their own layouts, and every other type shares the normal text layout and
     * TextViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MessageItem.TYPE_RED_ENVELOPE)
            return new RedEnvelopeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_message_red_envelope, parent, false));
        else if (viewType == MessageItem.TYPE_NOBLE_ENTER)
            return new NobleEnterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_noble_join_room, parent, false));
        else if (viewType == MessageItem.TYPE_NOBLE_CONFER)
            return new NobleConferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_noble_open, parent, false));
        else if (viewType == MessageItem.TYPE_NOBLE_CHAT)
            return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_message_noble, parent, false));
        else
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_message_normal, parent, false));
    }

    /**
     * Builds each row's text with the Spannable builder, branching on type; every branch casts
     * holder to the class onCreateViewHolder made for that type. Badge-bearing rows append, in
     * order, an optional noble icon, fan medal, flag medals, guard icon, level badge, then the
     * nickname and the text for that message type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageItem message = getMessage(position);
        if (MessageItem.TYPE_RED_ENVELOPE == message.type) {
            RedEnvelopeViewHolder viewHolder = (RedEnvelopeViewHolder) holder;
            // Set on every bind because setMessageTextSize only triggers rebinds and changes no
            // view directly.
            viewHolder.messageView.setTextSize(textSize);

            User user = message.redEnvelopeNotify.user;
            NoblemanExt nobleInfo = user.nobleInfo;
            RoomAttr roomAttr = message.redEnvelopeNotify.roomAttr;
            LevelUtil levelDrawable = LevelUtil.getLevelBadge(context, user.level);
            final int iconSize = DimenUtil.dpToPx(AVATAR_SIZE_DP);
            // apply runs the lambda on the builder in sequence, so each block can append
            // conditionally without breaking the chain; the maximum image height keeps the badges
            // iconSize pixels tall.
            CharSequence text = new Spannable.Builder(context).setMaxImageHeight(iconSize)
                    .apply(builder -> {
                        if (isNoble(nobleInfo)) {
                            appendNobleIcon(builder, nobleInfo.level);
                        }
                    }).apply(builder -> {
                        if (hasHonor(user.honorName, user.honorLevel)) {
                            // The medal is skipped when the manager has no entry for this owner
                            // and level, even though the user has an honour name.
                            FansMedalBean fans = FansMedalManager.getInstance().getMedal(user.honorOwid, user.honorLevel);
                            if (fans != null) {
                                appendMedal(builder, viewHolder.messageView, user.honorName, user.honorLevel, user.honorOwIsGray, fans, iconSize);
                            }
                        }
                        // Flag medals come from user.guard OR roomAttr.medal and are drawn whether
                        // or not a fan medal was added.
                        appendMedalIcons(builder, viewHolder.messageView, getBadgeFlags(user, roomAttr), iconSize);
                    }).apply(builder -> {
                        // Guard is compared exactly here, so a value such as 3 adds no icon in
                        // this row.
                        if (roomAttr != null && roomAttr.guard != null) {
                            if (roomAttr.guard == 1) {
                                builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON));
                            } else if (roomAttr.guard == 2) {
                                builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON_BLUE));
                            }
                        }
                    }).addImage(levelDrawable)
                    .addColoredText(" " + user.nickname + ": ", COLOR_NICKNAME)
                    .addColoredText("发送了一个红包", COLOR_RED_ENVELOPE)
                    .build();
            viewHolder.messageView.setText(text);
        }else if(message.type == MessageItem.TYPE_NOBLE_ENTER){
            // Noble entry row: background and medal images follow the noble level, and the text is
            // a welcome line around the level badge and the nickname truncated to 11 by TextUtil.
            RoomJoinNotify notify = message.roomJoinNotify;
            NobleEnterViewHolder holder1 = (NobleEnterViewHolder) holder;
            holder1.joinText.setTextSize(textSize);

            // Both images are changed only when the noble level is present; the join constructor
            // does not check nobleInfo.
            if (notify.user.nobleInfo.level != null) {
                holder1.nobleBackground.setImageResource(NobleResources.getNobleBackground(notify.user.nobleInfo.level));
                holder1.nobleMedal.setImageResource(NobleResources.getNobleMedal(notify.user.nobleInfo.level));
            }
            Spannable.Builder builder = new Spannable.Builder(context);
            builder.setMaxImageHeight(DimenUtil.dpToPx(15));
            String nickname = TextUtil.truncate(notify.user.nickname, 11);
            // Each styled segment carries a text style resource and a size; the welcome words use
            // 12 and the nickname with its padding spaces uses 14.
            builder.addStyledText(R.style.noble_enter_font_welcome,"\u6B22\u8FCE ",12);
            // The false argument selects a different form of level badge from the two-argument
            // call used in the other rows.
            builder.addImage(LevelUtil.getLevelBadge(context, notify.user.level, false));
            builder.addStyledText(R.style.noble_enter_font_nickname, " ",14);
            builder.addStyledText(R.style.noble_enter_font_nickname, nickname, 14);
            builder.addStyledText(R.style.noble_enter_font_nickname, " ",14);
            builder.addStyledText(R.style.noble_enter_font_welcome,"\u5149\u4e34",12);
            holder1.joinText.setText(builder.build());
        }else if(message.type == MessageItem.TYPE_NOBLE_CONFER){
            // Noble confer row: the level badge if known, the truncated nickname, a status verb
            // and the noble title.
            NoblemanConferNotify notify = message.nobleConferNotify;
            NobleConferViewHolder holder1 = (NobleConferViewHolder) holder;
            holder1.joinText.setTextSize(textSize);

            if (notify.nobleman.nobleInfo.level != null) {
                holder1.nobleBackground.setImageResource(NobleResources.getNobleBackground(notify.nobleman.nobleInfo.level));
                holder1.nobleMedal.setImageResource(NobleResources.getNobleMedal(notify.nobleman.nobleInfo.level));
            }
            Spannable.Builder builder1 = new Spannable.Builder(context);
            builder1.setMaxImageHeight(DimenUtil.dpToPx(15));
            // Level is optional here because the confer constructor checks only nobleman and
            // nobleInfo; the badge and its trailing space are both skipped when it is absent.
            if(notify.nobleman.level != null){
                builder1.addImage(LevelUtil.getLevelBadge(context, notify.nobleman.level, false));
                builder1.addStyledText(R.style.noble_enter_font_nickname, " ",14);
            }
            builder1.addStyledText(R.style.noble_enter_font_nickname, TextUtil.truncate(notify.nobleman.nickname, 11), 14);
            builder1.addStyledText(R.style.noble_enter_font_nickname, " ",14);
            // Status 0 and 1 each add a different verb with a trailing space; null or any other
            // value adds nothing, leaving the nickname followed directly by the title.
            if(notify.status != null){
                if(notify.status.intValue() == 0){
                    builder1.addStyledText(R.style.noble_enter_font_welcome,"\u5F00\u901A\u4E86",12);
                    builder1.addStyledText(R.style.noble_enter_font_nickname, " ",14);
                }else if(notify.status.intValue() == 1){
                    builder1.addStyledText(R.style.noble_enter_font_welcome,"\u7EED\u8D39\u4E86",12);
                    builder1.addStyledText(R.style.noble_enter_font_nickname, " ",14);
                }
            }
            // The title is looked up by noble level and omitted when the level is null.
            if (notify.nobleman.nobleInfo.level != null) {
                builder1.addStyledText(R.style.noble_enter_font_nickname, NobleResources.getNobleName(notify.nobleman.nobleInfo.level),14);
            }
            holder1.joinText.setText(builder1.build());
        }else if(message.type == MessageItem.TYPE_NOBLE_CHAT){
            // Same rendering as the TYPE_CHAT branch below, bound into the noble chat layout held
            // by ChatViewHolder.
            ChatViewHolder holder2 = (ChatViewHolder) holder;
            holder2.messageView.setTextSize(textSize);
            User user = message.chatNotify.user;
            final NoblemanExt nobleInfo = user.nobleInfo;
            RoomAttr roomAttr = message.chatNotify.roomAttr;
            // True when the current user's uid is among the uids of toUsers; a null toUsers gives
            // an empty list and so false.
            boolean atMe = collectUids(message.chatNotify.toUsers).contains(UserInfoCache.getUid());
            // Guard values are compared exactly: 1 is the standard guard, 2 the blue guard, and
            // any other value is neither.
            boolean isGuard = (roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1);
            boolean isBlueGuard = (roomAttr != null && roomAttr.guard != null && roomAttr.guard == 2);
            LevelUtil levelDrawable = LevelUtil.getLevelBadge(context, user.level);
            final int iconSize = DimenUtil.dpToPx(AVATAR_SIZE_DP);
            CharSequence text = new Spannable.Builder(context).setMaxImageHeight(iconSize)
                    .apply(builder -> {
                        if (isNoble(nobleInfo)) {
                            appendNobleIcon(builder, nobleInfo.level);
                        }
                    }).apply(builder -> {
                        if (hasHonor(user.honorName, user.honorLevel)) {
                            FansMedalBean fans = FansMedalManager.getInstance().getMedal(user.honorOwid, user.honorLevel);
                            if (fans != null) {
                                appendMedal(builder, holder2.messageView, user.honorName, user.honorLevel, user.honorOwIsGray, fans, iconSize);
                            }
                        }
                        appendMedalIcons(builder, holder2.messageView, getBadgeFlags(user, roomAttr), iconSize);
                    }).apply(builder ->{
                        if(isGuard){
                            builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON));
                        }else if(isBlueGuard){
                            builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON_BLUE));
                        }
                    }).addImage(levelDrawable)
                    .apply(builder -> {
                        // Without a guard icon a leading space separates the level badge from the
                        // nickname; with one the nickname follows the level badge directly.
                        if (isGuard||isBlueGuard) {
                            builder.addColoredText(user.nickname + ": ", COLOR_NICKNAME);
                        } else {
                            builder.addColoredText(" " + user.nickname + ": ", COLOR_NICKNAME);
                        }
                    }).apply(builder -> {
                        String txt = message.chatNotify.txt;
                        // Replacement happens only when recipients exist and the token is present;
                        // with an empty first nickname the token becomes a bare AT_SIGN.
                        if (message.chatNotify.toUsers != null && !message.chatNotify.toUsers.isEmpty() && txt.contains(MENTION_TOKEN)) {
                            String toName = message.chatNotify.toUsers.get(0).nickname;
                            txt = txt.replace(MENTION_TOKEN, AT_SIGN + (TextUtils.isEmpty(toName) ? "" : toName));
                        }
                        // Colour precedence: a mention of the current user wins, then guard
                        // colouring, then the sender's own colour fields.
                        if (atMe) {
                            builder.addColoredText(txt + "", ContextCompat.getColor(context, R.color.message_at_highlight));
                        } else if (isGuard) {
                            // Guard text colour is parsed from the hex form of textAttr.color and
                            // is not OR-ed with an alpha byte as in the non-guard path below.
                            if (message.chatNotify.textAttr != null && message.chatNotify.textAttr.color != null) {
                                builder.addColoredText(txt, Color.parseColor("#" + ColorUtil.toHexString(message.chatNotify.textAttr.color)));
                            } else {
                                builder.addColoredText(txt + "", COLOR_NICKNAME);
                            }
                        } else {
                            int textColor;
                            TextAttribe textAttr = message.chatNotify.textAttr;
                            // OR-ing with 0xFF000000 forces full opacity: textAttr.color 0x3366FF
                            // becomes 0xFF3366FF. Zero or negative values fall through to the
                            // chatNotify.color field and then to white.
                            if (textAttr != null && textAttr.color != null && textAttr.color > 0) {
                                textColor = 0xFF000000 | textAttr.color;
                            } else {
                                textColor = (message.chatNotify.color == null || message.chatNotify.color <= 0)
                                        ? COLOR_WHITE
                                        : 0xFF000000 | message.chatNotify.color;
                            }
                            builder.addColoredText(txt + "", textColor);
                        }
                    }).build();
            holder2.messageView.setText(text);
        } else {
            // Every remaining type shares TextViewHolder; the text size is set and animated spans
            // from the previous bind are released before new text replaces them.
            TextViewHolder viewHolder = (TextViewHolder) holder;
            viewHolder.messageView.setTextSize(textSize);
            // Must run before setText, because it reads the spans of the text still on the view
            // from the last bind.
            releaseAnimSpans(viewHolder.messageView);

            if (MessageItem.TYPE_TEXT == message.type) {
                // Plain text items are coloured with the accent colour resource through
                // Spannable.colorText.
                viewHolder.messageView.setText(Spannable.colorText(context, message.text, R.color.showing_colorAccent));

            } else if (MessageItem.TYPE_GLOBAL_MSG == message.type){
                // Global message: a sequence of ext segments, each optionally preceded by its
                // user's badges, joined by single spaces.
                final GlobalMsgNotify notify = message.globalMsgNotify;
                final int iconSize = DimenUtil.dpToPx(AVATAR_SIZE_DP);
                CharSequence text = new Spannable.Builder(context).setMaxImageHeight(iconSize)
                        .apply(builder -> {
                            // Example: three segments produce two separating spaces, because the
                            // last segment gets none after it.
                            for(int i = 0; i < notify.ext.size(); i ++) {
                                Ext ext = notify.ext.get(i);
                                if(ext.user != null){
                                    if (hasHonor(ext.user.honorName, ext.user.honorLevel)) {
                                        FansMedalBean fans = FansMedalManager.getInstance().getMedal(ext.user.honorOwid, ext.user.honorLevel);
                                        if (fans != null) {
                                            appendMedal(builder, viewHolder.messageView, ext.user.honorName, ext.user.honorLevel, ext.user.honorOwIsGray, fans, iconSize);
                                        }
                                    }
                                    appendMedalIcons(builder, viewHolder.messageView, getBadgeFlags(ext.user, ext.roomAttr), iconSize);
                                    // Unlike the exact comparisons in other rows, guard is tested
                                    // as bits here: a value of 3 has bit 0 set and shows the
                                    // standard icon; only when bit 0 is clear does bit 1 select
                                    // the blue one.
                                    if(ext.roomAttr != null && ext.roomAttr.guard != null){
                                        if((ext.roomAttr.guard & 1) > 0){
                                            builder.addImage(ContextCompat.getDrawable(context, R.mipmap.ic_zhibojian_shu_liaotian_shouhu_little));
                                            builder.addText(" ");
                                        }else if((ext.roomAttr.guard & 2) > 0){
                                            builder.addImage(ContextCompat.getDrawable(context, R.mipmap.ic_zhibojian_shu_liaotian_shouhu_little_lan));
                                            builder.addText(" ");
                                        }
                                    }
                                    if(ext.user.level != null) {
                                        builder.addImage(LevelUtil.getLevelBadge(context, ext.user.level));
                                    }
                                    builder.addText(" ");
                                }

                                int textColor;
                                // Segment colour: a positive ext.color gets full alpha, so
                                // 0x00FF00 becomes 0xFF00FF00; null, zero or negative means white.
                                if(ext.color != null && ext.color > 0){
                                    textColor = 0xFF000000 | ext.color;
                                }else{
                                    textColor = COLOR_WHITE;
                                }
                                // Segments with a user become clickable spans that post a
                                // UserClickEvent for that user; the holder's movement method lets
                                // the span receive the touch.
                                if(ext.user != null) {
                                    builder.addClickableText(ext.txt, textColor,
                                            view1 -> postNobleConferEvent(ext.user.uid, ext.user.nickname, ext.user.nobleInfo));
                                }else {
                                    builder.addColoredText(ext.txt, textColor);
                                }
                                if(i != notify.ext.size() - 1) {
                                    builder.addText(" ");
                                }
                            }
                        }).build();
                viewHolder.messageView.setText(text);

            } else if (MessageItem.TYPE_ROOM_JOIN == message.type) {
                // Join row: badges, level badge, truncated nickname, optional number tag, then the
                // fixed arrival caption.
                User user = message.roomJoinNotify.user;
                RoomAttr roomAttr = message.roomJoinNotify.roomAttr;
                LevelUtil levelDrawable = LevelUtil.getLevelBadge(context, message.roomJoinNotify.user.level);
                String nickname = message.roomJoinNotify.user.nickname;
                // Names of 11 or more characters keep their first 10 and gain an ellipsis, so a
                // 12-character name becomes 11 characters while a 10-character name is unchanged.
                if (nickname.length() >= 11) {
                    nickname = nickname.substring(0, 10) + "…";
                }
                final int iconSize = DimenUtil.dpToPx(AVATAR_SIZE_DP);
                CharSequence text = new Spannable.Builder(context).setMaxImageHeight(iconSize)
                        .apply(builder -> {
                            if (hasHonor(user.honorName, user.honorLevel)) {
                                FansMedalBean fans = FansMedalManager.getInstance().getMedal(user.honorOwid, user.honorLevel);
                                if (fans != null) {
                                    appendMedal(builder, viewHolder.messageView, user.honorName, user.honorLevel, user.honorOwIsGray, fans, iconSize);
                                }
                            }
                            appendMedalIcons(builder, viewHolder.messageView, getBadgeFlags(user, roomAttr), iconSize);
                        }).apply(builder ->{
                            if(roomAttr != null && roomAttr.guard != null){
                                if(roomAttr.guard == 1){
                                    builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON));
                                }else if(roomAttr.guard == 2){
                                    builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON_BLUE));
                                }
                            }
                        }).addImage(levelDrawable)
                        .addColoredText(" " + nickname + " ", COLOR_WHITE)
                        .apply(builder ->
                                appendEnterIcons(builder, viewHolder.messageView, iconSize, message.roomJoinNotify))
                        .addColoredText("来了", COLOR_WHITE)
                        .build();
                viewHolder.messageView.setText(text);

            } else if (MessageItem.TYPE_LEVEL_UP == message.type) {
                // Level-up row: no level badge image is drawn; the new level is written into the
                // caption from user.level.
                User user = message.levelUpNotify.user;
                RoomAttr roomAttr = message.levelUpNotify.roomAttr;
                String nickname = user.nickname;
                if (nickname.length() >= 11) {
                    nickname = nickname.substring(0, 10) + "…";
                }
                final int iconSize = DimenUtil.dpToPx(AVATAR_SIZE_DP);
                CharSequence text = new Spannable.Builder(context).setMaxImageHeight(iconSize)
                        .apply(builder -> {
                            if (hasHonor(user.honorName, user.honorLevel)) {
                                FansMedalBean fans = FansMedalManager.getInstance().getMedal(user.honorOwid, user.honorLevel);
                                if (fans != null) {
                                    appendMedal(builder, viewHolder.messageView, user.honorName, user.honorLevel, user.honorOwIsGray, fans, iconSize);
                                }
                            }
                            appendMedalIcons(builder, viewHolder.messageView, getBadgeFlags(user, roomAttr), iconSize);
                        }).apply(builder ->{
                            if(roomAttr != null && roomAttr.guard != null){
                                if(roomAttr.guard == 1){
                                    builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON));
                                }else if(roomAttr.guard == 2){
                                    builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON_BLUE));
                                }
                            }
                        }).addColoredText(" " + nickname, COLOR_NICKNAME)
                        .addColoredText("升级至" + user.level + "级!", COLOR_WHITE)
                        .build();
                viewHolder.messageView.setText(text);

            } else if (MessageItem.TYPE_SHARED == message.type) {
                // Share row: one coloured line of nickname, fixed text and the channel name
                // ShareChannels gives for the share type.
                CharSequence text = new Spannable.Builder(context)
                        .addColoredText(message.sharedNotify.user.nickname + "将直播间分享到" + ShareChannels.getName(message.sharedNotify.type),
                                COLOR_NICKNAME)
                        .build();
                viewHolder.messageView.setText(text);
            } else if (MessageItem.TYPE_NOTICE == message.type) {
                // Notice rows show only their text; the sender kept on the item is read by the
                // click handlers.
                CharSequence text = new Spannable.Builder(context)
                        .addColoredText(message.text, COLOR_NICKNAME)
                        .build();
                viewHolder.messageView.setText(text);

            } else if (MessageItem.TYPE_CHAT == message.type) {
                // Standard chat row; the logic matches the noble chat branch above step for step.
                User user = message.chatNotify.user;
                final NoblemanExt nobleInfo = user.nobleInfo;
                RoomAttr roomAttr = message.chatNotify.roomAttr;
                boolean atMe = collectUids(message.chatNotify.toUsers).contains(UserInfoCache.getUid());
                boolean isGuard = (roomAttr != null && roomAttr.guard != null && roomAttr.guard == 1);
                boolean isBlueGuard = (roomAttr != null && roomAttr.guard != null && roomAttr.guard == 2);

                LevelUtil levelDrawable = LevelUtil.getLevelBadge(context, user.level);
                final int iconSize = DimenUtil.dpToPx(AVATAR_SIZE_DP);

                CharSequence text = new Spannable.Builder(context).setMaxImageHeight(iconSize)
                        .apply(builder -> {
                            if (isNoble(nobleInfo)) {
                                appendNobleIcon(builder, nobleInfo.level);
                            }
                        }).apply(builder -> {
                            if (hasHonor(user.honorName, user.honorLevel)) {
                                FansMedalBean fans = FansMedalManager.getInstance().getMedal(user.honorOwid, user.honorLevel);
                                if (fans != null) {
                                    appendMedal(builder, viewHolder.messageView, user.honorName, user.honorLevel, user.honorOwIsGray, fans, iconSize);
                                }
                            }
                            appendMedalIcons(builder, viewHolder.messageView, getBadgeFlags(user, roomAttr), iconSize);
                        }).apply(builder ->{
                            if(isGuard){
                                builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON));
                            }else if(isBlueGuard){
                                builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON_BLUE));
                            }
                        }).addImage(levelDrawable)
                        .apply(builder -> {
                            if (isGuard||isBlueGuard) {
                                builder.addColoredText(user.nickname + ": ", COLOR_NICKNAME);
                            } else {
                                builder.addColoredText(" " + user.nickname + ": ", COLOR_NICKNAME);
                            }
                        }).apply(builder -> {
                            // Takes the raw chat text; mention replacement changes only this local
                            // copy, not the stored notify.
                            String txt = message.chatNotify.txt;
                            if (message.chatNotify.toUsers != null && !message.chatNotify.toUsers.isEmpty() && txt.contains(MENTION_TOKEN)) {
                                String toName = message.chatNotify.toUsers.get(0).nickname;
                                txt = txt.replace(MENTION_TOKEN, AT_SIGN + (TextUtils.isEmpty(toName) ? "" : toName));
                            }
                            if (atMe) {
                                builder.addColoredText(txt + "", ContextCompat.getColor(context, R.color.message_at_highlight));
                            }else if (isGuard) {
                                if (message.chatNotify.textAttr != null && message.chatNotify.textAttr.color != null) {
                                    builder.addColoredText(txt, Color.parseColor("#" + ColorUtil.toHexString(message.chatNotify.textAttr.color)));
                                } else {
                                    builder.addColoredText(txt + "", COLOR_NICKNAME);
                                }
                            } else {
                                int textColor;
                                TextAttribe textAttr = message.chatNotify.textAttr;
                                if (textAttr != null && textAttr.color != null && textAttr.color > 0) {
                                    textColor = 0xFF000000 | textAttr.color;
                                } else {
                                    textColor = (message.chatNotify.color == null || message.chatNotify.color <= 0)
                                            ? COLOR_WHITE
                                            : 0xFF000000 | message.chatNotify.color;
                                }
                                builder.addColoredText(txt + "", textColor);
                            }
                        }).build();
                viewHolder.messageView.setText(text);

            } else if (MessageItem.TYPE_ZAN == message.type) {
                // Zan row: badges, level badge, nickname and caption, then an image picked by the
                // zan colour when one exists.
                User user = message.zanNotify.user;
                RoomAttr roomAttr = message.zanNotify.roomAttr;
                LevelUtil levelDrawable = LevelUtil.getLevelBadge(context, user.level);
                final int iconSize = DimenUtil.dpToPx(AVATAR_SIZE_DP);
                Spannable.Builder zanBuilder = new Spannable.Builder(context).setMaxImageHeight(iconSize)
                        .apply(builder -> {
                            if (hasHonor(user.honorName, user.honorLevel)) {
                                FansMedalBean fans = FansMedalManager.getInstance().getMedal(user.honorOwid, user.honorLevel);
                                if (fans != null) {
                                    appendMedal(builder, viewHolder.messageView, user.honorName, user.honorLevel, user.honorOwIsGray, fans, iconSize);
                                }
                            }
                            appendMedalIcons(builder, viewHolder.messageView, getBadgeFlags(user, roomAttr), iconSize);
                        }).apply(builder ->{
                            if(roomAttr != null && roomAttr.guard != null){
                                if(roomAttr.guard == 1){
                                    builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON));
                                }else if(roomAttr.guard == 2){
                                    builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON_BLUE));
                                }
                            }
                        }).addImage(levelDrawable)
                        .addColoredText(" " + user.nickname + ": ", COLOR_NICKNAME)
                        .addColoredText("我点亮了", COLOR_WHITE);
                // DrawerView may return no drawable for a colour, in which case the row ends at
                // the caption.
                Drawable ImageHorn = DrawerView.getDrawable2(message.zanNotify.color);
                if(ImageHorn != null) {
                    zanBuilder.addImage(ImageHorn);
                }
                viewHolder.messageView.setText(zanBuilder.build());

            } else if (MessageItem.TYPE_GIFT == message.type) {
                // Gift row: the caption comes from the gift config matched by attrId, gid and
                // owid, followed by the gift icon and the combo after an x, so a combo of 5 reads
                // x5.
                User user = message.giftNotify.user;
                NoblemanExt nobleInfo = user.nobleInfo;
                RoomAttr roomAttr = message.giftNotify.roomAttr;
                GiftConfig gift = GiftConfigManager.getInstance().getGiftById(message.giftNotify.attrId, message.giftNotify.gid, message.giftNotify.owid);
                // A default GiftConfig is used when nothing matches, so the desc and name read
                // below are that object's initial values.
                if (gift == null) {
                    gift = new GiftConfig();
                }
                String name = gift.desc;
                // A non-empty desc is used as is; otherwise the caption is fixed text followed by
                // the gift name.
                if (TextUtils.isEmpty(name)) {
                    name = "送给了主播" + gift.name;
                }
                LevelUtil levelDrawable = LevelUtil.getLevelBadge(context, user.level);
                final int iconSize = DimenUtil.dpToPx(AVATAR_SIZE_DP);
                // Gift icon drawable for the resolved URL, sized iconSize by iconSize pixels.
                final GlideViewDrawable giftDrawable = new GlideViewDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(gift.icon)), iconSize, iconSize);
                // Registered as the drawable's callback so invalidations from the drawable redraw
                // the TextView that shows it.
                giftDrawable.setCallback(viewHolder.messageView);
                CharSequence text = new Spannable.Builder(context).setMaxImageHeight(iconSize)
                        .apply(builder -> {
                            if (isNoble(nobleInfo)) {
                                appendNobleIcon(builder, nobleInfo.level);
                            }
                        }).apply(builder -> {
                            if (hasHonor(user.honorName, user.honorLevel)) {
                                FansMedalBean fans = FansMedalManager.getInstance().getMedal(user.honorOwid, user.honorLevel);
                                if (fans != null) {
                                    appendMedal(builder, viewHolder.messageView, user.honorName, user.honorLevel, user.honorOwIsGray, fans, iconSize);
                                }
                            }
                            appendMedalIcons(builder, viewHolder.messageView, getBadgeFlags(user, roomAttr), iconSize);
                        }).apply(builder ->{
                            if(roomAttr != null && roomAttr.guard != null){
                                if(roomAttr.guard == 1){
                                    builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON));
                                }else if(roomAttr.guard == 2){
                                    builder.addImage(ContextCompat.getDrawable(context, GUARD_ICON_BLUE));
                                }
                            }
                        }).addImage(levelDrawable)
                        .addColoredText(" " + user.nickname + ": ", COLOR_NICKNAME)
                        .addColoredText(name, COLOR_RED_ENVELOPE)
                        .addImage(giftDrawable)
                        .addColoredText("x" + message.giftNotify.combo, COLOR_RED_ENVELOPE)
                        .build();
                viewHolder.messageView.setText(text);
            }
        }
    }

    /**
     * Returns the uids of users in list order; null input yields an empty list, so callers can
     * call contains without a null check.
     */
    private List<Integer> collectUids(List<User> users) {
        List<Integer> uids = new ArrayList<>();
        if (users != null) {
            for (User user : users) {
                uids.add(user.uid);
            }
        }
        return uids;
    }

    /**
     * Posts a RedEnvelopeEvent with the flag true only for items holding a red-envelope notify
     * with a positive rid; anything else posts nothing.
     */
    private void postRedEnvelopeEvent(MessageItem message) {
        if (message.redEnvelopeNotify != null && message.redEnvelopeNotify.rid > 0) {
            EventBus.getDefault().post(new RedEnvelopeEvent(message.redEnvelopeNotify, true));
        }
    }

    /**
     * Tap handler: posts a UserClickEvent for the user each type carries; NOTICE uses the stored
     * sender, and TEXT, SHARED, RED_ENVELOPE and GLOBAL_MSG have no case, so tapping them posts
     * nothing here.
     */
    private void onMessageClick(MessageItem message) {
        switch (message.type) {
            case MessageItem.TYPE_CHAT:
                postNobleConferEvent(message.chatNotify.user.uid, message.chatNotify.user.nickname, message.chatNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_ZAN:
                postNobleConferEvent(message.zanNotify.user.uid, message.zanNotify.user.nickname, message.zanNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_GIFT:
                postNobleConferEvent(message.giftNotify.user.uid, message.giftNotify.user.nickname, message.giftNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_ROOM_JOIN:
                postNobleConferEvent(message.roomJoinNotify.user.uid, message.roomJoinNotify.user.nickname, message.roomJoinNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOTICE:
                postNobleConferEvent(message.sender.uid, message.sender.nickname, message.sender.nobleInfo);
                break;
            case MessageItem.TYPE_LEVEL_UP:
                postNobleConferEvent(message.levelUpNotify.user.uid, message.levelUpNotify.user.nickname, message.levelUpNotify.user.nobleInfo);
                break;
            // Noble entry items keep their data in roomJoinNotify, because the join constructor
            // picks TYPE_NOBLE_ENTER in place of TYPE_ROOM_JOIN.
            case MessageItem.TYPE_NOBLE_ENTER:
                postNobleConferEvent(message.roomJoinNotify.user.uid, message.roomJoinNotify.user.nickname, message.roomJoinNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_CONFER:
                postNobleConferEvent(message.nobleConferNotify.nobleman.uid, message.nobleConferNotify.nobleman.nickname, message.nobleConferNotify.nobleman.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_CHAT:
                postNobleConferEvent(message.chatNotify.user.uid, message.chatNotify.user.nickname, message.chatNotify.user.nobleInfo);
                break;
        }
    }

    /**
     * 用户号码标识：noType 小于 5 时为静图，否则为动画
     */
    private void appendEnterIcons(Spannable.Builder builder, TextView messageView, int height, RoomJoinNotify notify) {
        // Only a positive noType adds a tag; 1 to 4 give a static tag, 5 and above an animated
        // one.
        if (notify.user != null && notify.user.noType != null && notify.user.noType > 0) {
            if (notify.user.noType < 5) {// 静图
                // The number is passed as text, empty when no is null; the static tag is added as
                // a view span and followed by a space.
                NoTypeDrawable drawable = new NoTypeDrawable(context, integerToText(notify.user.no), notify.user.noType, messageView,142, 44);
                builder.addViewSpan(drawable);
                builder.addText(" ");
                // The list may be null after releaseSpans, so it is recreated before adding.
                if (replacementSpans == null) {
                    replacementSpans = new ArrayList<>();
                }
                replacementSpans.add(drawable);
            } else {
                // The raw animation calls back into postInvalidate on the message view so each
                // frame redraws the text holding it.
                RawAnimationDrawable raw = new RawAnimationDrawable(context, R.raw.d,
                        () -> {
                            messageView.postInvalidate();
                        });
                NoTypeAnimDrawable animDrawable = new NoTypeAnimDrawable(context, raw, integerToText(notify.user.no),142, 44);
                // The animated tag goes in as a text span; releaseAnimSpans later finds it by
                // class in the TextView's text.
                builder.addTextSpan(animDrawable);
                builder.addText(" ");
                if (replacementSpans == null) {
                    replacementSpans = new ArrayList<>();
                }
                replacementSpans.add(animDrawable);
            }
        }
    }

    /**
     * Releases the animated number spans in the row's current text before it is rebound.
     */
    private void releaseAnimSpans(TextView messageView) {
        // Reads the text from the previous bind of this recycled row; only Spanned text can carry
        // the animated spans.
        CharSequence old = messageView.getText();
        if (old instanceof Spanned) {
            // Only animated tags are released here; static NoTypeDrawable spans stay in
            // replacementSpans until releaseSpans runs.
            for (NoTypeAnimDrawable span : ((Spanned) old).getSpans(0, old.length(), NoTypeAnimDrawable.class)) {
                span.release();
                // Removing the span keeps releaseSpans from releasing it a second time.
                if (replacementSpans != null) {
                    replacementSpans.remove(span);
                }
            }
        }
    }

    /**
     * Releases every tracked static and animated tag, then drops the list; later binds recreate it
     * through appendEnterIcons.
     */
    public void releaseSpans() {
        if (replacementSpans != null && replacementSpans.size() > 0) {
            for (ReplacementSpan replacementSpan : replacementSpans) {
                    if (replacementSpan instanceof NoTypeDrawable) {
                        ((NoTypeDrawable) replacementSpan).release();

                    }else if (replacementSpan instanceof NoTypeAnimDrawable) {
                        ((NoTypeAnimDrawable) replacementSpan).release();
                    }
            }
        }
        // Set to null whether or not the list held any spans.
        replacementSpans = null;
    }

    /**
     * Turns a possibly null Integer into text for the tag; null gives an empty string.
     */
    private String integerToText(Integer value) {
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    /**
     * Delegates to ProtocolUtil; chat, gift and red-envelope rows use it to decide whether to draw
     * the noble icon.
     */
    private boolean isNoble(NoblemanExt nobleInfo) {
        return ProtocolUtil.isNoble(nobleInfo);
    }

    /**
     * Adds the icon for the noble level at ICON_SIZE_DP in pixels with an empty listener array, so
     * the image has no click action, then a separating space.
     */
    private void appendNobleIcon(Spannable.Builder builder, Integer nobleLevel) {
        builder.addImage(DimenUtil.dpToPx(ICON_SIZE_DP), ContextCompat.getDrawable(context, NobleResources.getNobleIcon(nobleLevel)), new View.OnClickListener[0]);
        builder.addText(" ");
    }

    /**
     * True only for a non-empty name and a level that is present and not zero; binds call it
     * before asking FansMedalManager for a medal.
     */
    private boolean hasHonor(String honorName, Integer honorLevel) {
        return !TextUtils.isEmpty(honorName) && honorLevel != null && honorLevel != 0;
    }

    /**
     * Wraps the fan medal in a MedalSpan drawn at height pixels for the given view, then adds a
     * separating space.
     */
    private void appendMedal(Spannable.Builder builder, TextView messageView, String honorName, int honorLevel, boolean honorOwIsGray, FansMedalBean medal, int height) {
        builder.addCustomSpan(new MedalSpan(context, honorName, honorLevel, honorOwIsGray, medal, messageView, height));
        builder.addText(" ");
    }

    /**
     * Combines user.guard and roomAttr.medal with bitwise OR into one flag set for
     * appendMedalIcons. Example: guard 5 (binary 101) and medal 2 (binary 10) give 7 (binary 111).
     * A missing guard counts as 0 and a missing medal leaves the guard bits as they are.
     */
    private Integer getBadgeFlags(User user, RoomAttr roomAttr) {
        Integer flags = null;
        // Exceptions are swallowed, and the value assigned so far is returned.
        try {
            if (user != null && user.guard != null) {
                flags = user.guard;
            } else {
                flags = 0;
            }
            if (roomAttr != null && roomAttr.medal != null) {
                flags = flags | roomAttr.medal;
            }
        } catch (Exception ignored) {
        }
        return flags;
    }

    /**
     * Draws one medal image for each set bit, lowest bit first; bit i maps to serial i + 1, which
     * MedalIcons resolves to a URL and then to size metadata.
     */
    private void appendMedalIcons(Spannable.Builder builder, TextView messageView, Integer flags, int height) {
        // Null or zero flags mean no medals, so the row gets no images or spaces from here.
        if (flags == null || flags == 0) {
            return;
        }
        // The binary string's length is the number of bits to scan: flags 5 is 101, length 3, so
        // bits 0 to 2 are tested and serials 1 and 3 are drawn.
        String flagText = Integer.toBinaryString(flags);
        int bitLength = flagText.getBytes().length;
        for (int i = 0; i < bitLength; i++) {
            if (BitUtil.isBitSet(flags, i)) {
                String serial = String.valueOf(i + 1);
                String url = MedalIcons.getInstance().getMedalName(serial);
                // Serials without a URL, or URLs without size metadata, are skipped along with
                // their trailing space.
                if (!TextUtils.isEmpty(url)) {
                    MedalIcons.MedalIcon medalIcon = MedalIcons.getInstance().getMedalIcon(url);
                    if (medalIcon != null) {
                        String fullUrl = UrlHelper.resolveImageUrl(url);
                        if (fullUrl.endsWith(GIF_SUFFIX)) {
                            // Width keeps the icon's aspect ratio at the given height using
                            // integer division: a 60 by 20 icon drawn 45 pixels tall becomes 135
                            // wide.
                            builder.addImage(createGifDrawable(fullUrl, messageView, medalIcon.width * height / medalIcon.height, height));
                        } else {
                            GlideTextDrawable drawable = new GlideTextDrawable(context, Uri.parse(fullUrl), medalIcon.width * height / medalIcon.height, height);
                            // The TextView is the drawable's callback so its invalidations redraw
                            // the text.
                            drawable.setCallback(messageView);
                            builder.addImage(drawable);
                        }
                        builder.addText(" ");
                    }
                }
            }
        }
    }

    /**
     * Gets the GIF drawable from an HtmlImageCallback built for this view and the target width and
     * height.
     */
    private Drawable createGifDrawable(String url, TextView messageView, int width, int height) {
        HtmlImageCallback factory = new HtmlImageCallback(messageView, width, height);
        return factory.getDrawable(url);
    }

    /**
     * Long-press action: posts a UserHolder for the user, except when the uid is the current
     * user's own, in which case nothing is posted.
     */
    private void postNobleEnterEvent(int uid, String nickname, NoblemanExt noble) {
        if (uid != UserInfoCache.getUid()) {
            EventBus.getDefault().post(new UserHolder(uid, nickname, noble));
        }
    }

    /**
     * Tap action: posts a UserClickEvent for any uid, including the current user's.
     */
    private void postNobleConferEvent(int uid, String nickname, NoblemanExt noble) {
        EventBus.getDefault().post(new UserClickEvent(uid, nickname, noble));
    }

    /**
     * Long-press handler: routes to postNobleEnterEvent using the same per-type user as
     * onMessageClick; LEVEL_UP, TEXT, SHARED, RED_ENVELOPE and GLOBAL_MSG have no case and post
     * nothing.
     */
    private void onMessageLongClick(MessageItem message) {
        switch (message.type) {
            case MessageItem.TYPE_CHAT:
                postNobleEnterEvent(message.chatNotify.user.uid, message.chatNotify.user.nickname, message.chatNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_ZAN:
                postNobleEnterEvent(message.zanNotify.user.uid, message.zanNotify.user.nickname, message.zanNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_GIFT:
                postNobleEnterEvent(message.giftNotify.user.uid, message.giftNotify.user.nickname, message.giftNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_ROOM_JOIN:
                postNobleEnterEvent(message.roomJoinNotify.user.uid, message.roomJoinNotify.user.nickname, message.roomJoinNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOTICE:
                postNobleEnterEvent(message.sender.uid, message.sender.nickname, message.sender.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_ENTER:
                postNobleEnterEvent(message.roomJoinNotify.user.uid, message.roomJoinNotify.user.nickname, message.roomJoinNotify.user.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_CONFER:
                postNobleEnterEvent(message.nobleConferNotify.nobleman.uid, message.nobleConferNotify.nobleman.nickname, message.nobleConferNotify.nobleman.nobleInfo);
                break;
            case MessageItem.TYPE_NOBLE_CHAT:
                postNobleEnterEvent(message.chatNotify.user.uid, message.chatNotify.user.nickname, message.chatNotify.user.nobleInfo);
                break;
        }
    }

    /**
     * Index 0 is the newest message; LinkedList.get walks the list to reach the position.
     */
    public MessageItem getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Returns the MessageItem type constant, so view types and message types share one numbering.
     */
    @Override
    public int getItemViewType(int position) {
        return getMessage(position).type;
    }

    /**
     * Holder for noble chat rows; its TextView forwards taps and long presses to the adapter's
     * handlers.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView)itemView.findViewById(R.id.textView1);
            // Lets clickable spans inside the text receive touches.
            messageView.setMovementMethod(ClickableMovementMethod.getInstance());
            // setTextDirection exists from API 17; it lays the badges and text out left to right
            // whatever the text's own direction.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                messageView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            // Position is read at event time; getAdapterPosition returns -1 when the holder has no
            // current position, and the upper bound covers a list that has shrunk. Returning true
            // consumes the long press.
            messageView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageLongClick(message);
                }
                return true;

            });
            messageView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageClick(message);
                }
            });
        }
    }

    /**
     * Holder for every type without its own layout, and the only holder whose text
     * releaseAnimSpans inspects on rebind.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public TextViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView) itemView.findViewById(R.id.textView1);
            messageView.setMovementMethod(ClickableMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                messageView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            messageView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageLongClick(message);
                }
                return true;

            });
            messageView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageClick(message);
                }
            });
        }
    }

    /**
     * Red-envelope holder: the text forwards taps and long presses, and the separate red_envelope
     * view posts the red-envelope event; its text gets no movement method.
     */
    public class RedEnvelopeViewHolder extends RecyclerView.ViewHolder {

        public TextView messageView;

        public RedEnvelopeViewHolder(View itemView) {
            super(itemView);
            messageView = (TextView)itemView.findViewById(R.id.textView1);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                messageView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            messageView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageLongClick(message);
                }
                return true;
            });
            messageView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageClick(message);
                }
            });
            // Tapping the envelope view goes through postRedEnvelopeEvent, while tapping the text
            // goes to onMessageClick, which has no red-envelope case.
            itemView.findViewById(R.id.red_envelope).setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    postRedEnvelopeEvent(message);
                }
            });
        }
    }

    /**
     * Holder for noble entry rows; the background and medal image views are filled from the noble
     * level in onBindViewHolder.
     */
    private class NobleEnterViewHolder extends RecyclerView.ViewHolder {
        TextView joinText;
        RelativeLayout joinLayout;
        ImageView nobleBackground;
        ImageView nobleMedal;
        public NobleEnterViewHolder(View itemView) {
            super(itemView);
            joinText = (TextView) ViewFinder.find(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.find(itemView, R.id.join_rl);
            nobleBackground = (ImageView) ViewFinder.find(itemView, R.id.image_room_enter_noble_bg);
            nobleMedal = (ImageView) ViewFinder.find(itemView, R.id.image_room_enter_noble_medal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                joinText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            joinText.setMovementMethod(ClickableMovementMethod.getInstance());
            joinText.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageLongClick(message);
                }
                return true;
            });
            joinText.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageClick(message);
                }
            });
        }
    }
    /**
     * Holder for noble confer rows, laid out like the entry holder but with no movement method on
     * its text.
     */
    private class NobleConferViewHolder extends RecyclerView.ViewHolder {
        TextView joinText;
        RelativeLayout joinLayout;
        ImageView nobleBackground;
        ImageView nobleMedal;
        public NobleConferViewHolder(View itemView) {
            super(itemView);
            joinText = (TextView) ViewFinder.find(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.find(itemView, R.id.join_rl);
            nobleBackground = (ImageView) ViewFinder.find(itemView, R.id.image_room_enter_noble_bg);
            nobleMedal = (ImageView) ViewFinder.find(itemView, R.id.image_room_enter_noble_medal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                joinText.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            joinText.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageLongClick(message);
                }
                return true;
            });
            joinText.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position > -1 && position < getItemCount()) {
                    MessageItem message = getMessage(position);
                    onMessageClick(message);
                }
            });
        }
    }

    /**
     * One list entry: type says which notify field is set and how the row is drawn. Constructors
     * set type and the matching field, then use checkState to require the user fields that binding
     * reads.
     */
    public static class MessageItem {
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_CHAT = 1;
        public static final int TYPE_ZAN = 2;
        public static final int TYPE_GIFT = 3;
        public static final int TYPE_ROOM_JOIN = 4;
        public static final int TYPE_SHARED = 5;
        public static final int TYPE_NOTICE = 6;
        public static final int TYPE_RED_ENVELOPE = 7;
        public static final int TYPE_LEVEL_UP = 8;
        public static final int TYPE_GLOBAL_MSG = 9;
        public static final int TYPE_NOBLE_ENTER = 10;
        public static final int TYPE_NOBLE_CONFER = 11;
        public static final int TYPE_NOBLE_CHAT = 12;

        /**
         * Throws a bare RuntimeException when the condition is false, so a notify missing a
         * required field fails at construction rather than at bind.
         */
        private static void checkState(boolean tester) {
            if (!tester) {
                throw new RuntimeException();
            }
        }

        /**
         * One of the TYPE_ constants, also returned as the RecyclerView view type.
         */
        public int type;
        public String text;
        /**
         * Set only by createNoticeMessage; click handlers read it for notice rows.
         */
        public User sender;
        public RedEnvelopeNotify redEnvelopeNotify;
        public ZanNotify zanNotify;
        public GiftNotify giftNotify;
        public RoomJoinNotify roomJoinNotify;
        public SharedNotify sharedNotify;
        public ChatNotify chatNotify;
        public UserLevelUpNotify levelUpNotify;
        public GlobalMsgNotify globalMsgNotify;
        public NoblemanConferNotify nobleConferNotify;

        private MessageItem() {
        }

        public MessageItem(String text) {
            this.type = TYPE_TEXT;
            this.text = text;
        }

        public MessageItem(GlobalMsgNotify gmNotify){
            this.type = TYPE_GLOBAL_MSG;
            this.globalMsgNotify = gmNotify;
        }

        /**
         * isNoble chooses TYPE_NOBLE_CHAT over TYPE_CHAT; both bind from chatNotify and require
         * user, level and nickname.
         */
        public MessageItem(ChatNotify notify, boolean isNoble) {
            if(isNoble){
                this.type = TYPE_NOBLE_CHAT;
            }else {
                this.type = TYPE_CHAT;
            }
            this.chatNotify = notify;
            checkState(notify.user != null);
            checkState(notify.user.level != null);
            checkState(notify.user.nickname != null);
        }

        public MessageItem(SharedNotify notify) {
            this.type = TYPE_SHARED;
            this.sharedNotify = notify;
            checkState(notify.user != null);
            checkState(notify.user.level != null);
            checkState(notify.user.nickname != null);
        }

        /**
         * Zan items run no checks; addMessage and the bind read zanNotify.user and its uid.
         */
        public MessageItem(ZanNotify notify) {
            this.type = TYPE_ZAN;
            this.zanNotify = notify;
        }

        public MessageItem(GiftNotify notify) {
            this.type = TYPE_GIFT;
            this.giftNotify = notify;
            checkState(notify.user != null);
            checkState(notify.user.level != null);
            checkState(notify.user.nickname != null);
        }

        /**
         * Called from the join constructor to choose between noble entry and ordinary join.
         */
        public boolean isLowerNoble(RoomJoinNotify notify){
            return ProtocolUtil.isLowerNoble(notify);
        }

        /**
         * Type is chosen before the checks; either type keeps the notify in roomJoinNotify.
         */
        public MessageItem(RoomJoinNotify notify) {
            if(isLowerNoble(notify))
                type = TYPE_NOBLE_ENTER;
            else
                this.type = TYPE_ROOM_JOIN;
            this.roomJoinNotify = notify;
            checkState(notify.user != null);
            checkState(notify.user.level != null);
            checkState(notify.user.nickname != null);
        }

        /**
         * Requires nobleman and its nobleInfo, which the bind reads for the level; the nobleman's
         * own level and nickname are not checked.
         */
        public MessageItem(NoblemanConferNotify notify){
            this.type = TYPE_NOBLE_CONFER;
            this.nobleConferNotify = notify;
            checkState(notify.nobleman != null);
            checkState(notify.nobleman.nobleInfo != null);
        }

        public MessageItem(UserLevelUpNotify notify) {
            this.type = TYPE_LEVEL_UP;
            this.levelUpNotify = notify;
            checkState(levelUpNotify.user != null);
            checkState(levelUpNotify.user.level != null);
            checkState(levelUpNotify.user.nickname != null);
        }

        /**
         * Builds a notice through the private no-argument constructor, storing sender for the
         * click handlers; sender must have a level and a nickname.
         */
        public static MessageItem createNoticeMessage(String text, User sender) {
            MessageItem item = new MessageItem();
            item.type = TYPE_NOTICE;
            item.text = text;
            item.sender = sender;
            checkState(item.sender != null);
            checkState(item.sender.level != null);
            checkState(item.sender.nickname != null);
            return item;
        }

        /**
         * Requires user, level and nickname, which the red-envelope bind reads.
         */
        public MessageItem(RedEnvelopeNotify notify) {
            this.type = TYPE_RED_ENVELOPE;
            this.redEnvelopeNotify = notify;
            checkState(notify.user != null);
            checkState(notify.user.level != null);
            checkState(notify.user.nickname != null);
        }
    }
}
