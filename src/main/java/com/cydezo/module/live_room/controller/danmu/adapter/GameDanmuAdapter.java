/*
 * Turns live-room messages into the rows of a RecyclerView chat list. onCreateViewHolder picks a
 * holder class and layout from a numeric view type, and onBindViewHolder reads the same number
 * from each NewDanmuSocketModel's danmuType and hands the row to one bind method per type. Most
 * bind methods fill a Spannable.Builder from left to right: role icons, noble, first-charge, honor
 * and guard badges, the level badge, a coloured nickname, then the action or message text. The
 * result is set on the holder's text view, usually with click listeners. Taps on badges and names
 * end in postShareEvent/postShareEventExt or onShareClick/onShareClickExt, which post a
 * DanmuStyleEvent on the default EventBus and record analytics event 3923; taps and long presses
 * on chat text send broadcasts through BroadcastHelper instead. Holders are reused, so several
 * bind methods first undo backgrounds, padding, visibility, paint shaders or badge spans left by
 * an earlier bind.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.GambleTaskConfigListDtaModel;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.NewUser;
import com.cydezo.biz.core.base.adapter.ViewFinder;
import com.cydezo.biz.core.event.DanmuStyleEvent;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.DebouncedLinkMovementMethod;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.strategy.badge.HtmlImageCallback;
import com.cydezo.biz.strategy.badge.ImageBindings;
import com.cydezo.biz.strategy.config.BadgeDrawableMapper;
import com.cydezo.biz.strategy.config.MedalConfigCache;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.gamble.GambleTaskConfigHolder;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.biz.widget.image.GlideFallbackDrawable;
import com.cydezo.biz.widget.image.GlideTextDrawable;
import com.cydezo.biz.widget.image.GlideViewDrawable;
import com.cydezo.biz.widget.image.SafeBitmapDrawable;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.StringUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.ClickSpanTextView;
import com.cydezo.module.live_room.util.ActivityUtil;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.proto.gateway.ChallengeBet;
import la.ixlevel.live.proto.gateway.Ext;
import la.ixlevel.live.proto.gateway.FollowedNotify;
import la.ixlevel.live.proto.gateway.GiftNotify;
import la.ixlevel.live.proto.gateway.GlobalMsgNotify;
import la.ixlevel.live.proto.gateway.ManagerNotify;
import la.ixlevel.live.proto.gateway.NoblemanConferNotifyNew;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RoomAttr;
import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.RoomUpdateNotify;
import la.ixlevel.live.proto.gateway.SharedNotify;
import la.ixlevel.live.proto.gateway.User;
import la.ixlevel.live.proto.gateway.UserLevelUpNotify;
import la.ixlevel.live.proto.gateway.ZanNotify;
import la.ixlevel.live.socket.model.ProtocolUtil;

import org.greenrobot.eventbus.EventBus;

import skin.support.content.res.SkinCompatResources;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 游戏直播间弹幕适配器
 */
public class GameDanmuAdapter extends BaseDanmuAdapter {

    public GameDanmuAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Each number here must match a danmuType tested in onBindViewHolder, because every bind
        // method casts the holder to the class created for the same number. A mismatch throws
        // ClassCastException, which onBindViewHolder catches and reports. Several numbers share a
        // layout but not a holder class; for example item_tx backs the share, gift-notice,
        // chat-down, follow, status, gift, global and bet holders.
        if (viewType == 1) {
            return new FayanHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_fayan, viewGroup, false));
        } else if (viewType == 18) {
            return new LikeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_like, viewGroup, false));
        } else if (viewType == 17) {
            return new LevelUpHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_level_up, viewGroup, false));
        } else if (viewType == 2) {
            return new GuardComeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_come, viewGroup, false));
        } else if (viewType == 1000) {
            return new SuperHostComeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        } else if (viewType == 1200) {
            return new ValuableComeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_valuable_come, viewGroup, false));
        } else if (viewType == 14) {
            return new RoomJoinHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_noble_join_room, viewGroup, false));
        } else if (viewType == 15) {
            return new NobleConferHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_noble_open, viewGroup, false));
        } else if (viewType == 3) {
            return new WebNoticeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_system, viewGroup, false));
        } else if (viewType == 10) {
            return new LinkNoticeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_system, viewGroup, false));
        } else if (viewType == 4) {
            return new SharedHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        } else if (viewType == 5) {
            return new GiftNoticeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        } else if (viewType == 1001) {
            return new ChatDownHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        } else if (viewType == 6) {
            return new ManagerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_system, viewGroup, false));
        } else if (viewType == 7) {
            return new FollowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        } else if (viewType == 9) {
            return new RoomStatusHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        } else if (viewType == 11) {
            return new GiftHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        } else if (viewType == 12) {
            return new GlobalMsgHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        } else if (viewType == 13) {
            return new ChallengeBetHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        } else if (viewType == 16) {
            return new NobleFayanHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_noble, viewGroup, false));
        } else if (viewType == 20) {
            // Type 20 reuses WebNoticeHolder on item_live_system because bindRedPacket, which
            // binds danmuType 20, casts to that class and writes its ClickSpanTextView.
            return new WebNoticeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_system, viewGroup, false));
        } else {
            // Any unlisted number, such as 8 or 19, gets an OtherHolder with no looked-up views.
            // onBindViewHolder has no branch for those numbers either, so the inflated item_other
            // layout is shown as it is.
            return new OtherHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_other, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Starts at 0 so the error report below still carries a value when getDanmu throws before
        // the type is read.
        int danmuType = 0;
        try {
            NewDanmuSocketModel item = getDanmu(i);
            danmuType = item.danmuType;
            // Dispatch uses the same numbers as onCreateViewHolder. A danmuType without a branch
            // binds nothing, and the recycled holder keeps the content of whatever it showed
            // before.
            if (danmuType == 1) {
                bindFayan(viewHolder, item);
            } else if (danmuType == 18) {
                bindLike(viewHolder, item);
            } else if (danmuType == 17) {
                bindLevelUp(viewHolder, item);
            } else if (danmuType == 2) {
                // The three entrance methods also receive the position, which they use to read the
                // user level again through danmuList rather than through the notify object.
                bindGuardCome(viewHolder, item, i);
            } else if (danmuType == 1000) {
                bindSuperHostCome(viewHolder, item, i);
            } else if (danmuType == 1200) {
                bindValuableCome(viewHolder, item, i);
            } else if (danmuType == 14) {
                bindRoomJoin(viewHolder, item);
            } else if (danmuType == 15) {
                bindNobleConfer(viewHolder, item);
            } else if (danmuType == 3) {
                bindWebNotice(viewHolder, item);
            } else if (danmuType == 10) {
                bindLinkNotice(viewHolder, item);
            } else if (danmuType == 4) {
                bindShared(viewHolder, item);
            } else if (danmuType == 5) {
                bindGiftNotice(viewHolder, item);
            } else if (danmuType == 1001) {
                bindChatDown(viewHolder, item);
            } else if (danmuType == 6) {
                bindManager(viewHolder, item);
            } else if (danmuType == 7) {
                bindFollowed(viewHolder, item);
            } else if (danmuType == 9) {
                bindRoomStatus(viewHolder, item);
            } else if (danmuType == 11) {
                bindGift(viewHolder, item);
            } else if (danmuType == 12) {
                bindGlobalMsg(viewHolder, item);
            } else if (danmuType == 13) {
                bindChallengeBet(viewHolder, item);
            } else if (danmuType == 16) {
                bindNobleFayan(viewHolder, item);
            } else if (danmuType == 20) {
                bindRedPacket(viewHolder, item);
            }
        } catch (Exception e) {
            // Every exception from a bind method lands here: a null field in the message, a bad
            // colour string, a short content array or a failed holder cast. It is printed and
            // reported with code 9033 and the type number. The exception is not rethrown, so the
            // list keeps binding other rows, and this row keeps whatever was set before the
            // failure.
            e.printStackTrace();
            ErrorReporter.getInstance().reportEventDetail(9033, "弹幕列表异常", "DanmuAdapter $ onBindViewHolder(): danmuType = " + danmuType, e);
        }
    }

    /**
     * The noblemanColor argument only affects the fallback branch. With 1 the default colour comes
     * from getNobleTextColor for nobleman.weight, so nobleman must then be non-null. Any other
     * value uses game_normal_fayan. The callers in this class pass 2 directly, except
     * appendUserHeader, which forwards the 1 or 2 it was given.
     */
    private void appendColoredMessage(Spannable.Builder builder, NewChatNotify roomChatDown, int noblemanColor) {
        // 文本颜色：barrageColor 优先，其次 color，否则默认颜色
        if (roomChatDown.barrageColor != 0) {
            // The int colour is turned into hex text by ColorUtil and parsed back with a leading
            // "#". Color.parseColor throws IllegalArgumentException for text it does not accept as
            // a colour.
            builder.appendColoredText(roomChatDown.txt, Color.parseColor("#" + ColorUtil.toHexString(roomChatDown.barrageColor)));
        } else if (roomChatDown.color != 0) {
            builder.appendColoredText(roomChatDown.txt, Color.parseColor("#" + ColorUtil.toHexString(roomChatDown.color)));
        } else {
            builder.appendColoredText(roomChatDown.txt, SkinCompatResources.getColor(context, noblemanColor == 1 ?
                    getNobleTextColor(roomChatDown.nobleman.weight) :
                    R.color.game_normal_fayan));
        }
    }

    /**
     * Red-packet row for danmuType 20. content needs at least two entries. content[0] is parsed
     * with Integer.parseInt as the sender's level, so non-numeric text throws
     * NumberFormatException, and content[1] is the name placed before the fixed phrase. For
     * example {"12", "abc"} gives level badge 12, a space, "abc:" and the phrase.
     */
    private void bindRedPacket(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        String[] info = item.content;

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendText(" ");
        builder.setImageHeight(DensityUtilsAliases.dpToPx(19.0F));
        // The cast relies on onCreateViewHolder building a WebNoticeHolder for type 20.
        WebNoticeHolder holder = (WebNoticeHolder) viewHolder;
        builder.appendUserLevel(new LevelBadgeSpan(context, Integer.parseInt(info[0]), holder.textView));
        builder.appendText(" ");
        builder.appendColoredText(info[1] + ":", SkinCompatResources.getColor(context, R.color.danmu_common_name));
        builder.appendColoredText(" 发送了一个红包", SkinCompatResources.getColor(context, R.color.rank_title_selected));
        holder.textView.setText(builder.build());
    }

    /**
     * 竞猜
     */
    private void bindChallengeBet(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // challengeBet.user must be non-null here, and the same object is read again inside both
        // callbacks for badges and click events.
        final ChallengeBet challengeBet = item.mChallengeBet;
        final User user = challengeBet.user;
        // A null taskId is looked up as task 0. The cast narrows whatever numeric type the proto
        // field holds to int.
        int taskId = challengeBet.taskId != null ? (int) challengeBet.taskId : 0;
        final GambleTaskConfigListDtaModel list = GambleTaskConfigHolder.getInstance().getTaskById(taskId); // 竞猜任务对象
        final Spannable.Builder builder = new Spannable.Builder(context);
        // The row text is built only when the task image download finishes. Until then the holder
        // keeps its previous text. The callbacks write to the holder captured here, whatever item
        // it is bound to by then, and skip it once it shows another item. list must be non-null,
        // because list.image is read before any callback runs.
        ((ChallengeBetHolder) viewHolder).textView.setTag(item);
        ImageLoaders.downloadBitmapWithContext(context, list.image, new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap data) {
                // Posting to the main handler keeps the view work on the UI thread, whichever
                // thread delivers the download result. The tag test runs inside the posted task,
                // right before the text is built, so it sees the holder's binding at that moment.
                ThreadUtils.postOnMainHandler(() -> {
                    // The comparison is by identity. The row is filled only if the text view is
                    // still tagged with this exact item object; an equal but different model
                    // object does not pass.
                    if (((ChallengeBetHolder) viewHolder).textView.getTag() == item) {
                        appendBetContent(builder, challengeBet, viewHolder, user, list, data);
                    }
                });
            }

            // Success layout: honor medal, guard badges from user.guardList, level badge, the
            // coloured name, the action phrase, the task name, the downloaded task image and then
            // "x" + combo. For example, combo 3 ends the row with the task image followed by "x3".
            private void appendBetContent(Spannable.Builder builder, ChallengeBet challengeBet, RecyclerView.ViewHolder viewHolder, User user, GambleTaskConfigListDtaModel list, Bitmap data) {
                int iconSize = DensityUtilsAliases.dpToPx(19.0F);
                builder.setImageHeight(iconSize);

                //荣誉勋章
                if (hasHonorMedal(challengeBet.user.honorName, challengeBet.user.honorLevel)) {
                    FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(challengeBet.user.honorOwid, challengeBet.user.honorLevel);
                    if (medal != null) {
                        appendHonorMedal(
                                builder,
                                ((ChallengeBetHolder) viewHolder).textView,
                                challengeBet.user.honorName,
                                challengeBet.user.honorLevel,
                                challengeBet.user.honorOwIsGray,
                                medal,
                                false,
                                challengeBet.user.uid,
                                challengeBet.user.nickname);
                    }
                }

                //勋爵
                appendGuardBadges(builder, ((ChallengeBetHolder) viewHolder).textView, challengeBet.user.guardList, iconSize, false, challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo);

                //用户等级
                builder.appendUserLevel(new LevelBadgeSpan(context, user.level, ((ChallengeBetHolder) viewHolder).textView));
                builder.appendText(" ");
                //用户名
                String nickname = cleanNewlines(user.nickname);
                // Name colour priority is the user's own nickColor hex, parsed with a "#" prefix,
                // then the "mine" colour when the uid equals the logged-in user's uid, otherwise
                // the other-user colour. An invalid nickColor string throws from Color.parseColor.
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
                } else if (UserInfoCache.getCurrentUser().uid == user.uid) {
                    builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_mine));
                } else {
                    builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_other));
                }

                builder.appendText(" ");
                //发起了悬赏
                builder.appendColoredText("发起了悬赏", SkinCompatResources.getColor(context, R.color.grif_pop_item));
                //任务名称
                builder.appendColoredText(list.name, SkinCompatResources.getColor(context, R.color.rank_title_selected));
                // The bitmap handed to onSuccess is wrapped with the context's resources before it
                // is appended as an inline image.
                builder.appendImage(new SafeBitmapDrawable(context.getResources(), data));
                builder.appendColoredText("x" + challengeBet.combo, SkinCompatResources.getColor(context, R.color.rank_title_selected));

                ((ChallengeBetHolder) viewHolder).textView.setText(builder.build());
                ((ChallengeBetHolder) viewHolder).textView.setOnClickListener(v -> onBetUserClick(challengeBet, v));
            }

            // A tap on the bet row posts the bettor's uid, nickname and noble info, and tracks the
            // click.
            void onBetUserClick(ChallengeBet challengeBet, View v) {
                postShareEventExt(challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo);
            }

            @Override
            public void onFailure() {
                // A failed download still draws the row, using the image-less form built by
                // appendGiftContent, under the same tag check as the success path.
                ThreadUtils.postOnMainHandler(() -> {
                    if (((ChallengeBetHolder) viewHolder).textView.getTag() == item) {
                        appendGiftContent(builder, challengeBet, viewHolder, user, list);
                    }
                });
            }

            // Fallback layout without the task image. It has the same medal, badges, level and
            // name as appendBetContent, but a different action phrase and "x" + amount instead of
            // combo. For example, amount 100 ends the row with "x100".
            private void appendGiftContent(Spannable.Builder builder, ChallengeBet challengeBet, RecyclerView.ViewHolder viewHolder, User user, GambleTaskConfigListDtaModel list) {
                int iconSize = DensityUtilsAliases.dpToPx(19.0F);
                builder.setImageHeight(iconSize);

                //荣誉勋章
                if (hasHonorMedal(challengeBet.user.honorName, challengeBet.user.honorLevel)) {
                    FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(challengeBet.user.honorOwid, challengeBet.user.honorLevel);
                    if (medal != null) {
                        appendHonorMedal(
                                builder,
                                ((ChallengeBetHolder) viewHolder).textView,
                                challengeBet.user.honorName,
                                challengeBet.user.honorLevel,
                                challengeBet.user.honorOwIsGray,
                                medal,
                                false,
                                challengeBet.user.uid,
                                challengeBet.user.nickname);
                    }
                }

                //勋爵
                appendGuardBadges(builder, ((ChallengeBetHolder) viewHolder).textView, challengeBet.user.guardList, iconSize, false, challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo);

                //用户等级
                builder.appendUserLevel(new LevelBadgeSpan(context, user.level, ((ChallengeBetHolder) viewHolder).textView));
                builder.appendText(" ");
                //用户名
                String nickname = cleanNewlines(user.nickname);
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
                } else if (UserInfoCache.getCurrentUser().uid == user.uid) {
                    builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_mine));
                } else {
                    builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_other));
                }

                builder.appendText(" ");
                builder.appendColoredText("送给主播", SkinCompatResources.getColor(context, R.color.grif_pop_item));
                //任务名称
                builder.appendColoredText(list.name, SkinCompatResources.getColor(context, R.color.rank_title_selected));
                builder.appendColoredText("x" + challengeBet.amount, SkinCompatResources.getColor(context, R.color.rank_title_selected));

                ((ChallengeBetHolder) viewHolder).textView.setText(builder.build());
                ((ChallengeBetHolder) viewHolder).textView.setOnClickListener(v -> onGiftUserClick(challengeBet, v));
            }

            // Same event as onBetUserClick. It is attached only when the failure path built the
            // row.
            void onGiftUserClick(ChallengeBet msg, View v) {
                postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
            }
        });
    }

    /**
     * 礼物
     */
    private void bindGift(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        GiftNotify notify = item.giftNotify;
        User user = notify.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        // Guardian-purchase row for danmuType 11. notify.user must be non-null. roomAttr, priv and
        // status may be null, which only skips the icons that test them.
        builder.setImageHeight(iconSize);

        //导演角色
        if (user.status != null && (user.status & 4) > 0) {
            // Bit value 4 of user.status selects captainRoleIcon. For example, status 5 has that
            // bit set and status 3 does not.
            builder.appendImage(ContextCompat.getDrawable(context, captainRoleIcon));
            builder.appendText(" ");
        }

        //主播角色
        if (notify.roomAttr != null && notify.roomAttr.priv != null && (notify.roomAttr.priv & 8) > 0) {
            // roomAttr.priv is tested as bits: 8 adds anchorRoleIcon and 4 adds fanRoleIcon. priv
            // 12 has both bits and shows both icons, while priv 4 shows only the fan icon.
            builder.appendImage(ContextCompat.getDrawable(context, anchorRoleIcon));
            builder.appendText(" ");
        }
        //粉丝勋章
        if (notify.roomAttr != null && notify.roomAttr.priv != null && (notify.roomAttr.priv & 4) > 0) {
            builder.appendImage(ContextCompat.getDrawable(context, fanRoleIcon));
            builder.appendText(" ");
        }
        //贵族勋章
        if (isNobleExt(notify.user.nobleInfo)) {
            // The noble badge is added only when ProtocolUtil accepts user.nobleInfo, and its
            // image is picked from that object's weight.
            appendNobleBadge(builder, notify.user.nobleInfo.weight, notify.user.uid, notify.user.nickname);
        }
        //首充
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            // paymentMedal is boxed here, so a null value simply skips the first-charge image.
            appendFirstChargeImage(builder, ((GiftHolder) viewHolder).textView);
        }
        //荣誉勋章
        if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
            FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
            if (medal != null) {
                appendHonorMedal(
                        builder,
                        ((GiftHolder) viewHolder).textView,
                        notify.user.honorName,
                        notify.user.honorLevel,
                        notify.user.honorOwIsGray,
                        medal,
                        false,
                        notify.user.uid,
                        notify.user.nickname);
            }
        }

        //勋章
        if (notify.roomAttr != null && notify.roomAttr.guard == 1) {
            // roomAttr.guard 1 adds goldMedalIcon and 2 adds silverMedalIcon. Any other value, or
            // a null roomAttr, adds neither.
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
        } else if (notify.roomAttr != null && notify.roomAttr.guard == 2) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }

        //勋爵
        List<Integer> medalAndGuardList = collectGuardAndMedal(notify.user, notify.roomAttr);
        // The user's guardList ids come first, followed by roomAttr.medalList, as merged by
        // collectGuardAndMedal. Every id that resolves to an image becomes a clickable badge.
        appendGuardBadges(builder, ((GiftHolder) viewHolder).textView, medalAndGuardList, iconSize, false, notify.user.uid, notify.user.nickname, notify.user.nobleInfo);

        //用户等级
        builder.appendUserLevel(new LevelBadgeSpan(context, user.level, ((GiftHolder) viewHolder).textView));
        builder.appendText(" ");
        //用户名
        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
        } else if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
            builder.appendColoredText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine));
        } else {
            builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_other));
        }

        //成为了守护
        String tip = notify.attrId == 141 ? "成为了主播的守护者" : "成为了主播的守护神";
        // attrId 141 selects the first phrase and the silver icon. Every other attrId gets the
        // second phrase and the gold icon.
        builder.appendColoredText(tip, SkinCompatResources.getColor(context, R.color.game_normal_fayan));
        builder.appendImage(notify.attrId == 141 ? ContextCompat.getDrawable(context, silverMedalIcon) : ContextCompat.getDrawable(context, goldMedalIcon));
        builder.appendText(" ");
        // The count is shown as "x" + count, so count 2 gives "x2".
        builder.appendColoredText("x" + notify.count, SkinCompatResources.getColor(context, R.color.game_danmu_gift_num));

        ((GiftHolder) viewHolder).textView.setText(builder.build());
        ((GiftHolder) viewHolder).textView.setOnClickListener(v -> onGiftNameClick(notify, v));
    }

    /**
     * A tap on the guardian row posts the buyer's uid, nickname and noble info.
     */
    void onGiftNameClick(GiftNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    /**
     * Link notice row for danmuType 10. A one-entry content array is shown as plain text.
     * Otherwise content needs at least three entries: text before, a clickable middle part, and
     * text after. The middle string is both shown and used as the link. A two-entry array throws
     * ArrayIndexOutOfBoundsException, which onBindViewHolder catches.
     */
    private void bindLinkNotice(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendImage(ContextCompat.getDrawable(context, specialMedalIcon));
        builder.appendText(" ");
        builder.setImageHeight(DensityUtilsAliases.dpToPx(19.0F));
        if (item.content.length == 1) {
            builder.appendColoredText(item.content[0], SkinCompatResources.getColor(context, R.color.edit_profile_notice));
        } else {
            builder.appendColoredText(item.content[0], SkinCompatResources.getColor(context, R.color.edit_profile_notice));
            builder.appendColoredClickableText(item.content[1], SkinCompatResources.getColor(context, R.color.danmu_common_name), v -> onSpanLinkClick(item, v));
            builder.appendColoredText(item.content[2], SkinCompatResources.getColor(context, R.color.edit_profile_notice));
        }
        ((LinkNoticeHolder) viewHolder).textView.setText(builder.build());
    }

    /**
     * Opens the "/h5/common/webview" route through ARouter, with a URL built by
     * UrlHelper.buildRoomUrl from content[1] and the room info from ActivityUtil. A tap reported
     * by any view other than a ClickSpanTextView does nothing.
     */
    void onSpanLinkClick(NewDanmuSocketModel item, View view) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).suppressNextClick();
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("web", UrlHelper.buildRoomUrl(item.content[1], ActivityUtil.getRecreationInfo(context)))
                    .navigation();
        }
    }

    /**
     * 系统通知
     */
    private void bindWebNotice(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // System notice row for danmuType 3. It follows the same content rules as bindLinkNotice:
        // one entry is plain text, otherwise content[0], a clickable content[1] and content[2].
        // All three use the normal text colour, and systemMedalIcon replaces specialMedalIcon in
        // front.
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendImage(ContextCompat.getDrawable(context, systemMedalIcon));
        builder.appendText(" ");
        builder.setImageHeight(DensityUtilsAliases.dpToPx(19.0F));
        if (item.content.length == 1) {
            builder.appendColoredText(item.content[0], SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        } else {
            builder.appendColoredText(item.content[0], SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
            builder.appendColoredClickableText(item.content[1], SkinCompatResources.getColor(context, R.color.game_danmu_normal_text), v -> onWebLinkClick(item, v));
            builder.appendColoredText(item.content[2], SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        }
        ((WebNoticeHolder) viewHolder).textView.setText(builder.build());
    }

    /**
     * Same navigation as onSpanLinkClick. The next click on the view is suppressed before routing.
     */
    void onWebLinkClick(NewDanmuSocketModel item, View view) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).suppressNextClick();
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("web", UrlHelper.buildRoomUrl(item.content[1], ActivityUtil.getRecreationInfo(context)))
                    .navigation();
        }
    }

    /**
     * 全站消息
     */
    private void bindGlobalMsg(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Site-wide message row for danmuType 12, built from the ordered ext segments of the
        // notify. An empty ext list gives an empty row, and a null one throws.
        Spannable.Builder builder = new Spannable.Builder(context);
        GlobalMsgNotify notify = item.mGlobalMsgNotify;
        GlobalMsgHolder holder = (GlobalMsgHolder) viewHolder;
        builder.setImageHeight(DensityUtilsAliases.dpToPx(19.0F));

        for (int i = 0; i < notify.ext.size(); i++) {
            Ext e = notify.ext.get(i);
            // A segment with a user first gets the honor medal and, when level is non-null, a
            // clickable level badge. It then gets one space even when no level was drawn.
            if (e.user != null) {
                //荣誉勋章
                if (hasHonorMedal(e.user.honorName, e.user.honorLevel)) {
                    FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(e.user.honorOwid, e.user.honorLevel);
                    if (medal != null) {
                        appendHonorMedal(
                                builder,
                                holder.textView,
                                e.user.honorName,
                                e.user.honorLevel,
                                e.user.honorOwIsGray,
                                medal,
                                false,
                                e.user.uid,
                                e.user.nickname);
                    }
                }

                if (e.user.level != null) {
                    builder.appendClickableUserLevel(new LevelBadgeSpan(context, e.user.level, holder.textView), v -> onExtLevelClick(e, v));
                }
                builder.appendText(" ");
            }
            // Text choice per segment. A set colour shows txt in that colour, clickable when the
            // segment has a user. Without a colour, a user segment shows the cleaned nickname
            // instead of txt, and a user-less segment shows txt in the normal colour. For example,
            // [user segment without colour, plain segment with colour] gives medal, level, space,
            // nickname, space, then the coloured txt.
            if (e.color != null) {
                if (e.user != null) {
                    builder.appendColoredClickableText(e.txt, Color.parseColor("#" + ColorUtil.toHexString(e.color)), v -> onExtAvatarClick(e, v));
                } else {
                    builder.appendColoredText(e.txt, Color.parseColor("#" + ColorUtil.toHexString(e.color)));
                }
            } else {
                if (e.user != null) {
                    String nickname = cleanNewlines(e.user.nickname);
                    if (UserInfoCache.getCurrentUser().uid == e.user.uid) {
                        builder.appendColoredClickableText(nickname, SkinCompatResources.getColor(context, R.color.game_author_mine), v -> onExtMedalClick(e, v));
                    } else {
                        builder.appendColoredClickableText(nickname, SkinCompatResources.getColor(context, R.color.game_author_other), v -> onExtNameClick(e, v));
                    }
                } else {
                    builder.appendColoredText(e.txt, SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
                }
            }

            // Spaces separate segments but none follows the last, so three segments get two
            // separating spaces.
            if (i != notify.ext.size() - 1) {
                builder.appendText(" ");
            }
        }
        holder.textView.setText(builder.build());
    }

    /**
     * All four ext handlers open the same action for the segment's user through onShareClickExt,
     * which needs a ClickSpanTextView. They differ only in which span attached them.
     */
    void onExtLevelClick(Ext ext, View v) {
        onShareClickExt(v, ext.user.uid, ext.user.nickname, ext.user.nobleInfo);
    }

    void onExtAvatarClick(Ext ext, View v) {
        onShareClickExt(v, ext.user.uid, ext.user.nickname, ext.user.nobleInfo);
    }

    void onExtMedalClick(Ext ext, View v) {
        onShareClickExt(v, ext.user.uid, ext.user.nickname, ext.user.nobleInfo);
    }

    void onExtNameClick(Ext ext, View v) {
        onShareClickExt(v, ext.user.uid, ext.user.nickname, ext.user.nobleInfo);
    }

    /**
     * Congratulation row for danmuType 1001. It has a fixed prefix, honor medal, guard badges,
     * gold and silver icons, the level badge and then notify.txt in the normal colour. It adds no
     * click listener.
     */
    private void bindChatDown(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        Spannable.Builder builder = new Spannable.Builder(context);
        NewChatNotify notify = item.roomChatDown;

        builder.appendColoredText("恭喜", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        builder.setImageHeight(iconSize);

        //荣誉勋章
        if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
            FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
            if (medal != null) {
                appendHonorMedal(
                        builder,
                        ((ChatDownHolder) viewHolder).textView,
                        notify.user.honorName,
                        notify.user.honorLevel,
                        notify.user.honorOwIsGray,
                        medal,
                        false,
                        notify.user.uid,
                        notify.user.nickname);
            }
        }

        //勋爵徽章
        List<Integer> guardList2 = mergeIdLists(notify.user.guardList, notify.medalList);
        // The ids are the user's guardList followed by the message's own medalList. The badge tap
        // carries the message-level nobleman info rather than the user's.
        appendGuardBadges(
                builder,
                ((ChatDownHolder) viewHolder).textView,
                guardList2,
                iconSize,
                false,
                notify.user.uid,
                notify.user.nickname,
                notify.nobleman);

        // Gold and silver are tested separately here, unlike the else-if in other rows. An item
        // for which both golden_guard() and silver_guard() hold shows both icons.
        if (item.golden_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
        }

        if (item.silver_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }
        //用户等级
        builder.appendUserLevel(new LevelBadgeSpan(context, notify.user.level, ((ChatDownHolder) viewHolder).textView));
        builder.appendText(" ");

        Log.d("soulnq", builder.toString());
        //添加内容
        builder.appendColoredText(notify.txt, SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));

        ((ChatDownHolder) viewHolder).textView.setText(builder.build());
    }

    /**
     * 主播状态通知
     */
    private void bindRoomStatus(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Room status row for danmuType 9. It maps liveData.status to fixed texts: any value at or
        // below -1 gives one text, and 1 and 0 give their own. Any other value, such as 2, leaves
        // the text the holder already had.
        RoomStatusHolder holder = (RoomStatusHolder) viewHolder;
        RoomUpdateNotify notify = item.mRoomUpdateNotify;

        if (notify.liveData.status <= -1) {
            holder.textView.setText("主播被禁了");
        } else if (notify.liveData.status == 1) {
            holder.textView.setText("主播暂时离开");
        } else if (notify.liveData.status == 0) {
            holder.textView.setText("主播关播了");
        }
    }

    /**
     * Follow row for danmuType 7: level badge, name, a space and the fixed phrase. Only the
     * current user's own name without nickColor gets ": " appended. A tap anywhere on the row
     * posts the follower's event.
     */
    private void bindFollowed(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        FollowHolder holder = (FollowHolder) viewHolder;
        FollowedNotify notify = item.mFollowedNotify;
        User user = notify.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.setImageHeight(DensityUtilsAliases.dpToPx(19.0F));
        builder.appendUserLevel(new LevelBadgeSpan(context, notify.user.level, holder.textView));
        builder.appendText(" ");
        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
        } else if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
            builder.appendColoredText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine));
        } else {
            builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_other));
        }
        builder.appendText(" ");
        builder.appendColoredText("关注了主播", SkinCompatResources.getColor(context, R.color.game_danmu_share_room));
        holder.textView.setText(builder.build());
        holder.textView.setOnClickListener(v -> onFollowedNameClick(notify, v));
    }

    void onFollowedNameClick(FollowedNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    /**
     * Manager-change row for danmuType 6. It has the system icon, level badge and name, then
     * status 2 selects the first phrase and any other status the second.
     */
    private void bindManager(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        ManagerHolder holder = (ManagerHolder) viewHolder;
        ManagerNotify notify = item.mManagerNotify;
        User user = notify.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendImage(ContextCompat.getDrawable(context, systemMedalIcon));
        builder.appendText(" ");
        builder.setImageHeight(DensityUtilsAliases.dpToPx(19.0F));
        builder.appendUserLevel(new LevelBadgeSpan(context, notify.user.level, holder.textView));
        builder.appendText(" ");
        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
        } else if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
            builder.appendColoredText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine));
        } else {
            builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_other));
        }
        builder.appendText(" ");
        builder.appendColoredText((notify.status == 2) ? "被禁止发言" : "被任命为房管", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        holder.textView.setText(builder.build());
        holder.textView.setOnClickListener(v -> onManagerClick(notify, v));
    }

    void onManagerClick(ManagerNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    /**
     * 送礼消息
     */
    private void bindGiftNotice(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Gift row for danmuType 5. Role icons come from the item's superHostMan(), host() and
        // hostMan() tests. Then come noble, first-charge, honor and guard badges, one of gold or
        // silver, the level badge, a clickable name, the clickable action, the gift name, the gift
        // icon and "x" + combo.
        GiftNotify notify = item.giftNotify;
        User user = notify.user;
        GiftConfig config = item.config;
        GiftNoticeHolder holder = (GiftNoticeHolder) viewHolder;
        Spannable.Builder builder = new Spannable.Builder(context);
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        builder.setImageHeight(iconSize);

        //导演角色
        if (item.superHostMan()) {
            // Each role icon is appended with an explicit 19 dp height instead of relying on the
            // builder's image height.
            builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), ContextCompat.getDrawable(context, captainRoleIcon));
            builder.appendText(" ");
        }

        //主播角色
        if (item.host()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), ContextCompat.getDrawable(context, anchorRoleIcon));
            builder.appendText(" ");
        }

        //铁粉
        if (item.hostMan()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), ContextCompat.getDrawable(context, fanRoleIcon));
            builder.appendText(" ");
        }

        //贵族勋章
        if (isNobleExt(notify.user.nobleInfo)) {
            appendNobleBadge(builder, notify.user.nobleInfo.weight, notify.user.uid, notify.user.nickname);
        }
        //首充
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(builder, holder.textView);
        }

        //荣誉勋章
        if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
            FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
            if (medal != null) {
                appendHonorMedal(
                        builder,
                        holder.textView,
                        notify.user.honorName,
                        notify.user.honorLevel,
                        notify.user.honorOwIsGray,
                        medal,
                        false,
                        notify.user.uid,
                        notify.user.nickname);
            }
        }

        //勋爵徽章
        appendGuardBadges(
                builder,
                holder.textView,
                collectGuardAndMedal(notify.user, notify.roomAttr),
                iconSize,
                false,
                notify.user.uid,
                notify.user.nickname,
                notify.user.nobleInfo);


        // Gold is preferred here: silver is drawn only when golden_guard() is false.
        if (item.golden_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
        } else if (item.silver_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }

        //用户等级
        builder.appendUserLevel(new LevelBadgeSpan(context, notify.user.level, holder.textView));
        builder.appendText(" ");

        // Line breaks are stripped so a nickname cannot split the row. A null or empty nickname
        // becomes "".
        String nickname = cleanNewlines(user.nickname);

        //添加用户昵称
        if (!TextUtils.isEmpty(user.nickColor)) {
            //添加普通用户昵称
            builder.appendColoredClickableText(
                    nickname,
                    Color.parseColor("#" + user.nickColor),
                    v -> onGiftLevelClick(notify, v));
        } else if (UserInfoCache.getCurrentUser().uid == user.uid) {
            builder.appendColoredClickableText(
                    nickname,
                    SkinCompatResources.getColor(context, R.color.game_author_mine),
                    v -> onGiftGuardClick(notify, v));
        } else {
            builder.appendColoredClickableText(
                    nickname,
                    SkinCompatResources.getColor(context, R.color.game_danmu_system_author),
                    v -> onGiftOtherNameClick(notify, v));
        }
        // The action and gift name work as a pair. A non-empty config.desc replaces the default
        // phrase, and the gift name after it is then blank. An empty desc gives the default phrase
        // followed by config.name. No config gives the default phrase and no name. For example,
        // desc "" and name "Rose" give the default phrase, a space, then "Rose".
        builder.appendText(" ");

        //动作
        builder.appendColoredClickableText(config != null && !TextUtils.isEmpty(config.desc) ? config.desc : "送给主播", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text), v -> onUserNameClick(user, v));
        builder.appendText(" ");

        //礼物名字
        builder.appendColoredText(config != null && TextUtils.isEmpty(config.desc) ? config.name : "", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));

        //添加礼物
        GlideViewDrawable drawable = new GlideViewDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(config != null ? config.icon : null)), iconSize, iconSize);
        // The text view becomes the icon drawable's Drawable.Callback, so the view is asked to
        // redraw when the image loads. The icon is a square of iconSize pixels.
        drawable.setCallback(holder.textView);
        builder.appendImage(drawable);
        builder.appendText(" ");
        builder.appendColoredText("x" + notify.combo, SkinCompatResources.getColor(context, R.color.game_danmu_gift_num));
        holder.textView.setText(builder.build());
    }

    /**
     * The three name handlers differ only in which colour branch attached them. Each posts the
     * sender's event with noble info and tracks the click.
     */
    void onGiftLevelClick(GiftNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    void onGiftGuardClick(GiftNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    void onGiftOtherNameClick(GiftNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    /**
     * Broadcasts a tap on a user name through BroadcastHelper with action "BROAD_CLICK_NAME". It
     * sends a new NewUser holding only uid and nickname under "click_up_keyboard". A tap on the
     * logged-in user's own uid sends nothing. The method is static and reads no adapter state.
     */
    static void onUserNameClick(User user, View v) {
        if (UserInfoCache.getUserId() == user.uid) {
            return;
        }
        NewUser NewUser = new NewUser();
        NewUser.uid = user.uid;
        NewUser.nickname = user.nickname;

        Intent intent = new Intent("BROAD_CLICK_NAME");
        intent.putExtra("click_up_keyboard", NewUser);
        BroadcastHelper.sendIntent(intent);
    }


    /**
     * 分享消息
     */
    private void bindShared(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Share row for danmuType 4: level badge, coloured name and the fixed phrase. There is no
        // space between the name and the phrase, except the ": " added to the current user's own
        // name.
        SharedNotify notify = item.sharedNotify;
        User user = notify.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.setImageHeight(DensityUtilsAliases.dpToPx(19.0F));
        builder.appendUserLevel(new LevelBadgeSpan(context, notify.user.level, ((SharedHolder) viewHolder).textView));
        builder.appendText(" ");
        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
        } else if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
            builder.appendColoredText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine));
        } else {
            builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_danmu_system_author));
        }
        builder.appendColoredText("分享了本直播间", SkinCompatResources.getColor(context, R.color.game_danmu_share_room));
        ((SharedHolder) viewHolder).textView.setText(builder.build());
        ((SharedHolder) viewHolder).textView.setOnClickListener(v -> onSharedClick(notify, v));
    }

    void onSharedClick(SharedNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    /**
     * 开通、续费贵族消息
     */
    private void bindNobleConfer(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Noble purchase or renewal row for danmuType 15. Every nobleman access is guarded, so a
        // message without nobleman still shows the roomAttr icons, an empty badge section, a null
        // name part and the verb.
        NoblemanConferNotifyNew notify = item.mNoblemanConferNotifyNew;
        NobleConferHolder holder = (NobleConferHolder) viewHolder;
        Spannable.Builder builder = new Spannable.Builder(context);
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        builder.setImageHeight(iconSize);
        //导演角色
        if (notify.nobleman != null && notify.nobleman.status != null && (notify.nobleman.status & 4) > 0) {
            // The role bits are read from nobleman.status here and from roomAttr.priv below, with
            // the same bit values as in bindGift.
            builder.appendImage(ContextCompat.getDrawable(context, captainRoleIcon));
            builder.appendText(" ");
        }

        //主播角色
        if (notify.roomAttr != null && notify.roomAttr.priv != null && (notify.roomAttr.priv & 8) > 0) {
            builder.appendImage(ContextCompat.getDrawable(context, anchorRoleIcon));
            builder.appendText(" ");
        }
        //粉丝勋章
        if (notify.roomAttr != null && notify.roomAttr.priv != null && (notify.roomAttr.priv & 4) > 0) {
            builder.appendImage(ContextCompat.getDrawable(context, fanRoleIcon));
            builder.appendText(" ");
        }

        //贵族勋章
        if (notify.nobleman != null && isNobleExt(notify.nobleman.nobleInfo)) {
            appendNobleBadge(builder, notify.nobleman.nobleInfo.weight, notify.nobleman.uid, notify.nobleman.nickname);
        }

        //首充
        if (notify.nobleman != null && notify.nobleman.paymentMedal != null && notify.nobleman.paymentMedal == 1) {
            appendFirstChargeImage(builder, holder.textView);
        }

        //荣誉勋章
        if (notify.nobleman != null && hasHonorMedal(notify.nobleman.honorName, notify.nobleman.honorLevel)) {
            FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(notify.nobleman.honorOwid, notify.nobleman.honorLevel);
            if (medal != null) {
                appendHonorMedal(builder, holder.textView, notify.nobleman.honorName, notify.nobleman.honorLevel, notify.nobleman.honorOwIsGray, medal, false, notify.nobleman.uid, notify.nobleman.nickname);
            }
        }

        //勋章
        if (notify.roomAttr != null && notify.roomAttr.guard == 1) {
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
        } else if (notify.roomAttr != null && notify.roomAttr.guard == 2) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }

        //勋爵
        if (notify.nobleman != null) {
            // The guard ids are merged from the nobleman's guardList and roomAttr.medalList, with
            // the nobleman's ids first.
            List<Integer> medalAndGuardList = collectGuardAndMedal(notify.nobleman, notify.roomAttr);
            appendGuardBadges(builder, holder.textView, medalAndGuardList, iconSize, false, notify.nobleman.uid, notify.nobleman.nickname, notify.nobleman.nobleInfo);
        }

        //等级
        if (notify.nobleman != null && notify.nobleman.level != null) {
            builder.appendUserLevel(new LevelBadgeSpan(context, notify.nobleman.level, holder.textView));
            builder.appendText(" ");
        }


        // The name is passed through StringUtil.ellipsize with limit 11 and drawn in the
        // system-author colour. The nobleman's nickColor is not consulted.
        builder.appendColoredText(notify.nobleman != null ? StringUtil.ellipsize(notify.nobleman.nickname, 11) : null, SkinCompatResources.getColor(context, R.color.game_danmu_system_author));

        builder.appendText(" ");

        // status 0 and 1 select the two verbs. A null status or any other value adds no verb.
        if (notify.status != null) {
            if (notify.status == 0) {
                builder.appendColoredText("开通了", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
                builder.appendText(" ");
            } else if (notify.status == 1) {
                builder.appendColoredText("续费了", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
                builder.appendText(" ");
            }
        }

        // The noble badge is appended a second time after the verb, so a noble's row shows it both
        // among the leading badges and as the object of the verb.
        if (notify.nobleman != null && isNobleExt(notify.nobleman.nobleInfo)) {
            appendNobleBadge(builder, notify.nobleman.nobleInfo.weight, notify.nobleman.uid, notify.nobleman.nickname);
        }

        holder.textView.setText(builder.build());
        holder.textView.setOnClickListener(v -> onNobleConferClick(notify, v));
    }

    /**
     * The tap is ignored when the message has no nobleman.
     */
    void onNobleConferClick(NoblemanConferNotifyNew msg, View v) {
        if (msg.nobleman != null) {
            postShareEventExt(msg.nobleman.uid, msg.nobleman.nickname, msg.nobleman.nobleInfo);
        }
    }

    /**
     * 贵族光临直播间消息
     */
    private void bindRoomJoin(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Noble entrance row for danmuType 14. notify.user and its nobleInfo must be non-null.
        RoomJoinNotify notify = item.roomJoinNotify;
        RoomJoinHolder holder = (RoomJoinHolder) viewHolder;
        // The background and medal images are set only for a non-null weight. With a null weight
        // the holder keeps the images from its previous bind.
        if (notify.user.nobleInfo.weight != null) {
            holder.nobleBackgroundView.setImageResource(NobleResources.getNobleEnterBgResId(notify.user.nobleInfo.weight));
            holder.nobleMedalView.setImageResource(NobleResources.getNobleEnterMedalResId(notify.user.nobleInfo.weight));
        }
        Spannable.Builder builder = new Spannable.Builder(context);
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        builder.setImageHeight(iconSize);

        // After the greeting, the static-drawable variant of appendNoTypeBadge adds a number-type
        // badge chosen by user.noType, before the guard icon.
        builder.appendColoredText("欢迎 ", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        //靓号
        appendNoTypeBadge(builder, iconSize, holder.textView, notify.user.noType);
        // Gold is preferred: silver is drawn only when golden_guard() is false.
        if (item.golden_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
        } else if (item.silver_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }

        //用户名
        String nickname = StringUtil.ellipsize(notify.user.nickname, 11);

        //用户等级
        builder.appendUserLevel(new LevelBadgeSpan(context, notify.user.level, holder.textView));
        // The name, ellipsized to 11 by StringUtil, is drawn after this space in a fixed literal
        // colour, whatever the user's nickColor.
        builder.appendText(" ");

        //用户昵称
        builder.appendColoredText(nickname, Color.parseColor("#CAC3D8"));

        builder.appendText(" ");
        builder.appendColoredText("光临", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));

        holder.textView.setText(builder.build());
        holder.textView.setOnClickListener(v -> onRoomJoinClick(notify, v));
    }

    void onRoomJoinClick(RoomJoinNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    /**
     * 贵宾进入直播间消息
     */
    private void bindValuableCome(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item, final int position) {
        // Special-number entrance row for danmuType 1200. Its background, greeting, gradient and
        // badge all depend on user.noType.
        RoomJoinNotify notify = item.roomJoinNotify;
        User user = notify.user;
        // getNoTypeBackground returns 0 for a missing or unlisted noType. A 0 result leaves the
        // text view's current background untouched.
        int background = getNoTypeBackground(notify);
        if (background != 0) {
            ((ValuableComeHolder) viewHolder).textView.setBackgroundResource(background);
        }

        Spannable.Builder builder = new Spannable.Builder(context);
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        builder.setImageHeight(iconSize);

        ValuableComeHolder holder = (ValuableComeHolder) viewHolder;
        // appendWelcomeText clears any paint shader left from an earlier bind before it decides
        // whether to add the greeting and the gradient.
        appendWelcomeText(builder, holder.textView, notify);
        //贵族勋章
        if (isNobleExt(notify.user.nobleInfo)) {
            appendNobleBadge(builder, notify.user.nobleInfo.weight, notify.user.uid, notify.user.nickname);
        }
        //首充
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(builder, holder.textView);
        }

        //荣誉勋章
        if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
            FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
            if (medal != null) {
                appendHonorMedal(
                        builder,
                        holder.textView,
                        notify.user.honorName,
                        notify.user.honorLevel,
                        notify.user.honorOwIsGray,
                        medal,
                        false,
                        notify.user.uid,
                        notify.user.nickname);
            }
        }

        //勋爵徽章
        List<Integer> medalAndGuardList = collectGuardAndMedal(notify.user, notify.roomAttr);
        appendGuardBadges(builder, holder.textView, medalAndGuardList, iconSize, false, item.roomJoinNotify.user.uid, item.roomJoinNotify.user.nickname, item.roomJoinNotify.user.nobleInfo);

        //用户等级
        builder.appendUserLevel(new LevelBadgeSpan(context, danmuList.get(position).roomJoinNotify.user.level, holder.textView));
        // The level badge above reads the user through danmuList at this position, not through
        // notify, so position must still index this item.
        builder.appendText(" ");

        //添加用户名
        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
        } else {
            // Without nickColor the name uses a fixed ARGB literal. There is no separate colour
            // for the current user in this row.
            builder.appendColoredText(nickname, 0xFFFBD972);
        }

        // This variant first recycles the badge spans tied to the text view, then adds a BadgeSpan
        // showing the user's number and records it in spans.
        appendNoTypeBadge(builder, holder.textView, notify);
        builder.appendColoredText(" " + context.getString(R.string.come_in_live_right), SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));

        ((ValuableComeHolder) viewHolder).textView.setText(builder.build());
        ((ValuableComeHolder) viewHolder).textView.setOnClickListener(v -> onValuableNameClick(item, notify, v));
    }

    /**
     * uid and nickname come from item.roomJoinNotify and noble info from msg. When called from
     * bindValuableCome, msg is that same notify object.
     */
    void onValuableNameClick(NewDanmuSocketModel item, RoomJoinNotify msg, View v) {
        postShareEventExt(item.roomJoinNotify.user.uid, item.roomJoinNotify.user.nickname, msg.user.nobleInfo);
    }


    /**
     * 大导光临直播间信息
     */
    private void bindSuperHostCome(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item, final int position) {
        // Entrance row for danmuType 1000, with two forms chosen by bit value 4 of user.status.
        // When the bit is set, the row is compact: captainRoleIcon, a special background, the name
        // and the phrase. When it is clear, the row carries the full badge line and a click
        // listener.
        RoomJoinNotify notify = item.roomJoinNotify;
        User user = notify.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        SuperHostComeHolder holder = (SuperHostComeHolder) viewHolder;
        // The background is cleared first, because only the compact form sets one and a recycled
        // holder may carry it.
        holder.textView.setBackground(null);
        // For example, status 4 or 6 takes the compact form, while status 2 or a null status takes
        // the full form.
        if (user.status != null && (user.status & 4) > 0) {
            builder.appendImage(ContextCompat.getDrawable(context, captainRoleIcon));
            holder.textView.setBackgroundResource(R.drawable.shape_game_super_host_man_bg);
            builder.appendText(" ");
            String nickname = cleanNewlines(user.nickname);
            if (!TextUtils.isEmpty(user.nickColor)) {
                builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
            } else if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
                builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_mine));
            } else {
                builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_other));
            }
            builder.appendColoredText(" 来到本直播间", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
            // The compact form only sets the text and installs no click listener.
            holder.textView.setText(builder.build());
        } else {
            // In the full form the fan icon is clickable through onSuperHostClick. It is appended
            // before the image height is set for the badges that follow.
            if (item.hostMan()) {
                builder.appendClickableImage(ContextCompat.getDrawable(context, fanRoleIcon), v -> onSuperHostClick(notify, v));
                builder.appendText(" ");
            }
            int iconSize = DensityUtilsAliases.dpToPx(19.0F);
            builder.setImageHeight(iconSize);
            //贵族勋章
            if (isNobleExt(notify.user.nobleInfo)) {
                appendNobleBadge(builder, notify.user.nobleInfo.weight, notify.user.uid, notify.user.nickname);
            }
            //首充
            if (user.paymentMedal != null && user.paymentMedal == 1) {
                appendFirstChargeImage(builder, holder.textView);
            }

            //荣誉勋章
            if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
                FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
                if (medal != null) {
                    appendHonorMedal(
                            builder,
                            holder.textView,
                            notify.user.honorName,
                            notify.user.honorLevel,
                            notify.user.honorOwIsGray,
                            medal,
                            false,
                            notify.user.uid,
                            notify.user.nickname);
                }
            }

            // Only the silver icon is considered in this form; no gold icon is drawn.
            if (item.silver_guard()) {
                builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
                builder.appendText(" ");
            }
            //勋爵徽章
            List<Integer> medalAndGuardList = collectGuardAndMedal(notify.user, notify.roomAttr);
            appendGuardBadges(builder, holder.textView, medalAndGuardList, iconSize, false, item.roomJoinNotify.user.uid, item.roomJoinNotify.user.nickname, item.roomJoinNotify.user.nobleInfo);

            //添加用户等级
            if (notify.user.level != null) {
                // The level badge is drawn only when the notify's level is non-null, and it is
                // read through danmuList at this position.
                builder.appendUserLevel(new LevelBadgeSpan(context, danmuList.get(position).roomJoinNotify.user.level, holder.textView));
                builder.appendText(" ");
            }
            String nickname = cleanNewlines(user.nickname);
            //添加用户昵称
            if (!TextUtils.isEmpty(user.nickColor)) {
                builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
            } else if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
                builder.appendColoredText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine));
            } else {
                builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.game_author_other));
            }

            appendNoTypeBadge(builder, holder.textView, notify);
            builder.appendColoredText(" 来到本直播间", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));

            holder.textView.setText(builder.build());
            holder.textView.setOnClickListener(v -> onSuperHostNameClick(item, notify, v));
        }
    }

    /**
     * The fan-icon handler goes through onShareClickExt, which acts only when the tapped view is a
     * ClickSpanTextView. SuperHostComeHolder declares a plain TextView, so a tap posts only if the
     * inflated view is that subclass.
     */
    void onSuperHostClick(RoomJoinNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    /**
     * The whole-row handler posts directly, with uid and nickname from item.roomJoinNotify and
     * noble info from msg.
     */
    void onSuperHostNameClick(NewDanmuSocketModel item, RoomJoinNotify msg, View v) {
        postShareEventExt(item.roomJoinNotify.user.uid, item.roomJoinNotify.user.nickname, msg.user.nobleInfo);
    }

    /**
     * 守护神进入直播间消息
     */
    private void bindGuardCome(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item, final int position) {
        // Guardian entrance row for danmuType 2. It has a fixed greeting, noble, first-charge,
        // honor and guard badges, then goldMedalIcon, the level badge, the name, the number badge
        // and the phrase.
        RoomJoinNotify come = item.roomJoinNotify;
        User user = come.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendColoredText("欢迎 守护神 ", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        builder.setImageHeight(iconSize);
        //贵族勋章
        if (isNobleExt(come.user.nobleInfo)) {
            appendNobleBadge(builder, come.user.nobleInfo.weight, come.user.uid, come.user.nickname);
        }
        //首充
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(builder, ((GuardComeHolder) viewHolder).textView);
        }

        //荣誉勋章
        if (hasHonorMedal(come.user.honorName, come.user.honorLevel)) {
            FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(come.user.honorOwid, come.user.honorLevel);
            if (medal != null) {
                appendHonorMedal(
                        builder,
                        ((GuardComeHolder) viewHolder).textView,
                        come.user.honorName,
                        come.user.honorLevel,
                        come.user.honorOwIsGray,
                        medal,
                        false,
                        come.user.uid,
                        come.user.nickname);
            }
        }

        //勋爵徽章
        List<Integer> medalAndGuardList = collectGuardAndMedal(come.user, come.roomAttr);
        appendGuardBadges(builder, ((GuardComeHolder) viewHolder).textView, medalAndGuardList, iconSize, false, item.roomJoinNotify.user.uid, item.roomJoinNotify.user.nickname, item.roomJoinNotify.user.nobleInfo);

        // The gold icon is added without any guard test, because the row type itself already marks
        // the entrant.
        builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
        builder.appendText(" ");
        //添加用户等级
        builder.appendUserLevel(new LevelBadgeSpan(context, danmuList.get(position).roomJoinNotify.user.level, ((GuardComeHolder) viewHolder).textView));
        builder.appendText(" ");
        String nickname = cleanNewlines(user.nickname);
        //添加用户昵称
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickname, Color.parseColor("#" + user.nickColor));
        } else {
            // Without nickColor the guard-name colour is used. This row has no separate colour for
            // the current user.
            builder.appendColoredText(nickname, SkinCompatResources.getColor(context, R.color.danmu_guard_name));
        }

        appendNoTypeBadge(builder, ((GuardComeHolder) viewHolder).textView, come);
        builder.appendColoredText(" 进入直播间", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));

        ((GuardComeHolder) viewHolder).textView.setText(builder.build());
        ((GuardComeHolder) viewHolder).textView.setOnClickListener(v -> onGuardNameClick(item, come, v));
    }

    void onGuardNameClick(NewDanmuSocketModel item, RoomJoinNotify msg, View v) {
        postShareEventExt(item.roomJoinNotify.user.uid, item.roomJoinNotify.user.nickname, msg.user.nobleInfo);
    }


    /**
     * 发送了赞消息
     */
    private void bindLike(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Like row for danmuType 18: fixed prefix, level badge, clickable name with ": ", the
        // verb, then a light icon.
        LikeHolder holder = (LikeHolder) viewHolder;
        ZanNotify notify = item.mZanNotify;
        User user = notify.user;
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.setImageHeight(DensityUtilsAliases.dpToPx(19.0F));

        //添加内容
        builder.appendColoredText("恭喜", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        //用户等级
        builder.appendUserLevel(new LevelBadgeSpan(context, notify.user.level, holder.textView));
        builder.appendText(" ");
        //添加用户名
        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredClickableText(nickname + ": ", Color.parseColor("#" + user.nickColor), v -> onFayanLikeLevelClick(user, v));
        } else if (UserInfoCache.getCurrentUser().uid == user.uid) {
            builder.appendColoredClickableText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine), v -> onLikeMedalClick(user, v));
        } else {
            builder.appendColoredClickableText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_other), v -> onLikeAvatarClick(user, v));
        }

        builder.appendColoredText("点亮了", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));

        //添加图标
        Drawable lightDrawable = DrawerView.getDrawable2(notify.color);
        // DrawerView.getDrawable2 picks the icon from notify.color. When it returns null the row
        // ends after the verb.
        if (lightDrawable != null) {
            builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), lightDrawable);
        }

        holder.textView.setText(builder.build());
        holder.textView.setOnClickListener(v -> onLikeClick(notify, v));
    }

    /**
     * The three span handlers need a ClickSpanTextView through onShareClickExt. onLikeClick,
     * attached to the whole row, posts directly.
     */
    void onFayanLikeLevelClick(User user, View v) {
        onShareClickExt(v, user.uid, user.nickname, user.nobleInfo);
    }

    void onLikeMedalClick(User user, View v) {
        onShareClickExt(v, user.uid, user.nickname, user.nobleInfo);
    }

    void onLikeAvatarClick(User user, View v) {
        onShareClickExt(v, user.uid, user.nickname, user.nobleInfo);
    }

    void onLikeClick(ZanNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    /**
     * 升级消息
     */
    private void bindLevelUp(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Level-up row for danmuType 17. The new level appears twice: as a badge and as decimal
        // text between two fixed words. Level 25 gives the badge, the name, the verb, "25" and the
        // unit word.
        LevelUpHolder holder = (LevelUpHolder) viewHolder;
        UserLevelUpNotify notify = item.mLevelUpNotify;
        User user = notify.user;
        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendColoredText("恭喜", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        builder.appendText(" ");
        builder.setImageHeight(DensityUtilsAliases.dpToPx(19.0F));
        //用户等级
        builder.appendUserLevel(new LevelBadgeSpan(context, notify.user.level, holder.textView));
        builder.appendText(" ");
        //用户名
        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredClickableText(nickname + ": ", Color.parseColor("#" + user.nickColor), v -> onLevelUpAvatarClick(user, v));
        } else if (UserInfoCache.getCurrentUser().uid == user.uid) {
            builder.appendColoredClickableText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine), v -> onLevelUpMedalClick(user, v));
        } else {
            builder.appendColoredClickableText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_other), v -> onLevelUpNameClick(user, v));
        }


        builder.appendColoredText("升级至", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        // The level is turned into text by string concatenation, so the number is written in plain
        // decimal digits.
        builder.appendColoredText(notify.user.level + "", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        builder.appendColoredText("级", SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));

        holder.textView.setText(builder.build());
        holder.textView.setOnClickListener(v -> onLevelUpClick(notify, v));
    }

    void onLevelUpAvatarClick(User user, View v) {
        onShareClickExt(v, user.uid, user.nickname, user.nobleInfo);
    }

    void onLevelUpMedalClick(User user, View v) {
        onShareClickExt(v, user.uid, user.nickname, user.nobleInfo);
    }

    void onLevelUpNameClick(User user, View v) {
        onShareClickExt(v, user.uid, user.nickname, user.nobleInfo);
    }

    void onLevelUpClick(UserLevelUpNotify msg, View v) {
        postShareEventExt(msg.user.uid, msg.user.nickname, msg.user.nobleInfo);
    }

    /**
     * 贵族发言
     */
    private void bindNobleFayan(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Chat row for noble senders, danmuType 16. It has three exclusive forms checked in order:
        // super host, host, then noble.
        NobleFayanHolder holder = (NobleFayanHolder) viewHolder;
        NewChatNotify notify = item.roomChatDown;
        NewUser user = notify.user;
        holder.textView.setIncludeFontPadding(false);

        Spannable.Builder builder = new Spannable.Builder(context);
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        builder.setImageHeight(iconSize);

        // Padding, both backgrounds and the noble image are reset first, because each form sets
        // only what it needs and holders are reused.
        holder.textView.setPadding(DensityUtilsAliases.dpToPx(10.0F), 0, 0, 0);
        holder.textView.setBackgroundDrawable(null);
        holder.fayanBackground.setBackground(null);
        holder.nobleImageView.setVisibility(View.GONE);
        // Super-host form: captain icon, the special background on the text view, a non-clickable
        // name and the message. It sets the text only and attaches no row listeners.
        if (item.superHostMan()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), ContextCompat.getDrawable(context, captainRoleIcon));
            holder.textView.setBackgroundResource(R.drawable.shape_game_super_host_man_bg);
            builder.appendText(" ");
            appendPlainUserName(user, builder);
            appendColoredMessage(builder, notify, 2);
            holder.textView.setText(builder.build());
        } else if (item.host()) {
            // Host form: clickable anchor icon, the host background, a clickable name and the
            // message. bindFayanText then adds the row listeners.
            builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), ContextCompat.getDrawable(context, anchorRoleIcon), v -> onNobleFayanTClick(notify, v));
            holder.textView.setBackgroundResource(R.drawable.shape_game_host_bg);
            builder.appendText(" ");
            appendUserName(notify, user, builder);
            appendColoredMessage(builder, notify, 2);
            bindFayanText(holder, notify, builder);
        } else {
            // Noble form: notify.nobleman must be non-null, since its weight picks the medal image
            // and the background. getNobleBackground gives 0 for an unlisted weight, which removes
            // the background.
            holder.nobleImageView.setVisibility(View.VISIBLE);
            holder.nobleImageView.setImageResource(NobleResources.getMedalIconResId(notify.nobleman.weight));
            holder.fayanBackground.setBackgroundResource(getNobleBackground(notify.nobleman.weight));

            if (item.hostMan()) {
                builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), ContextCompat.getDrawable(context, fanRoleIcon), v -> onNobleFayanSClick(notify, v));
                builder.appendText(" ");
            }
            //首充
            if (user.paymentMedal == 1) {
                // First-charge image, drawn only for paymentMedal 1.
                appendFirstChargeImage(builder, holder.textView);
            }

            //荣誉勋章
            if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
                FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
                if (medal != null) {
                    appendHonorMedal(
                            builder,
                            holder.textView, notify.user.honorName, notify.user.honorLevel,
                            notify.user.honorOwIsGray,
                            medal,
                            true,
                            notify.user.uid,
                            notify.user.nickname);
                }
            }

            //勋爵徽章
            List<Integer> medalAndGuardList = mergeIdLists(notify.user.guardList, notify.medalList);
            appendGuardBadges(
                    builder,
                    holder.textView,
                    medalAndGuardList,
                    iconSize,
                    true,
                    notify.user.uid,
                    notify.user.nickname,
                    notify.nobleman);

            // Only one of the gold and silver icons is added, with gold checked first. Each is
            // clickable through onShareClickExt.
            if (item.golden_guard()) {
                builder.appendClickableImage(ContextCompat.getDrawable(context, goldMedalIcon), v -> onNobleFayanRClick(notify, v));
                builder.appendText(" ");

            } else if (item.silver_guard()) {
                builder.appendClickableImage(ContextCompat.getDrawable(context, silverMedalIcon), v -> onNobleFayanQClick(notify, v));
                builder.appendText(" ");
            }
            // Mode 1 makes the message, or the text after a mention, take its default colour from
            // the noble weight. bindFayanText then sets the text and listeners.
            appendUserHeader(holder.textView, notify, user, builder, 1);
            bindFayanText(holder, notify, builder);
        }
    }

    /**
     * The four single-letter-suffixed handlers here all target the sender, with the message-level
     * nobleman info, through onShareClickExt.
     */
    void onNobleFayanTClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onNobleFayanSClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onNobleFayanRClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onNobleFayanQClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    /**
     * 发言消息
     */
    private void bindFayan(final RecyclerView.ViewHolder viewHolder, final NewDanmuSocketModel item) {
        // Plain chat row for danmuType 1. It splits into the same three forms as bindNobleFayan,
        // but backgrounds go on fayanBackground, and the last form splits again by gold guard,
        // silver guard or neither.
        FayanHolder holder = (FayanHolder) viewHolder;
        NewChatNotify notify = item.roomChatDown;
        NewUser user = notify.user;
        holder.textView.setIncludeFontPadding(false);

        Spannable.Builder builder = new Spannable.Builder(context);
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        builder.setImageHeight(iconSize);

        // Resets padding, both backgrounds and the logo first. The silver and plain forms later
        // set padding back to 0.
        holder.textView.setPadding(DensityUtilsAliases.dpToPx(10.0F), 0, DensityUtilsAliases.dpToPx(10.0F), 0);
        holder.textView.setBackgroundDrawable(null);
        holder.fayanBackground.setBackground(null);
        holder.shLogoView.setVisibility(View.GONE);
        // Super-host form: captain icon, the special background on fayanBackground, a
        // non-clickable name and the message. It attaches no row listeners.
        if (item.superHostMan()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), ContextCompat.getDrawable(context, captainRoleIcon));
            holder.fayanBackground.setBackgroundResource(R.drawable.shape_game_super_host_man_bg);
            builder.appendText(" ");
            appendPlainUserName(user, builder);
            appendColoredMessage(builder, notify, 2);
            holder.textView.setText(builder.build());
        } else if (item.host()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), ContextCompat.getDrawable(context, anchorRoleIcon), v -> onFayanPClick(notify, v));
            holder.fayanBackground.setBackgroundResource(R.drawable.shape_game_host_bg);
            builder.appendText(" ");
            appendUserName(notify, user, builder);
            appendColoredMessage(builder, notify, 2);
            bindFayanTextPlain(holder, notify, builder);
        } else {
            // Last form. Unlike bindNobleFayan, it adds the noble badge only when isNobleExt
            // accepts notify.nobleman.
            if (item.hostMan()) {
                builder.appendImageWithHeight(DensityUtilsAliases.dpToPx(19.0F), ContextCompat.getDrawable(context, fanRoleIcon), v -> onFayanOClick(notify, v));
                builder.appendText(" ");
            }
            if (isNobleExt(notify.nobleman)) {
                appendNobleBadge(builder, notify.nobleman.weight, notify.user.uid, notify.user.nickname);
            }
            //首充
            if (user.paymentMedal == 1) {
                appendFirstChargeImage(builder, holder.textView);
            }

            //荣誉勋章
            if (hasHonorMedal(notify.user.honorName, notify.user.honorLevel)) {
                FansMedalBean medal = FansMedalConfigManager.getInstance().getMedalBean(notify.user.honorOwid, notify.user.honorLevel);
                if (medal != null) {
                    appendHonorMedal(
                            builder,
                            holder.textView,
                            notify.user.honorName,
                            notify.user.honorLevel,
                            notify.user.honorOwIsGray,
                            medal,
                            true,
                            notify.user.uid,
                            notify.user.nickname);
                }
            }

            //勋爵徽章
            List<Integer> medalAndGuardList = mergeIdLists(notify.user.guardList, notify.medalList);
            appendGuardBadges(
                    builder,
                    holder.textView,
                    medalAndGuardList,
                    iconSize,
                    true,
                    notify.user.uid,
                    notify.user.nickname,
                    notify.nobleman);

            // Gold-guard form: special background and the sh logo, then icon, level badge, name
            // and text. These are built inline here rather than through appendUserHeader.
            if (item.golden_guard()) {
                holder.fayanBackground.setBackgroundResource(R.drawable.shape_game_gold_guard_bg);
                holder.shLogoView.setVisibility(View.VISIBLE);
                builder.appendClickableImage(ContextCompat.getDrawable(context, goldMedalIcon), v -> onFayanNClick(notify, v));
                builder.appendText(" ");
                builder.appendClickableUserLevel(new LevelBadgeSpan(context, notify.user.level, holder.textView), v -> onFayanMClick(notify, v));
                builder.appendText(" ");
                appendUserName(notify, user, builder);
                // Mention rules: with a non-null first entry in toUsers, a logged-in viewer who is
                // either the sender or the first target gets the highlighted form, and everyone
                // else gets appendToUsersText. With no usable target the text uses barrageColor if
                // set, otherwise the js text colour. For example, sender 7 and target 9 seen by
                // viewer 9 give the highlighted form.
                if (notify.toUsers != null) {
                    if (notify.toUsers.size() != 0 && notify.toUsers.get(0) != null) {
                        if (UserInfoCache.isLoggedIn()) {
                            if (notify.toUsers.get(0).uid == UserInfoCache.getUserId() || notify.user.uid == UserInfoCache.getUserId()) {
                                appendAtMention(notify.toUsers.get(0), notify.txt, builder, 1, SkinCompatResources.getColor(context, R.color.game_danmu_js_text));
                            } else {
                                appendToUsersText(notify, builder);
                            }
                        } else {
                            appendToUsersText(notify, builder);
                        }
                    } else {
                        if (notify.barrageColor != 0) {
                            builder.appendColoredText(notify.txt, Color.parseColor("#" + ColorUtil.toHexString(notify.barrageColor)));
                        } else {
                            builder.appendColoredText(notify.txt, SkinCompatResources.getColor(context, R.color.game_danmu_js_text));
                        }
                    }
                } else {
                    if (notify.barrageColor != 0) {
                        builder.appendColoredText(notify.txt, Color.parseColor("#" + ColorUtil.toHexString(notify.barrageColor)));
                    } else {
                        builder.appendColoredText(notify.txt, SkinCompatResources.getColor(context, R.color.game_danmu_js_text));
                    }
                }

            } else if (item.silver_guard()) {
                // Silver form: zero padding, silver icon, then appendUserHeader in mode 2. The
                // logo and background are cleared again after the header is built.
                holder.textView.setPadding(0, 0, 0, 0);
                builder.appendClickableImage(ContextCompat.getDrawable(context, silverMedalIcon), v -> onFayanLClick(notify, v));
                builder.appendText(" ");
                appendUserHeader(holder.textView, notify, user, builder, 2);
                holder.shLogoView.setVisibility(View.GONE);
                holder.fayanBackground.setBackgroundResource(0);
            } else {
                holder.textView.setPadding(0, 0, 0, 0);
                appendUserHeader(holder.textView, notify, user, builder, 2);
                holder.shLogoView.setVisibility(View.GONE);
                holder.fayanBackground.setBackgroundResource(0);
            }
            // All three guard variants of this form finish through bindFayanTextPlain, which sets
            // the text and the row listeners.
            bindFayanTextPlain(holder, notify, builder);
        }
    }

    /**
     * These span handlers all post the sender's uid and nickname with the message-level nobleman
     * info. They act only on a ClickSpanTextView.
     */
    void onFayanPClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onFayanOClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onFayanNClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onFayanMClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onFayanLClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    private void appendToUsersText(NewChatNotify notify, Spannable.Builder builder) {
        if (notify.barrageColor != 0) {
            appendAtMention(notify.toUsers.get(0), notify.txt, builder, 3, notify.barrageColor);
        } else {
            appendAtMention(notify.toUsers.get(0), notify.txt, builder, 2, 0);
        }
    }

    /**
     * Appends a clickable level badge, the clickable name with ": ", and then either a mention or
     * the plain message. noblemanColor 1, used by the noble chat rows, takes the default text
     * colour from nobleman.weight. Mode 2, used by the ordinary rows, leaves the colour to the
     * default branches.
     */
    private void appendUserHeader(TextView textView, NewChatNotify notify, NewUser user, Spannable.Builder builder, int noblemanColor) {
        builder.appendClickableUserLevel(new LevelBadgeSpan(context, notify.user.level, textView), v -> onFayanKClick(notify, v));
        builder.appendText(" ");

        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            //添加普通用户昵称
            builder.appendColoredClickableText(nickname + ": ", Color.parseColor("#" + user.nickColor), v -> onFayanJClick(notify, v));
        } else if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
            builder.appendColoredClickableText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine), v -> onFayanIClick(notify, v));
        } else {
            builder.appendColoredClickableText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_other), v -> onFayanHClick(notify, v));
        }

        // Same gate as the gold-guard form: a logged-in viewer who is the sender or the first
        // target gives mode 1, otherwise mode 2. A null toUsers, or one whose first entry is
        // missing or null, falls back to appendColoredMessage.
        if (notify.toUsers != null) {
            if (notify.toUsers.size() != 0 && notify.toUsers.get(0) != null) {
                if (UserInfoCache.isLoggedIn()) {
                    if (notify.toUsers.get(0).uid == UserInfoCache.getUserId() || notify.user.uid == UserInfoCache.getUserId()) {
                        appendAtMention(
                                notify.toUsers.get(0),
                                notify.txt,
                                builder,
                                1,
                                noblemanColor == 1 ? getNobleTextColor(notify.nobleman.weight) : 0);
                    } else {
                        appendAtMention(
                                notify.toUsers.get(0),
                                notify.txt,
                                builder,
                                2,
                                noblemanColor == 1 ? getNobleTextColor(notify.nobleman.weight) : 0);
                    }
                } else {
                    appendAtMention(
                            notify.toUsers.get(0),
                            notify.txt,
                            builder,
                            2,
                            noblemanColor == 1 ? getNobleTextColor(notify.nobleman.weight) : 0);
                }
            } else {
                appendColoredMessage(builder, notify, noblemanColor);
            }
        } else {
            appendColoredMessage(builder, notify, noblemanColor);
        }

    }

    void onFayanKClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onFayanJClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onFayanIClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onFayanHClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    @SuppressLint("ResourceAsColor")
    private void appendAtMention(User user, String content, Spannable.Builder builder, int textColor, int color) {
        try {
            String nickname = cleanNewlines(user.nickname);
            // Pattern.quote makes regex characters in a nickname match literally. For nickname
            // "Bob", "@Bob hi" splits into ["@", " hi"] and " hi" is shown. "@Bob x Bob y" splits
            // into ["@", " x ", " y"], so only " x " is shown. If the nickname is absent, the whole
            // content follows the mention.
            String[] parts = content.split(Pattern.quote(nickname), -1);
            String rest = parts.length > 1 ? parts[1] : content;
            builder.appendColoredText("@" + nickname, SkinCompatResources.getColor(context, textColor == 1 ? R.color.game_danmu_at_author : R.color.game_author_other));
            // A non-zero colour goes through ColorUtil hex text and Color.parseColor, the same
            // route as in appendColoredMessage.
            if (color != 0) {
                builder.appendColoredText(rest, Color.parseColor("#" + ColorUtil.toHexString(color)));
            } else {
                builder.appendColoredText(rest, SkinCompatResources.getColor(context, R.color.game_normal_fayan));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Clickable counterpart of appendPlainUserName, using the same colour priority. The three
     * handlers differ only by the branch that attached them.
     */
    private void appendUserName(NewChatNotify notify, NewUser user, Spannable.Builder builder) {
        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredClickableText(nickname + ": ", Color.parseColor("#" + user.nickColor), v -> onFayanGClick(notify, v));
        } else if (UserInfoCache.getCurrentUser().uid == notify.user.uid) {
            builder.appendColoredClickableText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine), v -> onFayanFClick(notify, v));
        } else {
            builder.appendColoredClickableText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_other), v -> onFayanEClick(notify, v));
        }

    }

    void onFayanGClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onFayanFClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    void onFayanEClick(NewChatNotify msg, View v) {
        onShareClickExt(v, msg.user.uid, msg.user.nickname, msg.nobleman);
    }

    /**
     * Appends the name plus ": " with no click target. It is used by the super-host chat forms,
     * which also attach no row listeners.
     */
    private void appendPlainUserName(NewUser user, Spannable.Builder builder) {
        String nickname = cleanNewlines(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickname + ": ", Color.parseColor("#" + user.nickColor));
        } else if (UserInfoCache.getCurrentUser().uid == user.uid) {
            builder.appendColoredText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_mine));
        } else {
            builder.appendColoredText(nickname + ": ", SkinCompatResources.getColor(context, R.color.game_author_other));
        }
    }

    //发言文字氛围
    private void bindFayanText(NobleFayanHolder holder, NewChatNotify NewChatNotify, Spannable.Builder builder) {
        // Sets the text and the row listeners. A long press always sends the message text. A tap
        // sends the sender only when the sender is not the logged-in user; otherwise the listener
        // is cleared so a recycled holder does not keep one aimed at an earlier sender.
        holder.textView.setText(builder.build());
        holder.textView.setOnLongClickListener(v -> onFayanLongClick(NewChatNotify, v));
        if (NewChatNotify.user.uid != UserInfoCache.getUserId()) {
            holder.textView.setOnClickListener(v -> onFayanNameClick(NewChatNotify, v));
        } else {
            holder.textView.setOnClickListener(null);
        }
    }

    /**
     * Sends msg.txt under "long_up_keyboard" with action "BROAD_LONG_CLICK_CONTENT". Returning
     * true consumes the long press, so Android does not also deliver a click for the same touch.
     */
    static boolean onFayanLongClick(NewChatNotify msg, View v) {
        Intent intent = new Intent("BROAD_LONG_CLICK_CONTENT");
        intent.putExtra("long_up_keyboard", msg.txt);
        BroadcastHelper.sendIntent(intent);
        return true;
    }

    /**
     * Sends the sender's whole NewUser object, unlike onUserNameClick, which builds a new one from
     * a proto User. There is no self check here, because bindFayanText attaches this handler only
     * for other users.
     */
    static void onFayanNameClick(NewChatNotify msg, View v) {
        Intent intent = new Intent("BROAD_CLICK_NAME");
        intent.putExtra("click_up_keyboard", msg.user);
        BroadcastHelper.sendIntent(intent);
    }


    //发言文字
    private void bindFayanTextPlain(FayanHolder holder, NewChatNotify msg, Spannable.Builder builder) {
        // Same steps as bindFayanText, for the ordinary chat holder.
        holder.textView.setText(builder.build());
        holder.textView.setOnLongClickListener(v -> onFayanContentLongClick(msg, v));
        if (msg.user.uid != UserInfoCache.getUserId()) {
            holder.textView.setOnClickListener(v -> onFayanContentClick(msg, v));
        } else {
            holder.textView.setOnClickListener(null);
        }
    }

    /**
     * Same broadcast and consumed long press as onFayanLongClick.
     */
    static boolean onFayanContentLongClick(NewChatNotify msg, View v) {
        Intent intent = new Intent("BROAD_LONG_CLICK_CONTENT");
        intent.putExtra("long_up_keyboard", msg.txt);
        BroadcastHelper.sendIntent(intent);
        return true;
    }

    /**
     * Same broadcast as onFayanNameClick. It is attached only for senders other than the logged-in
     * user.
     */
    static void onFayanContentClick(NewChatNotify msg, View v) {
        Intent intent = new Intent("BROAD_CLICK_NAME");
        intent.putExtra("click_up_keyboard", msg.user);
        BroadcastHelper.sendIntent(intent);
    }

    /**
     * 是否贵族
     */
    private boolean isNobleExt(NoblemanExt ext) {
        // Noble detection is delegated to ProtocolUtil.isNoble. Callers read weight from the same
        // object only after this returns true.
        return ProtocolUtil.isNoble(ext);
    }

    /**
     * 添加贵族标志
     */
    private void appendNobleBadge(Spannable.Builder builder, Integer weight, int uid, String nickname) {
        // The badge image comes from NobleResources.getMedalResId(weight, false). A tap posts the
        // user's event without noble info, and only from a ClickSpanTextView.
        builder.appendClickableImage(ContextCompat.getDrawable(context, NobleResources.getMedalResId(weight, false)), v -> onNobleBadgeClick(uid, nickname, v));
        builder.appendText(" ");
    }

    /**
     * Passes the tap on to onShareClick, which ignores views other than ClickSpanTextView.
     */
    void onNobleBadgeClick(int uid, String nickname, View v) {
        onShareClick(v, uid, nickname);
    }

    /**
     * 添加首充标志
     */
    private void appendFirstChargeImage(Spannable.Builder builder, TextView textView) {
        // The image URL is read from preferences under "first_charge_img_url", empty when unset,
        // and loaded into a 39 x 19 dp fallback drawable. The text view is its Drawable.Callback,
        // so the view redraws when the image arrives.
        int iconSize = DensityUtilsAliases.dpToPx(19.0F);
        int width = DensityUtilsAliases.dpToPx(39.0F);
        String url = PreferenceHelper.getInstance().getString("first_charge_img_url", "");
        GlideFallbackDrawable drawable = new GlideFallbackDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(url)), width, iconSize);
        drawable.setCallback(textView);
        builder.appendImageWithHeight(iconSize, drawable);
        builder.appendText(" ");
    }

    /**
     * 是否有荣誉勋章
     */
    private boolean hasHonorMedal(String name, Integer level) {
        // True only for a non-empty name and a non-null, non-zero level. Name "A" with level 0
        // gives false, so callers skip the medal lookup.
        return !TextUtils.isEmpty(name) && level != null && level != 0;
    }

    /**
     * 添加荣誉勋章
     */
    private void appendHonorMedal(
            Spannable.Builder builder,
            TextView textView,
            String name, int level,
            boolean owIsGray,
            FansMedalBean medal, boolean hasImage,
            int uid, String nickname) {
        int height = DensityUtilsAliases.toPixelSize(19.0F);
        // hasImage only picks the click route. true goes through onShareClick, which needs a
        // ClickSpanTextView; the chat rows pass true. false posts at once for any view. Neither
        // route sends noble info.
        if (hasImage) {
            builder.appendClickableIconSpan(new FansMedalSpan(context,
                            name,
                            level,
                            owIsGray,
                            medal,
                            textView,
                            height),
                    v -> onHonorMedalClickB(uid, nickname, v));
        } else {
            builder.appendClickableIconSpan(new FansMedalSpan(context,
                            name,
                            level,
                            owIsGray,
                            medal,
                            textView,
                            height),
                    v -> onHonorMedalClickA(uid, nickname, v));
        }
        builder.appendText(" ");
    }

    /**
     * Span-tap route, used when hasImage was true.
     */
    void onHonorMedalClickB(int uid, String nickname, View v) {
        onShareClick(v, uid, nickname);
    }

    /**
     * Direct route, used when hasImage was false, so it works on holders that declare a plain
     * TextView.
     */
    void onHonorMedalClickA(int uid, String nickname, View v) {
        postShareEvent(uid, nickname);
    }

    private void appendNoTypeBadge(Spannable.Builder builder, TextView textView, RoomJoinNotify notify) {
        // Badge-span variant. The spans already tied to this text view are recycled first. Then,
        // for a positive noType, a 47.33 x 14.67 dp BadgeSpan showing user.no is added and
        // recorded in the shared spans list; a null number is shown as empty text.
        recycleBadgeSpans(textView);
        if (notify.user != null && notify.user.noType != null && notify.user.noType > 0) {
            int width = DensityUtils.dpToPx(47.33f);
            int height = DensityUtils.dpToPx(14.67f);
            BadgeSpan goldSpan = new BadgeSpan(context, toStringSafe(notify.user.no), notify.user.noType, textView, width, height);
            builder.appendLevelBadge(goldSpan);
            spans.add(goldSpan);
        }
    }

    /**
     * Static-drawable variant. A positive noType is mapped by BadgeDrawableMapper, where -1 means
     * no drawable, and the result is scaled to iconSize with the text view. A null, zero or
     * negative noType, or a null builder, adds nothing.
     */
    private void appendNoTypeBadge(Spannable.Builder builder, int iconSize, TextView textView, Integer noType) {
        if (noType == null) {
            return;
        }
        if (noType > 0 && builder != null) {
            int badgeDmuDrawable = BadgeDrawableMapper.getBadgeDmuDrawable(noType);
            if (badgeDmuDrawable != -1) {
                Drawable badgeDrawable = ImageBindings.getScaledDrawable(
                        badgeDmuDrawable,
                        iconSize,
                        0,
                        0,
                        textView,
                        false);
                if (badgeDrawable != null) {
                    builder.appendImage(badgeDrawable);
                }
            }
        }
    }

    /**
     * The shader is cleared every time, because paint settings stay on a reused view. Only a
     * positive noType adds the greeting, and noType 5 also applies the gradient and a different
     * text colour. noType 2 gives the greeting in the normal colour; noType 0 gives nothing.
     */
    private void appendWelcomeText(Spannable.Builder builder, TextView textView, RoomJoinNotify notify) {
        textView.getPaint().setShader(null);
        if (notify != null && notify.user != null && notify.user.noType != null) {
            if (notify.user.noType > 0) {
                if (notify.user.noType != 5) {
                    builder.appendColoredText(context.getString(R.string.welcome_valuable), SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
                } else {
                    applyGoldGradient(textView);
                    builder.appendColoredText(context.getString(R.string.welcome_valuable), SkinCompatResources.getColor(context, R.color.color_valuable));
                }
            }
        }
    }

    /**
     * Builds a MIRROR gradient between the two literal colours along a vertical line at half the
     * view width, from half the height to a y equal to the width. Sizes are read now, so a view
     * that has not been measured yet gives 0 for all of them.
     */
    private void applyGoldGradient(TextView textView) {
        LinearGradient linearGradient = new LinearGradient(
                textView.getWidth() / 2,
                textView.getHeight() / 2,
                textView.getWidth() / 2,
                textView.getWidth(), Color.parseColor("#d99920"),
                Color.parseColor("#ffed7a"),
                Shader.TileMode.MIRROR);
        textView.getPaint().setShader(linearGradient);
    }


    /**
     * A null number becomes "" rather than the text "null".
     */
    private String toStringSafe(Integer n) {
        if (n == null) {
            return "";
        } else {
            return n.toString();
        }
    }

    /**
     * Null-tolerant wrapper: a null user or roomAttr contributes no ids.
     */
    private List<Integer> collectGuardAndMedal(User notifyUser, RoomAttr roomAttr) {
        return mergeIdLists(notifyUser != null ? notifyUser.guardList : null, roomAttr != null ? roomAttr.medalList : null);
    }

    /**
     * Concatenates the two lists in order without removing duplicates, skipping null or empty
     * inputs. [3, 5] and [5] give [3, 5, 5], so badge 5 is drawn twice. The result is always a new
     * list, empty when both inputs are missing.
     */
    private List<Integer> mergeIdLists(List<Integer> iconIdsL2, List<Integer> iconIdsL3) {
        List<Integer> allIconIds = new ArrayList<>();
        try {
            if (iconIdsL2 != null && !iconIdsL2.isEmpty()) {
                allIconIds.addAll(iconIdsL2);
            }
            if (iconIdsL3 != null && !iconIdsL3.isEmpty()) {
                allIconIds.addAll(iconIdsL3);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return allIconIds;
    }

    /**
     * 添加勋爵图标
     */
    private void appendGuardBadges(
            Spannable.Builder builder,
            TextView textView,
            List<Integer> guardList,
            int iconSize,
            boolean hasImage,
            int uid,
            String nickname,
            NoblemanExt noblemanExt) {
        // For each id, the picture URL and its size come from MedalConfigCache. A null id, a
        // missing URL or a missing size skips the id with no trailing space. Width keeps the
        // image's aspect ratio at iconSize height using integer division: a 60 x 30 image at
        // iconSize 57 gives 114 x 57. A cached height of 0 would throw ArithmeticException.
        if (guardList == null) return;

        if (!guardList.isEmpty()) {
            for (Integer i : guardList) {
                if (i == null) continue;
                String medalId = String.valueOf(i);
                String url = MedalConfigCache.getInstance().getPicUrl(medalId);
                if (TextUtils.isEmpty(url)) continue;
                MedalConfigCache.MedalImageSize imageSize = MedalConfigCache.getInstance().getImageSize(url);
                if (imageSize == null) continue;
                String realUrl = UrlHelper.resolveImageUrl(url);

                Drawable badgeDrawable;
                // A URL ending in ".gif", with case-sensitive matching, goes through
                // buildGifDrawable. Others become a GlideTextDrawable with the text view as its
                // callback. If the gif path returns null, the space below is still appended.
                if (realUrl.endsWith(".gif")) {
                    badgeDrawable = buildGifDrawable(realUrl, textView, imageSize.width * iconSize / imageSize.height, iconSize);
                } else {
                    badgeDrawable = new GlideTextDrawable(context, Uri.parse(realUrl), imageSize.width * iconSize / imageSize.height, iconSize);
                    badgeDrawable.setCallback(textView);
                }

                if (badgeDrawable != null) {
                    // hasImage true routes the tap through onShareClickExt, which needs a
                    // ClickSpanTextView. false posts directly from any view.
                    if (hasImage) {
                        builder.appendClickableImage(badgeDrawable, v -> onGuardBadgeClickB(uid, nickname, noblemanExt, v));
                    } else {
                        builder.appendClickableImage(badgeDrawable, v -> onGuardBadgeClickA(uid, nickname, noblemanExt, v));
                    }
                }

                builder.appendText(" ");
            }
        }
    }

    /**
     * Span-tap route that carries noble info.
     */
    void onGuardBadgeClickB(int uid, String nickname, NoblemanExt noblemanExt, View v) {
        onShareClickExt(v, uid, nickname, noblemanExt);
    }

    void onGuardBadgeClickA(int uid, String nickname, NoblemanExt noblemanExt, View v) {
        postShareEventExt(uid, nickname, noblemanExt);
    }

    @DrawableRes
    private int getNoTypeBackground(RoomJoinNotify notify) {

        // Maps noType 1, 2, 3 and 5 to row backgrounds. noType 4, any other number, or a missing
        // notify, user or noType gives 0.
        if (notify == null || notify.user == null || notify.user.noType == null) {
            return 0;
        }

        int background = 0;
        switch (notify.user.noType) {
            case 1:
                background = R.drawable.rect_jingpin_back_shape;
                break;
            case 2:
                background = R.drawable.rect_rich_back_shape;
                break;
            case 3:
                background = R.drawable.rect_honor_back_shape;
                break;
            case 5:
                background = R.drawable.rect_mad_back_shape;
                break;
        }
        return background;
    }

    /**
     * The drawable is created by HtmlImageCallback, which is given the text view and the target
     * width and height.
     */
    private Drawable buildGifDrawable(String imageUrl, TextView textView, int width, int height) {
        HtmlImageCallback callback = new HtmlImageCallback(textView, width, height);
        return callback.getDrawable(imageUrl);
    }

    /**
     * Posts a DanmuStyleEvent without noble info, then records the click. The nickname has its
     * line breaks removed first.
     */
    private void postShareEvent(int uid, String nickname) {
        EventBus.getDefault().post(new DanmuStyleEvent(uid, cleanNewlines(nickname)));
        trackClick(uid);
    }

    /**
     * Same as postShareEvent, but the event also carries the noble info.
     */
    private void postShareEventExt(int uid, String nickname, NoblemanExt noblemanExt) {
        EventBus.getDefault().post(new DanmuStyleEvent(uid, cleanNewlines(nickname), noblemanExt));
        trackClick(uid);
    }

    /**
     * Span-tap variant. It acts only for a ClickSpanTextView: the view's next click is suppressed,
     * then the event is posted and tracked. Taps from other views are dropped with no event and no
     * tracking.
     */
    private void onShareClick(View v, int uid, String nickname) {
        if (v instanceof ClickSpanTextView) {
            ((ClickSpanTextView) v).suppressNextClick();
            EventBus.getDefault().post(new DanmuStyleEvent(uid, cleanNewlines(nickname)));
            trackClick(uid);
        }
    }

    /**
     * Same as onShareClick, with noble info added to the event.
     */
    private void onShareClickExt(View v, int uid, String nickname, NoblemanExt noblemanExt) {
        if (v instanceof ClickSpanTextView) {
            ((ClickSpanTextView) v).suppressNextClick();
            EventBus.getDefault().post(new DanmuStyleEvent(uid, cleanNewlines(nickname), noblemanExt));
            trackClick(uid);
        }
    }

    /**
     * Sends analytics event 3923 with a GameDanmuLogListener built from the clicked uid.
     */
    private void trackClick(int uid) {
        AnalyticsClient.getInstance().trackEvent(3923, new GameDanmuLogListener(uid));
    }

    /**
     * Writes the uid as decimal text into evtname and returns the same model it received, so uid
     * 42 gives "42".
     */
    static LogEventModel applyEventName(int uid, LogEventModel model) {
        model.evtname = "" + uid;
        return model;
    }

    // 去掉昵称中的换行符
    private String cleanNewlines(String text) {
        // A null or empty input gives "". Otherwise every carriage return and line feed is
        // removed, so "a\r\nb\nc" gives "abc".
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.replaceAll("(\r\n|\r|\n|\n\r)", "");
    }


    /**
     * Holder for unlisted view types. Nothing is looked up or bound.
     */
    class OtherHolder extends RecyclerView.ViewHolder {
        OtherHolder(View view) {
            super(view);
        }
    }

    /**
     * Holder for noble chat rows. Its text view must be a ClickSpanTextView, because the chat span
     * handlers check for that type before acting.
     */
    class NobleFayanHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;
        ImageView shLogoView;
        RelativeLayout fayanBackground;
        /**
         * Visible only in the noble form of bindNobleFayan; every bind of that method hides it
         * first.
         */
        ImageView nobleImageView;

        NobleFayanHolder(View itemView) {
            super(itemView);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(itemView, R.id.fayan_text);
            shLogoView = (ImageView) ViewFinder.findViewCached(itemView, R.id.sh_logo);
            fayanBackground = (RelativeLayout) ViewFinder.findViewCached(itemView, R.id.fayan_bg);
            nobleImageView = (ImageView) ViewFinder.findViewCached(itemView, R.id.fayan_noble_img);
            // A link movement method is needed for ClickableSpan taps to reach the spans appended
            // by the chat bind methods.
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            // setTextDirection exists from API 17, hence the version check. LTR forces
            // left-to-right paragraph direction for the badge line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for ordinary chat rows, matching NobleFayanHolder without the noble image.
     */
    class FayanHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;
        /**
         * Shown only by the gold-guard form of bindFayan; every other path through that method
         * hides it.
         */
        ImageView shLogoView;
        RelativeLayout fayanBackground;

        FayanHolder(View itemView) {
            super(itemView);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(itemView, R.id.fayan_text);
            shLogoView = (ImageView) ViewFinder.findViewCached(itemView, R.id.sh_logo);
            fayanBackground = (RelativeLayout) ViewFinder.findViewCached(itemView, R.id.fayan_bg);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for level-up rows. It sets a movement method because the name span is clickable.
     */
    class LevelUpHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;

        LevelUpHolder(View view) {
            super(view);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(view, R.id.level_up_text);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for like rows, set up the same way as LevelUpHolder.
     */
    class LikeHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;

        LikeHolder(View view) {
            super(view);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(view, R.id.like_text);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * The entrance holders declare plain TextView fields and set no movement method here.
     */
    class GuardComeHolder extends RecyclerView.ViewHolder {
        TextView textView;

        GuardComeHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.join_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for special-number entrance rows. bindValuableCome also changes this text view's
     * background and paint shader.
     */
    class ValuableComeHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ValuableComeHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.txt_valuable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holds the entrance text plus two images that bindRoomJoin fills from the noble weight.
     */
    private class RoomJoinHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout rowLayout;
        ImageView nobleBackgroundView;
        ImageView nobleMedalView;

        RoomJoinHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.join_tx);
            rowLayout = (RelativeLayout) ViewFinder.findViewCached(view, R.id.join_rl);
            nobleBackgroundView = (ImageView) ViewFinder.findViewCached(view, R.id.image_room_enter_noble_bg);
            nobleMedalView = (ImageView) ViewFinder.findViewCached(view, R.id.image_room_enter_noble_medal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for noble purchase rows, found on the same join_tx id as the entrance holders.
     */
    private class NobleConferHolder extends RecyclerView.ViewHolder {
        TextView textView;

        NobleConferHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.join_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Shared by system notices and red-packet rows. Its view is cast to ClickSpanTextView, which
     * onWebLinkClick requires before it navigates.
     */
    class WebNoticeHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;

        WebNoticeHolder(View view) {
            super(view);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(view, R.id.system_tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Same layout and view id as WebNoticeHolder, but typed as TextView and without a movement
     * method.
     */
    class LinkNoticeHolder extends RecyclerView.ViewHolder {
        TextView textView;

        LinkNoticeHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.system_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for share rows, with a single text view on the tx id.
     */
    class SharedHolder extends RecyclerView.ViewHolder {
        TextView textView;

        SharedHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }

    }

    /**
     * Holder for type-1000 entrance rows. bindSuperHostCome changes both its text and its
     * background.
     */
    class SuperHostComeHolder extends RecyclerView.ViewHolder {
        TextView textView;

        SuperHostComeHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for gift rows. It sets a movement method because the name and action spans are
     * clickable.
     */
    class GiftNoticeHolder extends RecyclerView.ViewHolder {
        TextView textView;

        GiftNoticeHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for congratulation rows, which carry no click listener.
     */
    class ChatDownHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ChatDownHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    /**
     * Holder for manager-change rows, on the system_tx id of item_live_system.
     */
    class ManagerHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ManagerHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.system_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for follow rows, with a single text view on the tx id.
     */
    class FollowHolder extends RecyclerView.ViewHolder {
        TextView textView;

        FollowHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for room status rows, which set plain text only.
     */
    class RoomStatusHolder extends RecyclerView.ViewHolder {
        TextView textView;

        RoomStatusHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for guardian-purchase rows, with a single text view on the tx id.
     */
    class GiftHolder extends RecyclerView.ViewHolder {
        TextView textView;

        GiftHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    /**
     * Holder for site-wide messages. It sets a movement method because user segments add clickable
     * spans.
     */
    class GlobalMsgHolder extends RecyclerView.ViewHolder {
        TextView textView;

        GlobalMsgHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for bet rows. Its text is filled later by the image callbacks, and the text view also
     * carries the item tag they compare against.
     */
    class ChallengeBetHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ChallengeBetHolder(View view) {
            super(view);
            textView = (TextView) ViewFinder.findViewCached(view, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Returns a colour resource id, not a colour, for weights 100 to 600 in steps of 100. Any
     * other weight, such as 150 or 0, gives game_normal_fayan. appendColoredMessage resolves the
     * id through SkinCompatResources.getColor.
     */
    public int getNobleTextColor(int weight) {
        int textColor = R.color.game_normal_fayan;
        switch (weight) {
            case 100:
                textColor = R.color.game_danmu_zijue;
                break;
            case 200:
                textColor = R.color.game_danmu_bojue;
                break;
            case 300:
                textColor = R.color.game_danmu_houjue;
                break;
            case 400:
                textColor = R.color.game_danmu_gongjue;
                break;
            case 500:
                textColor = R.color.game_danmu_guowang;
                break;
            case 600:
                textColor = R.color.game_danmu_dadi;
                break;
        }
        return textColor;
    }

    /**
     * Returns a drawable resource id for the same six weights. Any other weight gives 0, which
     * setBackgroundResource treats as removing the background.
     */
    public int getNobleBackground(int weight) {
        int textColor = 0;
        switch (weight) {
            case 100:
                textColor = R.drawable.shape_game_noble_zijue_bg;
                break;
            case 200:
                textColor = R.drawable.shape_game_noble_bojue_bg;
                break;
            case 300:
                textColor = R.drawable.shape_game_noble_houjue_bg;
                break;
            case 400:
                textColor = R.drawable.shape_game_noble_gongjue_bg;
                break;
            case 500:
                textColor = R.drawable.shape_game_noble_guowang_bg;
                break;
            case 600:
                textColor = R.drawable.shape_game_noble_dadi_bg;
                break;
        }
        return textColor;
    }

}
