/*
 * Turns live-room danmu socket models into styled rows of a RecyclerView. onCreateViewHolder maps
 * an integer view type to a layout and holder class, and onBindViewHolder reads the model at a
 * position and switches on its danmuType to pick one bind method. Each bind method builds a
 * Spannable.Builder from icons, badge spans, a level span, the nickname and fixed or server text,
 * then sets the result on the holder's TextView. Each bind casts the holder to the class created
 * for the matching view type, so the two switches must stay in step; failures are caught and
 * reported with the type. Name, icon and row clicks go through a small set of helpers that post a
 * DanmuStyleEvent on EventBus and record an analytics event, or send a broadcast intent.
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
import android.text.TextPaint;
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

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class GorgeousDanmuAdapter extends BaseDanmuAdapter {
    /**
     * The context passed here is what every bind method later reads as context for colors,
     * drawables, strings and image loading.
     */
    public GorgeousDanmuAdapter(Context context) {
        super(context);
    }

    /**
     * Chooses the layout and holder class by view type. Several types share item_tx or
     * item_live_system but get different holder classes, which decides whether the text view is
     * typed as ClickSpanTextView and whether a movement method is installed. Types 1 and 16 share
     * the fayan layout, and types 3 and 20 share SystemLinkHolder. Any type not listed falls to
     * OtherHolder, which the bind switch leaves untouched.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Every branch inflates with attachToRoot false, because RecyclerView attaches the
            // item view itself.
            return new FayanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_live_room_gorgeous_danmu_fayan, parent, false));
        } else if (viewType == 18) {
            return new LikeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like, parent, false));
        } else if (viewType == 17) {
            return new LevelUpHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_up, parent, false));
        } else if (viewType == 2) {
            return new GuardJoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_come, parent, false));
        } else if (viewType == 1000) {
            // 1000 and 1200 are both bound from roomJoinNotify. 1200 gets its own layout because
            // its bind sets a per-rank background and may put a gradient shader on the text.
            return new JoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 1200) {
            return new ValuableHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_valuable_come, parent, false));
        } else if (viewType == 14) {
            return new NobleJoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noble_join_room, parent, false));
        } else if (viewType == 15) {
            return new NobleOpenHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_noble_open, parent, false));
        } else if (viewType == 3) {
            // 3 and 10 inflate the same layout and view id. They differ only in holder class:
            // SystemLinkHolder declares the view as ClickSpanTextView, SystemTextHolder as
            // TextView.
            return new SystemLinkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_system, parent, false));
        } else if (viewType == 10) {
            return new SystemTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_system, parent, false));
        } else if (viewType == 4) {
            return new ShareHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 5) {
            return new GiftEffectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 1001) {
            return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 6) {
            return new ManagerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_system, parent, false));
        } else if (viewType == 7) {
            return new FollowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 9) {
            return new RoomStatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 11) {
            return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 12) {
            return new TxLinkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 13) {
            return new TxHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
        } else if (viewType == 16) {
            return new FayanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_live_room_gorgeous_danmu_fayan, parent, false));
        } else if (viewType == 20) {
            return new SystemLinkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_system, parent, false));
        } else {
            // Fallback for unknown view types. The row shows the plain item_other layout and no
            // bind method runs for it.
            return new OtherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other, parent, false));
        }
    }

    /**
     * Binds by the model's danmuType, not by the holder's class. If the two disagree, the cast
     * inside the chosen bind method throws ClassCastException, which the catch below reports.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Declared outside the try so the error report can still name the type. It stays 0 if
        // getDanmu itself throws before the type is read.
        int danmuType = 0;
        try {
            NewDanmuSocketModel danmu = getDanmu(position);
            danmuType = danmu.danmuType;
            switch (danmuType) {
                case 1:
                    bindChat(holder, danmu);
                    break;
                case 18:
                    bindLike(holder, danmu);
                    break;
                case 17:
                    bindLevelUp(holder, danmu);
                    break;
                case 7:
                    bindFollow(holder, danmu);
                    break;
                case 2:
                    // The join-type binds also take the position, because they reread the user's
                    // level through danmuList at that index instead of from the danmu argument.
                    bindGuardJoin(holder, danmu, position);
                    break;
                case 1000:
                    bindJoinRoom(holder, danmu, position);
                    break;
                case 1200:
                    bindValuableJoin(holder, danmu, position);
                    break;
                case 14:
                    bindNobleJoin(holder, danmu);
                    break;
                case 15:
                    bindNobleOpen(holder, danmu);
                    break;
                case 3:
                    bindSystemNotice(holder, danmu);
                    break;
                case 10:
                    bindNotice(holder, danmu);
                    break;
                case 6:
                    bindManager(holder, danmu);
                    break;
                case 12:
                    bindGlobalMessage(holder, danmu);
                    break;
                case 4:
                    bindShare(holder, danmu);
                    break;
                case 5:
                    bindGiftEffect(holder, danmu);
                    break;
                case 11:
                    bindGift(holder, danmu);
                    break;
                case 13:
                    bindChallengeBet(holder, danmu);
                    break;
                case 9:
                    bindRoomStatus(holder, danmu);
                    break;
                case 1001:
                    bindCongratulation(holder, danmu);
                    break;
                case 20:
                    bindRedPacket(holder, danmu);
                    break;
                // Type 16 is rendered exactly like type 1 and was given the same FayanHolder
                // layout in onCreateViewHolder.
                case 16:
                    bindChat(holder, danmu);
                    break;
                // Types without a case leave the holder as it was; only OtherHolder is created for
                // such types.
                default:
                    break;
            }


        } catch (Exception e) {
            // Any exception from a bind, including parse, cast and index errors, is printed and
            // then reported with a fixed event id and the danmu type. Bind methods call setText
            // last, so a bind that throws partway may leave the row showing a recycled holder's
            // earlier content.
            e.printStackTrace();
            ErrorReporter.getInstance().reportEventDetail(9033, "弹幕列表异常", "DanmuAdapter $ onBindViewHolder(): danmuType = " + danmuType, e);
        }
    }


    /**
     * Chat text color precedence is barrageColor first, then color, then the normal_fayan
     * resource. A non-zero int is turned into a hex string by ColorUtil and prefixed with '#' for
     * Color.parseColor. parseColor throws IllegalArgumentException on a string it cannot parse,
     * and that exception reaches the caller.
     */
    private void appendTextColor(Spannable.Builder ssb, NewChatNotify chat) {
        if (chat.barrageColor != 0) {
            ssb.appendColoredText(chat.txt, Color.parseColor("#" + ColorUtil.toHexString(chat.barrageColor)));
        } else if (chat.color != 0) {
            ssb.appendColoredText(chat.txt, Color.parseColor("#" + ColorUtil.toHexString(chat.color)));
        } else {
            ssb.appendColorResText(chat.txt, R.color.normal_fayan);
        }
    }
    /**
     * content[0] must hold a decimal level and content[1] the sender's name. Integer.parseInt
     * throws NumberFormatException on anything else, and a shorter array throws
     * ArrayIndexOutOfBoundsException; both end in onBindViewHolder's catch. The row reads: space,
     * level badge, space, name with a colon, then fixed text.
     */
    private void bindRedPacket(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmuSocketModel){
        String[] content = danmuSocketModel.content;

        Spannable.Builder ssb = new Spannable.Builder(context);

        ssb.appendText(" ");
        ssb.setImageHeight(DensityUtilsAliases.dpToPx(19));
        ssb.appendUserLevel(new LevelBadgeSpan(context, Integer.parseInt(content[0]), ((SystemLinkHolder) holder).textView));
        ssb.appendText(" ");
        ssb.appendColorResText(content[1] + ":", R.color.danmu_common_name);
        ssb.appendColorResText(" 发送了一个红包", R.color.rank_title_selected);
        ((SystemLinkHolder) holder).textView.setText(ssb.build());
    }
    /**
     * Builds the row only after the task's icon bitmap finishes loading or fails, so until then
     * the TextView keeps whatever it showed before. A null taskId is looked up as 0. Both
     * callbacks run their build on the UI thread, outside onBindViewHolder's try block.
     */
    private void bindChallengeBet(final RecyclerView.ViewHolder holder, final NewDanmuSocketModel danmu) {
        final ChallengeBet bet = danmu.mChallengeBet;
        final User user = bet.user;
        final int taskId = bet.taskId == null ? 0 : bet.taskId;
        final GambleTaskConfigListDtaModel task = GambleTaskConfigHolder.getInstance().getTaskById(taskId);

        final Spannable.Builder ssb = new Spannable.Builder(context);

        ((TxHolder) holder).textView.setTag(danmu);
        ImageLoaders.loadBitmap(context, task.image, new ImageCallback<Bitmap>() {
            // On success, hands the bitmap to bindBetWithIcon on the UI thread, but only while the
            // tag still points at this danmu.
            @Override
            public void onSuccess(final Bitmap bitmap) {
                // Image callbacks may arrive off the main thread, and views may only be touched on
                // the UI thread.
                ThreadUtils.runOnUiThread(() -> {
                    if (((TxHolder) holder).textView.getTag() == danmu) {
                        bindBetWithIcon(ssb, bet, holder, user, task, bitmap);
                    }
                });
            }

            // Appends, in order: fans medal when configured, guard-list badges, level, nickname,
            // fixed text, task name, the loaded icon, then "x" and the combo count. The builder is
            // the one created in bindChallengeBet and captured by this callback. The whole
            // TextView, not a span, gets the click listener.
            final void bindBetWithIcon(Spannable.Builder builder, ChallengeBet challengeBet, RecyclerView.ViewHolder viewHolder,
                                       User betUser, GambleTaskConfigListDtaModel taskConfig, Bitmap icon) {
                int size = DensityUtilsAliases.dpToPx(19);
                builder.setImageHeight(size);
                // hasFansMedal needs a non-empty honorName and a non-zero level, and the medal is
                // drawn only if the config manager returns a bean for that owner id and level.
                if (hasFansMedal(challengeBet.user.honorName, challengeBet.user.honorLevel)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(challengeBet.user.honorOwid, challengeBet.user.honorLevel);
                    if (fansMedalBean != null) {
                        appendFansMedal(builder, ((TxHolder) viewHolder).textView, challengeBet.user.honorName, challengeBet.user.honorLevel, challengeBet.user.honorOwIsGray, fansMedalBean, false, challengeBet.user.uid, challengeBet.user.nickname);
                    }
                }
                TxHolder txHolder = (TxHolder) viewHolder;
                // Only the user's guardList is passed as badges here; no medal list is merged in,
                // unlike the paths that use collectUserBadges or mergeBadgeLists.
                appendBadgeIcons(builder, txHolder.textView, challengeBet.user.guardList, size, false, challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo);
                builder.appendUserLevel(new LevelBadgeSpan(context, betUser.level, txHolder.textView));
                builder.appendText(" ");
                String name = stripLineBreaks(betUser.nickname);
                // Nickname color precedence is server nickColor (hex without '#'), then
                // colorAccent when the sender is the current user, then fayan_author. parseColor
                // throws on a malformed nickColor.
                if (!TextUtils.isEmpty(betUser.nickColor)) {
                    builder.appendColoredText(name, Color.parseColor("#" + betUser.nickColor));
                } else if (UserInfoCache.getCurrentUser().uid == betUser.uid) {
                    builder.appendColorResText(name, R.color.colorAccent);
                } else {
                    builder.appendColorResText(name, R.color.fayan_author);
                }
                builder.appendText(" ");
                builder.appendColorResText("发起了悬赏", R.color.grif_pop_item);
                builder.appendColorResText(taskConfig.name, R.color.rank_title_selected);
                // SafeBitmapDrawable wraps the loaded bitmap, and its height follows the 19dp
                // image height set at the top of this method.
                builder.appendImage(new SafeBitmapDrawable(context.getResources(), icon));
                builder.appendColorResText("x" + challengeBet.combo, R.color.rank_title_selected);
                txHolder.textView.setText(builder.build());
                txHolder.textView.setOnClickListener(view -> onBetWithIconClick(challengeBet, view));
            }

            // Row click posts the bettor's uid, nickname and noble info through
            // postUserEventWithExt.
            final void onBetWithIconClick(ChallengeBet challengeBet, View view) {
                postUserEventWithExt(challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo);
            }

            // On failure, builds the text-only variant on the UI thread under the same tag check.
            @Override
            public void onFailure() {
                ThreadUtils.runOnUiThread(() -> {
                    if (((TxHolder) holder).textView.getTag() == danmu) {
                        bindBetWithoutIcon(ssb, bet, holder, user, task);
                    }
                });
            }

            // Same prefix as bindBetWithIcon, but all suffix text uses the system_text color,
            // there is no icon, and the trailing count is amount instead of combo.
            final void bindBetWithoutIcon(Spannable.Builder builder, ChallengeBet challengeBet, RecyclerView.ViewHolder viewHolder,
                                          User betUser, GambleTaskConfigListDtaModel taskConfig) {
                int size = DensityUtilsAliases.dpToPx(19);
                builder.setImageHeight(size);
                if (hasFansMedal(challengeBet.user.honorName, challengeBet.user.honorLevel)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(challengeBet.user.honorOwid, challengeBet.user.honorLevel);
                    if (fansMedalBean != null) {
                        appendFansMedal(builder, ((TxHolder) viewHolder).textView, challengeBet.user.honorName, challengeBet.user.honorLevel, challengeBet.user.honorOwIsGray, fansMedalBean, false, challengeBet.user.uid, challengeBet.user.nickname);
                    }
                }
                TxHolder txHolder = (TxHolder) viewHolder;
                appendBadgeIcons(builder, txHolder.textView, challengeBet.user.guardList, size, false, challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo);
                builder.appendUserLevel(new LevelBadgeSpan(context, betUser.level, txHolder.textView));
                builder.appendText(" ");
                String name = stripLineBreaks(betUser.nickname);
                if (!TextUtils.isEmpty(betUser.nickColor)) {
                    builder.appendColoredText(name, Color.parseColor("#" + betUser.nickColor));
                } else if (UserInfoCache.getCurrentUser().uid == betUser.uid) {
                    builder.appendColorResText(name, R.color.colorAccent);
                } else {
                    builder.appendColorResText(name, R.color.fayan_author);
                }
                builder.appendText(" ");
                builder.appendColorResText("送给主播", R.color.system_text);
                builder.appendColorResText(taskConfig.name, R.color.system_text);
                builder.appendColorResText("x" + challengeBet.amount, R.color.system_text);
                txHolder.textView.setText(builder.build());
                // Replaces any click listener left on the recycled view from the row's previous
                // content.
                txHolder.textView.setOnClickListener(view -> onBetWithoutIconClick(challengeBet, view));
            }

            final void onBetWithoutIconClick(ChallengeBet challengeBet, View view) {
                postUserEventWithExt(challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo);
            }
        });
    }

    /**
     * Row order: role icons chosen by status and priv bits, noble badge, first-charge image, fans
     * medal, guard medal from roomAttr.guard, merged badges, level, name, fixed text picked by
     * attrId, a medal icon, then "x" and the count. Each boxed flag is null-checked before the
     * bitwise test, so a missing field skips the icon instead of throwing on unboxing.
     */
    private void bindGift(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        final GiftNotify giftNotify = model.giftNotify;
        User user = giftNotify.user;

        Spannable.Builder ssb = new Spannable.Builder(context);
        int defaultImageSize = DensityUtilsAliases.dpToPx(19);

        ssb.setImageHeight(defaultImageSize);

        // Bit value 4 of user.status adds the captain icon. The roomAttr.priv checks below test
        // bit 8 for the anchor icon and bit 4 for the fan icon, and each test is independent, so
        // several icons can appear.
        if (user.status != null && (user.status & 4) > 0) {
            ssb.appendImage(ContextCompat.getDrawable(context, captainRoleIcon));
            ssb.appendText(" ");
        }
        if (giftNotify.roomAttr != null && giftNotify.roomAttr.priv != null && (giftNotify.roomAttr.priv & 8) > 0) {
            ssb.appendImage(ContextCompat.getDrawable(context, anchorRoleIcon));
            ssb.appendText(" ");
        }
        if (giftNotify.roomAttr != null && giftNotify.roomAttr.priv != null && (giftNotify.roomAttr.priv & 4) > 0) {
            ssb.appendImage(ContextCompat.getDrawable(context, fanRoleIcon));
            ssb.appendText(" ");
        }

        if (hasNobleExt(giftNotify.user.nobleInfo)) {
            appendNobleBadge(ssb, giftNotify.user.nobleInfo.weight, giftNotify.user.uid, giftNotify.user.nickname);
        }

        // paymentMedal is compared with 1 only after the null check, because unboxing a null
        // Integer would throw NullPointerException.
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(ssb, ((GiftHolder)holder).textView);
        }

        if (hasFansMedal(giftNotify.user.honorName, giftNotify.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(giftNotify.user.honorOwid, giftNotify.user.honorLevel);


            if (fansMedalBean != null) {
                appendFansMedal(ssb, ((GiftHolder)holder).textView, giftNotify.user.honorName, giftNotify.user.honorLevel, giftNotify.user.honorOwIsGray, fansMedalBean, false, giftNotify.user.uid, giftNotify.user.nickname);
            }
        }

        // guard 1 selects the gold icon and 2 the silver icon; any other value, or a null
        // roomAttr, adds neither.
        if (giftNotify.roomAttr != null && giftNotify.roomAttr.guard == 1) {
            ssb.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            ssb.appendText(" ");
        } else if (giftNotify.roomAttr != null && giftNotify.roomAttr.guard == 2) {
            ssb.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            ssb.appendText(" ");
        }

        // Merges the user's guardList and the room's medalList, in that order; either may be null.
        List<Integer> badgeList = collectUserBadges(giftNotify.user, giftNotify.roomAttr);
        appendBadgeIcons(ssb, ((GiftHolder)holder).textView, badgeList, defaultImageSize, false, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo);
        ssb.appendUserLevel(new LevelBadgeSpan(context, user.level, ((GiftHolder) holder).textView));
        ssb.appendText(" ");
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            ssb.appendColoredText(name, Color.parseColor("#" + user.nickColor));
        } else {
            // Only the current user's own name gets ": " appended; the nickColor branch and other
            // users get the bare name.
            if (UserInfoCache.getCurrentUser().uid == giftNotify.user.uid) {
                ssb.appendColorResText(name + ": ", R.color.colorAccent);
            } else {
                ssb.appendColorResText(name, R.color.fayan_author);
            }
        }
        // attrId 141 picks the first text and the silver icon; every other attrId picks the second
        // text and the gold icon.
        ssb.appendColorResText(giftNotify.attrId == 141 ? "成为了主播的守护者" : "成为了主播的守护神", R.color.normal_fayan);
        ssb.appendImage(giftNotify.attrId == 141 ? ContextCompat.getDrawable(context, silverMedalIcon) : ContextCompat.getDrawable(context, goldMedalIcon));
        ssb.appendText(" ");
        ssb.appendColorResText("x" + giftNotify.count, R.color.share_text);

        ((GiftHolder) holder).textView.setText(ssb.build());
        ((GiftHolder) holder).textView.setOnClickListener(view -> onGiftUserClick(giftNotify, view));
    }

    /**
     * Posts the gifting user's uid, nickname and noble info when the row is tapped.
     */
    final void onGiftUserClick(GiftNotify giftNotify, View view) {
        postUserEventWithExt(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo);
    }

    /**
     * Shows a special medal icon, then the notice text. A one-element content array is shown as
     * plain text. For any other length, indices 0, 1 and 2 are read as prefix, link text and
     * suffix, so the array needs at least three entries, and an empty array throws on content[0].
     */
    private void bindNotice(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        final Spannable.Builder ssb = new Spannable.Builder(context);
        ssb.appendImage(ContextCompat.getDrawable(context, specialMedalIcon));
        ssb.appendText(" ");
        ssb.setImageHeight(DensityUtilsAliases.dpToPx(19));
        if (model.content.length == 1) {
            ssb.appendColorResText(model.content[0], R.color.edit_profile_notice);
        } else {
            ssb.appendColorResText(model.content[0], R.color.edit_profile_notice);
            // The middle segment is a clickable span, and its handler uses that same string as the
            // URL to open.
            ssb.appendColorResClickableText(model.content[1], R.color.danmu_common_name, view -> onNoticeLinkClick(model, view));
            ssb.appendColorResText(model.content[2], R.color.edit_profile_notice);
        }
        ((SystemTextHolder) holder).textView.setText(ssb.build());
    }

    /**
     * Acts only when the click comes from a ClickSpanTextView, and calls suppressNextClick on it
     * first, as every span click handler here does. content[1], the link text shown in the row, is
     * passed with the room's recreation info through UrlHelper.buildRoomUrl and opened in the
     * common webview route via ARouter.
     */
    final void onNoticeLinkClick(NewDanmuSocketModel model, View view) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).suppressNextClick();

            ARouter.getInstance().build("/h5/common/webview").
                    withString("web", UrlHelper.buildRoomUrl(model.content[1], ActivityUtil.getRecreationInfo(context))).navigation();
        }
    }

    /**
     * Same layout rules as bindNotice, with the system medal icon, system_text color and a
     * SystemLinkHolder, whose view is declared as a ClickSpanTextView.
     */
    private void bindSystemNotice(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        final Spannable.Builder ssb = new Spannable.Builder(context);
        ssb.appendImage(ContextCompat.getDrawable(context, systemMedalIcon));
        ssb.appendText(" ");
        ssb.setImageHeight(DensityUtilsAliases.dpToPx(19));
        if (model.content.length == 1) {
            ssb.appendColorResText(model.content[0], R.color.system_text);
        } else {
            ssb.appendColorResText(model.content[0], R.color.system_text);
            ssb.appendColorResClickableText(model.content[1], R.color.danmu_common_name, view -> onSystemNoticeLinkClick(model, view));
            ssb.appendColorResText(model.content[2], R.color.system_text);
        }
        ((SystemLinkHolder) holder).textView.setText(ssb.build());
    }

    /**
     * Same navigation as onNoticeLinkClick, triggered from a system notice row.
     */
    final void onSystemNoticeLinkClick(NewDanmuSocketModel model, View view) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).suppressNextClick();

            ARouter.getInstance().build("/h5/common/webview").
                    withString("web", UrlHelper.buildRoomUrl(model.content[1], ActivityUtil.getRecreationInfo(context))).navigation();
        }
    }

    /**
     * Renders each Ext entry in order, with one space between entries and none after the last. An
     * entry with a user first gets a fans medal, a clickable level when the level is non-null, and
     * a space. Example: for entries [user A without color, plain txt "won" with color c], the row
     * is "[level] A won" with "won" in color c.
     */
    private void bindGlobalMessage(RecyclerView.ViewHolder holder, NewDanmuSocketModel model) {
        Spannable.Builder ssb = new Spannable.Builder(context);
        GlobalMsgNotify data = model.mGlobalMsgNotify;

        int size = DensityUtilsAliases.dpToPx(19);
        ssb.setImageHeight(size);
        for (int i = 0; i < data.ext.size(); i++) {
            Ext msgItem = data.ext.get(i);
            if (msgItem.user != null) {
                if (hasFansMedal(msgItem.user.honorName, msgItem.user.honorLevel)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(msgItem.user.honorOwid, msgItem.user.honorLevel);

                    if (fansMedalBean != null) {
                        appendFansMedal(ssb, ((TxLinkHolder)holder).textView, msgItem.user.honorName, msgItem.user.honorLevel, msgItem.user.honorOwIsGray, fansMedalBean, false, msgItem.user.uid, msgItem.user.nickname);
                    }
                }
                if (msgItem.user.level != null) {
                    // The level span is clickable and routes to onExtLevelClick for this entry's
                    // user.
                    ssb.appendClickableUserLevel(new LevelBadgeSpan(context, msgItem.user.level, ((TxLinkHolder)holder).textView), view -> onExtLevelClick(msgItem, view));
                }
                ssb.appendText(" ");
            }
            // When an entry has a color, its txt is shown in that color, and it is clickable only
            // if the entry has a user. When it has no color but has a user, the nickname is shown
            // instead of txt. With neither, txt is shown in system_text.
            if (msgItem.color != null) {
                if (msgItem.user != null) {
                    ssb.appendColoredClickableText(msgItem.txt, Color.parseColor("#" + ColorUtil.toHexString(msgItem.color)), view -> onExtTextClick(msgItem, view));
                } else {
                    ssb.appendColoredText(msgItem.txt, Color.parseColor("#" + ColorUtil.toHexString(msgItem.color)));
                }
            } else if (msgItem.user != null) {
                String name = stripLineBreaks(msgItem.user.nickname);
                // The current user's own name uses the author color, and every other name uses
                // fayan_author; both are clickable.
                if (UserInfoCache.getCurrentUser().uid == msgItem.user.uid) {
                    ssb.appendColorResClickableText(name, R.color.author, view -> onExtSelfNameClick(msgItem, view));
                } else {
                    ssb.appendColorResClickableText(name, R.color.fayan_author, view -> onExtNameClick(msgItem, view));
                }
            } else {
                ssb.appendColorResText(msgItem.txt, R.color.system_text);
            }
            // Separator between entries; skipped after the last one so the text has no trailing
            // space.
            if (i != data.ext.size() - 1) {
                ssb.appendText(" ");
            }
        }

        ((TxLinkHolder) holder).textView.setText(ssb.build());
    }

    /**
     * The four Ext click handlers behave the same: each reads the entry's user and goes through
     * onUserClickViewWithExt, which acts only for ClickSpanTextView clicks.
     */
    final void onExtLevelClick(Ext msgItem, View view) {
        onUserClickViewWithExt(view, msgItem.user.uid, msgItem.user.nickname, msgItem.user.nobleInfo);
    }

    final void onExtTextClick(Ext msgItem, View view) {
        onUserClickViewWithExt(view, msgItem.user.uid, msgItem.user.nickname, msgItem.user.nobleInfo);
    }

    final void onExtSelfNameClick(Ext msgItem, View view) {
        onUserClickViewWithExt(view, msgItem.user.uid, msgItem.user.nickname, msgItem.user.nobleInfo);
    }

    final void onExtNameClick(Ext msgItem, View view) {
        onUserClickViewWithExt(view, msgItem.user.uid, msgItem.user.nickname, msgItem.user.nobleInfo);
    }

    /**
     * Row order: fixed prefix text, fans medal, gold and silver guard icons, merged guardList plus
     * medalList badges with content.nobleman as click info, level, then the message txt in
     * system_text. No nickname is appended and no click listener is set.
     */
    private void bindCongratulation(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        Spannable.Builder ssb = new Spannable.Builder(context);

        NewChatNotify content = danmu.roomChatDown;

        ssb.appendColorResText("恭喜", R.color.system_author);
        int size = DensityUtilsAliases.dpToPx(19);

        ssb.setImageHeight(size);

        if (hasFansMedal(content.user.honorName, content.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(content.user.honorOwid, content.user.honorLevel);

            if (fansMedalBean != null) {
                appendFansMedal(ssb, ((ChatHolder)holder).textView, content.user.honorName, content.user.honorLevel, content.user.honorOwIsGray, fansMedalBean, false, content.user.uid, content.user.nickname);
            }
        }

        // The gold and silver checks are independent here, so a danmu whose golden_guard() and
        // silver_guard() both return true shows both icons.
        if (danmu.golden_guard()) {
            ssb.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            ssb.appendText(" ");
        }

        if (danmu.silver_guard()) {
            ssb.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            ssb.appendText(" ");
        }

        List<Integer> badgeList = mergeBadgeLists(content.user.guardList, content.medalList);
        appendBadgeIcons(ssb, ((ChatHolder)holder).textView, badgeList, size, false, content.user.uid, content.user.nickname, content.nobleman);

        ssb.appendUserLevel(new LevelBadgeSpan(context, content.user.level, ((ChatHolder) holder).textView));
        ssb.appendText(" ");
        // Logs the builder's string form under the danmu_debug tag before the message text is
        // appended.
        Log.d("danmu_debug", ssb.toString());
        ssb.appendColorResText(content.txt, R.color.system_text);
        ((ChatHolder) holder).textView.setText(ssb.build());

    }

    /**
     * A liveData status at or below -1, exactly 1, or exactly 0 selects one of three fixed texts.
     * For any other value (2 and above), setText is never called, so the row keeps the text of the
     * holder's previous bind.
     */
    private void bindRoomStatus(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        RoomUpdateNotify data = danmu.mRoomUpdateNotify;
        if (data.liveData.status <= -1) {
            ((RoomStatusHolder) holder).textView.setText("主播被禁了");
        } else if (data.liveData.status == 1) {
            ((RoomStatusHolder) holder).textView.setText("主播暂时离开");
        } else if (data.liveData.status == 0) {
            ((RoomStatusHolder) holder).textView.setText("主播关播了");
        }
    }

    /**
     * Row order: level badge, name, space, fixed follow text; tapping the whole row posts the
     * follower's user event.
     */
    private void bindFollow(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        FollowedNotify followedNotify = danmu.mFollowedNotify;
        User user = followedNotify.user;

        Spannable.Builder ssb = new Spannable.Builder(context);
        ssb.setImageHeight(DensityUtilsAliases.dpToPx(19));
        ssb.appendUserLevel(new LevelBadgeSpan(context, followedNotify.user.level, ((FollowHolder) holder).textView));
        ssb.appendText(" ");
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            ssb.appendColoredText(name, Color.parseColor("#" + user.nickColor));
        } else {
            // The current user's own name gets ": " and colorAccent, and others get the bare name
            // in fayan_author.
            if (UserInfoCache.getCurrentUser().uid == followedNotify.user.uid) {
                ssb.appendColorResText(name + ": ", R.color.colorAccent);
            } else {
                ssb.appendColorResText(name, R.color.fayan_author);
            }
        }
        ssb.appendText(" ");
        ssb.appendColorResText("关注了主播", R.color.share_text);

        ((FollowHolder) holder).textView.setText(ssb.build());
        ((FollowHolder) holder).textView.setOnClickListener(view -> onFollowUserClick(followedNotify, view));
    }

    /**
     * Posts the follower's uid, nickname and noble info.
     */
    final void onFollowUserClick(FollowedNotify followedNotify, View view) {
        postUserEventWithExt(followedNotify.user.uid, followedNotify.user.nickname, followedNotify.user.nobleInfo);
    }

    /**
     * Row order: system medal icon, level, name, then one of two fixed texts; status 2 selects the
     * first, and any other value the second.
     */
    private void bindManager(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        ManagerNotify data = danmu.mManagerNotify;
        User user = data.user;
        Spannable.Builder ssb = new Spannable.Builder(context);
        ssb.appendImage(ContextCompat.getDrawable(context, systemMedalIcon));
        ssb.appendText(" ");
        ssb.setImageHeight(DensityUtilsAliases.dpToPx(19));

        ssb.appendUserLevel(new LevelBadgeSpan(context, data.user.level, ((ManagerHolder) holder).textView));
        ssb.appendText(" ");
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            ssb.appendColoredText(name, Color.parseColor("#" + user.nickColor));
        } else {
            if (UserInfoCache.getCurrentUser().uid == data.user.uid) {
                ssb.appendColorResText(name + ": ", R.color.colorAccent);
            } else {
                ssb.appendColorResText(name, R.color.fayan_author);
            }
        }
        ssb.appendText(" ");
        ssb.appendColorResText(data.status == 2 ? "被禁止发言" : "被任命为房管", R.color.system_text);

        ((ManagerHolder) holder).textView.setText(ssb.build());
        ((ManagerHolder) holder).textView.setOnClickListener(view -> onManagerUserClick(data, view));
    }

    /**
     * Posts the managed user's uid, nickname and noble info.
     */
    final void onManagerUserClick(ManagerNotify data, View view) {
        postUserEventWithExt(data.user.uid, data.user.nickname, data.user.nobleInfo);
    }

    /**
     * Unlike bindGift, role icons here come from the danmu's own superHostMan, host and hostMan
     * predicates and use an explicit 19dp height. Guard medals are exclusive, and gold wins. Name
     * and description are clickable spans. config may be null: the description then falls back to
     * fixed text, the gift name to null, and a null icon path goes to resolveImageUrl.
     */
    private void bindGiftEffect(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        final GiftNotify giftNotify = danmu.giftNotify;
        User user = giftNotify.user;
        GiftConfig config = danmu.config;

        Spannable.Builder ssb = new Spannable.Builder(context);
        int defaultImageSize = DensityUtilsAliases.dpToPx(19);

        ssb.setImageHeight(defaultImageSize);

        if (danmu.superHostMan()) {
            ssb.appendImageWithHeight(DensityUtilsAliases.dpToPx(19),
                    ContextCompat.getDrawable(context, captainRoleIcon));
            ssb.appendText(" ");
        }
        if (danmu.host()) {
            ssb.appendImageWithHeight(DensityUtilsAliases.dpToPx(19),
                    ContextCompat.getDrawable(context, anchorRoleIcon));
            ssb.appendText(" ");
        }
        if (danmu.hostMan()) {
            ssb.appendImageWithHeight(DensityUtilsAliases.dpToPx(19),
                    ContextCompat.getDrawable(context, fanRoleIcon));
            ssb.appendText(" ");
        }


        if (hasNobleExt(giftNotify.user.nobleInfo)) {
            appendNobleBadge(ssb, giftNotify.user.nobleInfo.weight, giftNotify.user.uid, giftNotify.user.nickname);
        }

        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(ssb, ((GiftEffectHolder)holder).textView);
        }

        if (hasFansMedal(giftNotify.user.honorName, giftNotify.user.honorLevel)) {

            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(giftNotify.user.honorOwid,
                    giftNotify.user.honorLevel);

            if (fansMedalBean != null) {
                appendFansMedal(ssb,
                        ((GiftEffectHolder)holder).textView,
                        giftNotify.user.honorName,
                        giftNotify.user.honorLevel,
                        giftNotify.user.honorOwIsGray,
                        fansMedalBean,
                        false,
                        giftNotify.user.uid,
                        giftNotify.user.nickname);
            }
        }
        // else-if makes the medals mutually exclusive: silver is shown only when golden_guard() is
        // false.
        if (danmu.golden_guard()) {
            ssb.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            ssb.appendText(" ");
        } else if (danmu.silver_guard()) {
            ssb.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            ssb.appendText(" ");
        }

        List<Integer> badgeList = collectUserBadges(giftNotify.user, giftNotify.roomAttr);
        appendBadgeIcons(ssb, ((GiftEffectHolder) holder).textView, badgeList, defaultImageSize, false, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo);
        ssb.appendUserLevel(new LevelBadgeSpan(context, giftNotify.user.level, ((GiftEffectHolder) holder).textView));
        ssb.appendText(" ");
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            // Nickname click targets: colored, self and other names each have their own handler,
            // and all three post the same user event.
            ssb.appendColoredClickableText(name, Color.parseColor("#" + user.nickColor), view -> onGiftColoredNameClick(giftNotify, view));
        } else {
            if (UserInfoCache.getCurrentUser().uid == user.uid) {
                ssb.appendColorResClickableText(name, R.color.colorAccent, view -> onGiftSelfNameClick(giftNotify, view));
            } else {
                ssb.appendColorResClickableText(name, R.color.system_author, view -> onGiftNameClick(giftNotify, view));
            }
        }
        ssb.appendText(" ");
        String desc = "送给主播";
        // config.desc replaces the default text only when config exists and desc is non-empty.
        // Tapping it calls broadcastUserClick instead of the event bus.
        ssb.appendColorResClickableText(config != null && !TextUtils.isEmpty(config.desc) ? config.desc : desc, R.color.system_text, view -> broadcastUserClick(user, view));
        ssb.appendText(" ");
        String giftName = config != null ? config.name : null;
        ssb.appendColorResText(giftName, R.color.system_text);

        // The icon drawable is square at the default image size. Setting the TextView as its
        // Drawable.Callback lets the drawable invalidate the view once the image arrives.
        GlideViewDrawable glideViewDrawable = new GlideViewDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(config != null ? config.icon : null)), defaultImageSize, defaultImageSize);
        glideViewDrawable.setCallback(((GiftEffectHolder) holder).textView);
        ssb.appendImage(glideViewDrawable);
        ssb.appendText(" ");
        // Appends "x" plus the combo count.
        ssb.appendColorResText("x" + giftNotify.combo, R.color.share_text);
        ((GiftEffectHolder) holder).textView.setText(ssb.build());
    }

    /**
     * The three gift-name handlers behave the same and post the giver's event directly, without
     * the ClickSpanTextView check.
     */
    final void onGiftColoredNameClick(GiftNotify giftNotify, View view) {
        postUserEventWithExt(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo);
    }

    final void onGiftSelfNameClick(GiftNotify giftNotify, View view) {
        postUserEventWithExt(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo);
    }

    final void onGiftNameClick(GiftNotify giftNotify, View view) {
        postUserEventWithExt(giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo);
    }

    /**
     * Does nothing when the clicked user is the logged-in user. Otherwise it copies uid and
     * nickname into a new NewUser and sends a BROAD_CLICK_NAME intent carrying it under
     * click_up_keyboard through BroadcastHelper. It is static and reads no adapter state.
     */
    static final void broadcastUserClick(User user, View view) {
        long userId = UserInfoCache.getUid();

        if (userId == user.uid) {
            return;
        }

        NewUser newUser = new NewUser();
        newUser.uid = user.uid;
        newUser.nickname = user.nickname;
        Intent intent = new Intent("BROAD_CLICK_NAME");
        intent.putExtra("click_up_keyboard", newUser);
        BroadcastHelper.sendIntent(intent);
    }

    /**
     * Row order: level, name, then fixed share text with no space before it. The current user's
     * own name gets ": " and the author color, and others use system_author.
     */
    private void bindShare(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        SharedNotify data = danmu.sharedNotify;
        User user = data.user;

        Spannable.Builder ssb = new Spannable.Builder(context);
        ssb.setImageHeight(DensityUtilsAliases.dpToPx(19));
        ssb.appendUserLevel(new LevelBadgeSpan(context, data.user.level, ((ShareHolder) holder).textView));
        ssb.appendText(" ");
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            ssb.appendColoredText(name, Color.parseColor("#" + user.nickColor));
        } else {
            if (UserInfoCache.getCurrentUser().uid == data.user.uid) {
                ssb.appendColorResText(name + ": ", R.color.author);
            } else {
                ssb.appendColorResText(name, R.color.system_author);
            }
        }
        ssb.appendColorResText("分享了本直播间", R.color.share_text);

        ((ShareHolder) holder).textView.setText(ssb.build());
        ((ShareHolder) holder).textView.setOnClickListener(view -> onShareUserClick(data, view));
    }

    /**
     * Posts the sharer's uid, nickname and noble info.
     */
    final void onShareUserClick(SharedNotify data, View view) {
        postUserEventWithExt(data.user.uid, data.user.nickname, data.user.nobleInfo);
    }

    /**
     * Every use of data.nobleman is behind a null check, so a notification without one still
     * renders roomAttr role icons, guard medals and the status text, with null passed as the
     * nickname. When the nobleman passes hasNobleExt, the noble badge is appended twice: once near
     * the start and once after the status text.
     */
    private void bindNobleOpen(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        NoblemanConferNotifyNew data = danmu.mNoblemanConferNotifyNew;

        Spannable.Builder ssb = new Spannable.Builder(context);
        int defaultImageSize = DensityUtilsAliases.dpToPx(19);

        ssb.setImageHeight(defaultImageSize);

        // Bit value 4 of nobleman.status selects the captain icon; priv bits 8 and 4 select the
        // anchor and fan icons, as in bindGift.
        if (data.nobleman != null && data.nobleman.status != null && (data.nobleman.status & 4) > 0) {
            ssb.appendImage(ContextCompat.getDrawable(context, captainRoleIcon));
            ssb.appendText(" ");
        }

        if (data.roomAttr != null && data.roomAttr.priv != null && (data.roomAttr.priv & 8) > 0) {
            ssb.appendImage(ContextCompat.getDrawable(context, anchorRoleIcon));
            ssb.appendText(" ");
        }

        if (data.roomAttr != null && data.roomAttr.priv != null && (data.roomAttr.priv & 4) > 0) {
            ssb.appendImage(ContextCompat.getDrawable(context, fanRoleIcon));
            ssb.appendText(" ");
        }

        if (data.nobleman != null && hasNobleExt(data.nobleman.nobleInfo)) {
            appendNobleBadge(ssb, data.nobleman.nobleInfo.weight, data.nobleman.uid, data.nobleman.nickname);
        }

        // paymentMedal is checked for null first, as in bindGiftEffect.
        if (data.nobleman != null && data.nobleman.paymentMedal != null && data.nobleman.paymentMedal == 1) {
            appendFirstChargeImage(ssb, ((NobleOpenHolder)holder).textView);
        }

        if (data.nobleman != null && hasFansMedal(data.nobleman.honorName, data.nobleman.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(data.nobleman.honorOwid, data.nobleman.honorLevel);

            if (fansMedalBean != null) {
                appendFansMedal(ssb, ((NobleOpenHolder)holder).textView, data.nobleman.honorName, data.nobleman.honorLevel, data.nobleman.honorOwIsGray, fansMedalBean, false, data.nobleman.uid, data.nobleman.nickname);
            }
        }

        if (data.roomAttr != null && data.roomAttr.guard == 1) {
            ssb.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            ssb.appendText(" ");
        } else if (data.roomAttr != null && data.roomAttr.guard == 2) {
            ssb.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            ssb.appendText(" ");
        }

        if (data.nobleman != null) {
            // Badges come from the nobleman's guardList merged with roomAttr.medalList, which may
            // be null.
            List<Integer> badgeList = collectUserBadges(data.nobleman, data.roomAttr);
            appendBadgeIcons(ssb, ((NobleOpenHolder) holder).textView, badgeList, defaultImageSize, false, data.nobleman.uid, data.nobleman.nickname, data.nobleman.nobleInfo);
        }

        if (data.nobleman != null && data.nobleman.level != null) {
            ssb.appendUserLevel(new LevelBadgeSpan(context, data.nobleman.level, ((NobleOpenHolder) holder).textView));
            ssb.appendText(" ");
        }
        // The nickname is shortened by StringUtil.truncate with a limit of 11 before display.
        String nickname = data.nobleman != null ? StringUtil.truncate(data.nobleman.nickname, 11) : null;

        ssb.appendColorResText(nickname, R.color.system_author);
        ssb.appendText(" ");
        // status 0 and 1 pick one of two fixed verbs; null or any other value adds no verb, and
        // the noble badge follows the name directly.
        if (data.status != null) {
            if (data.status == 0) {
                ssb.appendColorResText("开通了", R.color.system_text);
                ssb.appendText(" ");
            } else if (data.status == 1) {
                ssb.appendColorResText("续费了", R.color.system_text);
                ssb.appendText(" ");
            }
        }
        if (data.nobleman != null && hasNobleExt(data.nobleman.nobleInfo)) {
            appendNobleBadge(ssb, data.nobleman.nobleInfo.weight, data.nobleman.uid, data.nobleman.nickname);
        }

        ((NobleOpenHolder) holder).textView.setText(ssb.build());
        ((NobleOpenHolder) holder).textView.setOnClickListener(view -> onNobleOpenClick(data, view));
    }

    /**
     * Row click is ignored when the notification carries no nobleman.
     */
    final void onNobleOpenClick(NoblemanConferNotifyNew data, View view) {
        if (data.nobleman != null) {
            postUserEventWithExt(data.nobleman.uid, data.nobleman.nickname, data.nobleman.nobleInfo);
        }
    }

    /**
     * Background and medal images are set from nobleInfo.weight only when weight is non-null;
     * otherwise the images from the holder's previous bind remain. Text: white welcome prefix,
     * gold or silver guard icon, rank icon from noType, level, name truncated to the 11 limit in a
     * fixed hex color, white suffix.
     */
    private void bindNobleJoin(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        RoomJoinNotify roomJoinNotify = danmu.roomJoinNotify;

        if (roomJoinNotify.user.nobleInfo.weight != null){
            ((NobleJoinHolder) holder).nobleBgImage.setImageResource(NobleResources.getNobleEnterBgResId(roomJoinNotify.user.nobleInfo.weight));
            ((NobleJoinHolder) holder).nobleMedalImage.setImageResource(NobleResources.getNobleEnterMedalResId(roomJoinNotify.user.nobleInfo.weight));
        }

        Spannable.Builder ssb = new Spannable.Builder(context);
        int defaultImageSize = DensityUtilsAliases.dpToPx(19);

        ssb.setImageHeight(defaultImageSize);

        ssb.appendColoredText("欢迎 ", ContextCompat.getColor(context, R.color.white));

        if (danmu.golden_guard()) {
            ssb.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            ssb.appendText(" ");
        } else if (danmu.silver_guard()) {
            ssb.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            ssb.appendText(" ");
        }

        // noType doubles as the rank passed to appendRankIcon; null or non-positive adds nothing.
        appendRankIcon(ssb, defaultImageSize, ((NobleJoinHolder)holder).textView, roomJoinNotify.user.noType);
        String name = StringUtil.truncate(roomJoinNotify.user.nickname, 11);
        ssb.appendUserLevel(new LevelBadgeSpan(context, roomJoinNotify.user.level, ((NobleJoinHolder) holder).textView));
        ssb.appendText(" ");
        ssb.appendColoredText(name, Color.parseColor("#CAC3D8"));
        ssb.appendText(" ");
        ssb.appendColoredText("光临", ContextCompat.getColor(context, R.color.white));

        ((NobleJoinHolder) holder).textView.setText(ssb.build());
        ((NobleJoinHolder) holder).textView.setOnClickListener(view -> onJoinRoomClick(roomJoinNotify, view));
    }

    /**
     * Posts the joining user's uid, nickname and noble info on a row tap.
     */
    final void onJoinRoomClick(RoomJoinNotify roomJoinNotify, View view) {
        postUserEventWithExt(roomJoinNotify.user.uid, roomJoinNotify.user.nickname, roomJoinNotify.user.nobleInfo);
    }

    /**
     * getNoTypeBackground maps noType to a row background. A result of 0 leaves the background
     * from the holder's previous bind unchanged, because setBackgroundResource is skipped.
     */
    private void bindValuableJoin(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu, int position) {
        RoomJoinNotify roomJoinNotify = danmu.roomJoinNotify;
        User user = roomJoinNotify.user;


        int bg = getNoTypeBackground(roomJoinNotify);
        if (bg != 0) {
            ((ValuableHolder) holder).textView.setBackgroundResource(bg);

        }

        Spannable.Builder ssb = new Spannable.Builder(context);
        int defaultImageSize = DensityUtilsAliases.dpToPx(19);

        ssb.setImageHeight(defaultImageSize);

        ((ValuableHolder) holder).textView.getPaint().setShader(null);
        // Adds the welcome prefix only for a positive noType, and also applies the gold gradient
        // when noType is 5.
        appendWelcomeValuable(ssb, ((ValuableHolder) holder).textView, roomJoinNotify);

        if (hasNobleExt(roomJoinNotify.user.nobleInfo)) {
            appendNobleBadge(ssb, roomJoinNotify.user.nobleInfo.weight, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
        }

        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(ssb, ((ValuableHolder)holder).textView);
        }

        if (hasFansMedal(roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(roomJoinNotify.user.honorOwid, roomJoinNotify.user.honorLevel);

            if (fansMedalBean != null) {
                appendFansMedal(ssb, ((ValuableHolder)holder).textView, roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel, roomJoinNotify.user.honorOwIsGray, fansMedalBean, false, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
            }
        }

        List<Integer> badgeList = collectUserBadges(roomJoinNotify.user, roomJoinNotify.roomAttr);
        appendBadgeIcons(ssb, ((ValuableHolder)holder).textView, badgeList, defaultImageSize, false, danmu.roomJoinNotify.user.uid, danmu.roomJoinNotify.user.nickname, danmu.roomJoinNotify.user.nobleInfo);
        // The level is read through danmuList at this position rather than from the danmu
        // argument.
        ssb.appendUserLevel(new LevelBadgeSpan(context, danmuList.get(position).roomJoinNotify.user.level, ((ValuableHolder) holder).textView));
        ssb.appendText(" ");
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            ssb.appendColoredText(name, Color.parseColor("#" + user.nickColor));
        } else {
            // Without nickColor, the name uses the fixed opaque ARGB color 0xFFFBD972; there is no
            // current-user check on this path.
            ssb.appendColoredText(name, 0xFFFBD972);
        }
        // The number badge follows the name and is added only when noType is positive.
        appendNoTypeSpan(ssb, ((ValuableHolder)holder).textView, roomJoinNotify);
        ssb.appendColorResText(" " + context.getString(R.string.come_in_live_right), R.color.white);

        ((ValuableHolder) holder).textView.setText(ssb.build());
        ((ValuableHolder) holder).textView.setOnClickListener(view -> onJoinRoomUserClick(danmu, roomJoinNotify, view));
    }

    /**
     * Reads uid and nickname from danmu.roomJoinNotify and noble info from the separately passed
     * roomJoinNotify.
     */
    final void onJoinRoomUserClick(NewDanmuSocketModel danmu, RoomJoinNotify roomJoinNotify, View view) {
        postUserEventWithExt(danmu.roomJoinNotify.user.uid, danmu.roomJoinNotify.user.nickname, roomJoinNotify.user.nobleInfo);
    }

    /**
     * Users with bit value 4 in status get a short form (captain icon, colored name, fixed suffix)
     * and an early return. That path sets no click listener, so a listener from the holder's
     * previous bind stays. Every other user gets the full badge sequence and a row click listener.
     */
    private void bindJoinRoom(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu, int position) {
        RoomJoinNotify roomJoinNotify = danmu.roomJoinNotify;
        User user = roomJoinNotify.user;



        Spannable.Builder ssb = new Spannable.Builder(context);
        ((JoinHolder) holder).textView.setBackground(null);

        if (user.status != null && (user.status & 4) > 0) {
            ssb.appendImage(ContextCompat.getDrawable(context, captainRoleIcon));
            ssb.appendText(" ");
            String name = stripLineBreaks(user.nickname);
            if (!TextUtils.isEmpty(user.nickColor)) {
                ssb.appendColoredText(name, Color.parseColor("#" + user.nickColor));
            } else {
                if (UserInfoCache.getCurrentUser().uid == roomJoinNotify.user.uid) {
                    ssb.appendColorResText(name, R.color.colorAccent);
                } else {
                    ssb.appendColorResText(name, R.color.fayan_author);
                }
            }
            ssb.appendColorResText(" 来了", R.color.system_text);

            ((JoinHolder) holder).textView.setText(ssb.build());
            return;
        } else if (danmu.hostMan()) {
            ssb.appendClickableImage(ContextCompat.getDrawable(context, fanRoleIcon),
                    view -> onRoomJoinClick(roomJoinNotify, view));
            ssb.appendText(" ");
        }

        int defaultImageSize = DensityUtilsAliases.dpToPx(19);

        // The image height is set only after the captain branch, so the short form's icon uses the
        // builder's default height.
        ssb.setImageHeight(defaultImageSize);

        if (hasNobleExt(roomJoinNotify.user.nobleInfo)) {
            appendNobleBadge(ssb, roomJoinNotify.user.nobleInfo.weight, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
        }

        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(ssb, ((JoinHolder)holder).textView);
        }

        if (hasFansMedal(roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(roomJoinNotify.user.honorOwid, roomJoinNotify.user.honorLevel);

            if (fansMedalBean != null) {
                appendFansMedal(ssb, ((JoinHolder)holder).textView, roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel, roomJoinNotify.user.honorOwIsGray, fansMedalBean, false, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
            }
        }

        // Only the silver guard is checked on this path; there is no gold icon.
        if (danmu.silver_guard()) {
            ssb.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            ssb.appendText(" ");
        }

        List<Integer> badgeList = collectUserBadges(roomJoinNotify.user, roomJoinNotify.roomAttr);
        appendBadgeIcons(ssb, ((JoinHolder)holder).textView, badgeList, defaultImageSize, false, danmu.roomJoinNotify.user.uid, danmu.roomJoinNotify.user.nickname, danmu.roomJoinNotify.user.nobleInfo);
        // The level badge and its space are appended only when the level is non-null; the value
        // itself is reread through danmuList.
        if (roomJoinNotify.user.level != null) {
            ssb.appendUserLevel(new LevelBadgeSpan(context, danmuList.get(position).roomJoinNotify.user.level, ((JoinHolder) holder).textView));
            ssb.appendText(" ");
        }
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            ssb.appendColoredText(name, Color.parseColor("#" + user.nickColor));
        } else {
            // The current user's own name gets ": " and colorAccent, and others get the bare name
            // in fayan_author.
            if (UserInfoCache.getCurrentUser().uid == roomJoinNotify.user.uid) {
                ssb.appendColorResText(name + ": ", R.color.colorAccent);
            } else {
                ssb.appendColorResText(name, R.color.fayan_author);
            }
        }
        appendNoTypeSpan(ssb, ((JoinHolder)holder).textView, roomJoinNotify);
        ssb.appendColorResText(" 来了", R.color.system_text);

        ((JoinHolder) holder).textView.setText(ssb.build());
        ((JoinHolder) holder).textView.setOnClickListener(view -> onJoinRoomNameClick(danmu, roomJoinNotify, view));
    }

    /**
     * Clicking the fan icon acts only when the view is a ClickSpanTextView.
     */
    final void onRoomJoinClick(RoomJoinNotify data, View view) {
        onUserClickViewWithExt(view, data.user.uid, data.user.nickname, data.user.nobleInfo);
    }

    /**
     * Row click posts the joining user's event without the ClickSpanTextView check.
     */
    final void onJoinRoomNameClick(NewDanmuSocketModel danmu, RoomJoinNotify roomJoinNotify, View view) {
        postUserEventWithExt(danmu.roomJoinNotify.user.uid, danmu.roomJoinNotify.user.nickname, roomJoinNotify.user.nobleInfo);
    }


    /**
     * Row order: white welcome prefix, noble badge, first-charge image, fans medal, merged badges,
     * an unconditional gold medal icon, level, name, number badge, then the white suffix. The name
     * uses nickColor when present and danmu_guard_name otherwise, with no current-user branch.
     */
    private void bindGuardJoin(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu, int position) {
        RoomJoinNotify roomJoinNotify = danmu.roomJoinNotify;
        User user = roomJoinNotify.user;

        Spannable.Builder ssb = new Spannable.Builder(context);

        ssb.appendColorResText("欢迎 守护神 ", R.color.white);

        int defaultImageSize = DensityUtilsAliases.dpToPx(19);

        ssb.setImageHeight(defaultImageSize);

        if (hasNobleExt(roomJoinNotify.user.nobleInfo)) {
            appendNobleBadge(ssb, roomJoinNotify.user.nobleInfo.weight, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
        }

        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(ssb, ((GuardJoinHolder)holder).textView);
        }

        if (hasFansMedal(roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(roomJoinNotify.user.honorOwid, roomJoinNotify.user.honorLevel);

            if (fansMedalBean != null) {
                appendFansMedal(ssb, ((GuardJoinHolder)holder).textView, roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel, roomJoinNotify.user.honorOwIsGray, fansMedalBean, false, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
            }
        }

        List<Integer> badgeList = collectUserBadges(roomJoinNotify.user, roomJoinNotify.roomAttr);
        appendBadgeIcons(ssb, ((GuardJoinHolder)holder).textView, badgeList, defaultImageSize, false, danmu.roomJoinNotify.user.uid, danmu.roomJoinNotify.user.nickname, danmu.roomJoinNotify.user.nobleInfo);

        // Added for every row of this type, with no guard check.
        ssb.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
        ssb.appendText(" ");

        // The level is reread through danmuList at the position, as in the other join binds.
        ssb.appendUserLevel(new LevelBadgeSpan(context, danmuList.get(position).roomJoinNotify.user.level, ((GuardJoinHolder) holder).textView));
        ssb.appendText(" ");
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            ssb.appendColoredText(name, Color.parseColor("#" + user.nickColor));
        } else {
            ssb.appendColorResText(name, R.color.danmu_guard_name);
        }
        appendNoTypeSpan(ssb, ((GuardJoinHolder)holder).textView, roomJoinNotify);
        ssb.appendColorResText(" 进入直播间", R.color.white);

        ((GuardJoinHolder) holder).textView.setText(ssb.build());
        ((GuardJoinHolder) holder).textView.setOnClickListener(view -> onGuardJoinUserClick(danmu, roomJoinNotify, view));
    }

    /**
     * Posts the joining guard's uid, nickname and noble info.
     */
    final void onGuardJoinUserClick(NewDanmuSocketModel danmu, RoomJoinNotify roomJoinNotify, View view) {
        postUserEventWithExt(danmu.roomJoinNotify.user.uid, danmu.roomJoinNotify.user.nickname, roomJoinNotify.user.nobleInfo);
    }

    /**
     * Row order: level, clickable "name: " span, fixed text, then a like icon from
     * DrawerView.getDrawable2 for zanNotify.color, appended only when a drawable comes back. The
     * name span and the whole row have separate click paths.
     */
    private void bindLike(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        ZanNotify zanNotify = danmu.mZanNotify;
        User user = zanNotify.user;

        Spannable.Builder ssb = new Spannable.Builder(context);
        ssb.setImageHeight(DensityUtilsAliases.dpToPx(19));
        ssb.appendUserLevel(new LevelBadgeSpan(context, zanNotify.user.level, ((LikeHolder) holder).textView));
        ssb.appendText(" ");
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            // Each colour branch appends ": " to the name and uses its own handler; all three go
            // through onUserClickViewWithExt.
            ssb.appendColoredClickableText(name + ": ", Color.parseColor("#" + user.nickColor), view -> onLikeColoredNameClick(user, view));
        } else {
            if (UserInfoCache.getCurrentUser().uid == user.uid) {
                ssb.appendColorResClickableText(name + ": ", R.color.colorAccent, view -> onLikeSelfNameClick(user, view));
            } else {
                ssb.appendColorResClickableText(name + ": ", R.color.fayan_author, view -> onLikeNameClick(user, view));
            }
        }
        ssb.appendColorResText("我点亮了", R.color.system_text);

        Drawable likeIcon = DrawerView.getDrawable2(zanNotify.color);
        if (likeIcon != null) {
            ssb.appendImageWithHeight(DensityUtilsAliases.dpToPx(19), likeIcon);
        }

        ((LikeHolder) holder).textView.setText(ssb.build());
        ((LikeHolder) holder).textView.setOnClickListener(view -> onLikeUserClick(zanNotify, view));
    }

    /**
     * The three like-name handlers behave the same and act only for clicks on a ClickSpanTextView.
     */
    final void onLikeColoredNameClick(User user, View view) {
        onUserClickViewWithExt(view, user.uid, user.nickname, user.nobleInfo);
    }

    final void onLikeSelfNameClick(User user, View view) {
        onUserClickViewWithExt(view, user.uid, user.nickname, user.nobleInfo);
    }

    final void onLikeNameClick(User user, View view) {
        onUserClickViewWithExt(view, user.uid, user.nickname, user.nobleInfo);
    }

    /**
     * Whole-row tap posts the liker's event without the ClickSpanTextView check.
     */
    final void onLikeUserClick(ZanNotify zanNotify, View view) {
        postUserEventWithExt(zanNotify.user.uid, zanNotify.user.nickname, zanNotify.user.nobleInfo);
    }

    /**
     * Row order: fixed prefix, space, level badge, clickable "name: ", fixed text, the level
     * number as text, fixed suffix. The level appears twice, once as a badge and once as plain
     * text built by string concatenation.
     */
    private void bindLevelUp(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        UserLevelUpNotify levelUpNotify = danmu.mLevelUpNotify;
        User user = levelUpNotify.user;

        Spannable.Builder ssb = new Spannable.Builder(context);
        ssb.appendColorResText("恭喜", R.color.system_author);

        ssb.appendText(" ");

        ssb.setImageHeight(DensityUtilsAliases.dpToPx(19));

        ssb.appendUserLevel(new LevelBadgeSpan(context, levelUpNotify.user.level, ((LevelUpHolder) holder).textView));
        ssb.appendText(" ");
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            ssb.appendColoredClickableText(name + ": ", Color.parseColor("#" + user.nickColor), view -> onLevelUpColoredNameClick(user, view));
        } else {
            if (UserInfoCache.getCurrentUser().uid == user.uid) {
                ssb.appendColorResClickableText(name + ": ", R.color.colorAccent, view -> onLevelUpSelfNameClick(user, view));
            } else {
                ssb.appendColorResClickableText(name + ": ", R.color.fayan_author, view -> onLevelUpNameClick(user, view));
            }
        }
        ssb.appendColorResText("升级至", R.color.system_text);
        ssb.appendColorResText(levelUpNotify.user.level + "", R.color.share_text);
        ssb.appendColorResText("级", R.color.system_text);

        ((LevelUpHolder) holder).textView.setText(ssb.build());
        ((LevelUpHolder) holder).textView.setOnClickListener(view -> onLevelUpUserClick(levelUpNotify, view));
    }

    /**
     * The three level-up name handlers behave the same and act only for ClickSpanTextView clicks.
     */
    final void onLevelUpColoredNameClick(User user, View view) {
        onUserClickViewWithExt(view, user.uid, user.nickname, user.nobleInfo);
    }

    final void onLevelUpSelfNameClick(User user, View view) {
        onUserClickViewWithExt(view, user.uid, user.nickname, user.nobleInfo);
    }

    final void onLevelUpNameClick(User user, View view) {
        onUserClickViewWithExt(view, user.uid, user.nickname, user.nobleInfo);
    }

    /**
     * Whole-row tap posts the levelled-up user's event.
     */
    final void onLevelUpUserClick(UserLevelUpNotify levelUpNotify, View view) {
        postUserEventWithExt(levelUpNotify.user.uid, levelUpNotify.user.nickname, levelUpNotify.user.nobleInfo);
    }

    /**
     * Fills two builders: nickSs for the name and badge line, chatSs for the message bubble. There
     * are three exclusive paths, superHostMan, host and everything else, and each sets both texts
     * and returns. Padding, background, logo visibility and font padding are reset at the start
     * because a recycled holder may still carry the gold guard's wider right padding and visible
     * logo.
     */
    private void bindChat(RecyclerView.ViewHolder holder, NewDanmuSocketModel danmu) {
        FayanHolder holder2 = ((FayanHolder) holder);
        NewChatNotify chat = danmu.roomChatDown;
        NewUser user = chat.user;

        Spannable.Builder nickSs = new Spannable.Builder(context);
        Spannable.Builder chatSs = new Spannable.Builder(context);

        int defaultImageSize = DensityUtilsAliases.dpToPx(19);
        holder2.nickView.setIncludeFontPadding(false);
        holder2.contentView.setIncludeFontPadding(false);
        // Base padding is 8dp on every side; the gold guard path later widens the right side to
        // 32dp.
        holder2.contentView.setPadding(DensityUtilsAliases.dpToPx(8), DensityUtilsAliases.dpToPx(8), DensityUtilsAliases.dpToPx(8), DensityUtilsAliases.dpToPx(8));
        holder2.contentView.setBackgroundResource(R.drawable.module_live_room_danmu_fayan);
        holder2.shLogoImage.setVisibility(View.GONE);
        // The avatar falls back to img_default_avatar while loading or when the load fails.
        ImageLoaders.loadImage(context, user.portrait, R.drawable.img_default_avatar, holder2.avatarImage);

        // The superHostMan path shows a plain name, a newline, then the captain icon, plus the
        // colored text. It never calls bindChatLongClick, so contentView keeps whatever click
        // listeners an earlier bind left on it.
        if (danmu.superHostMan()) {
            appendNewUserName(user, nickSs);
            holder2.contentView.setBackgroundResource(R.drawable.module_live_room_danmu_fayan_chaoguan);
            nickSs.appendImageWithHeight(DensityUtilsAliases.dpToPx(19),
                    ContextCompat.getDrawable(context, captainRoleIcon));
            appendTextColor(chatSs, chat);
            holder2.nickView.setText(nickSs.build());
            holder2.contentView.setText(chatSs.build());
            return;
        } else {
            // The default image height applies only to the host and normal paths.
            nickSs.setImageHeight(defaultImageSize);
            if (danmu.host()) {
                holder2.contentView.setBackgroundResource(R.drawable.module_live_room_danmu_fayan_anchor);
                // The anchor icon is appended before the name, so it sits on the same line in
                // front of it; the name then ends with a newline.
                nickSs.appendImageWithHeight(DensityUtilsAliases.dpToPx(19),
                        ContextCompat.getDrawable(context, anchorRoleIcon), view -> onChatHostClick(chat, view));
                bindChatLongClick(holder2, chat);
                appendNickName(chat, user, nickSs);
                appendTextColor(chatSs, chat);
                holder2.nickView.setText(nickSs.build());
                holder2.contentView.setText(chatSs.build());
                return;
            } else {
                // The name ends with a newline, so every badge appended after it starts on the
                // second line of nickView.
                appendNickName(chat, user, nickSs);

                if (danmu.hostMan()) {
                    nickSs.appendImageWithHeight(DensityUtilsAliases.dpToPx(19),
                            ContextCompat.getDrawable(context, fanRoleIcon), view -> onChatManagerClick(chat, view));
                    nickSs.appendText(" ");
                }

                if (hasNobleExt(chat.nobleman)) {
                    appendNobleBadge(nickSs, chat.nobleman.weight, chat.user.uid, chat.user.nickname);
                }

                if (user.paymentMedal == 1) {
                    appendFirstChargeImage(nickSs, holder2.nickView);
                }

                if (hasFansMedal(chat.user.honorName, chat.user.honorLevel)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(chat.user.honorOwid, chat.user.honorLevel);

                    if (fansMedalBean != null) {
                        // isFirst true makes the fans medal go through onFansMedalClick, which
                        // needs a ClickSpanTextView, instead of posting directly.
                        appendFansMedal(nickSs, holder2.nickView, chat.user.honorName, chat.user.honorLevel, chat.user.honorOwIsGray, fansMedalBean, true, chat.user.uid, chat.user.nickname);
                    }
                }

                // The gold guard gets its own background, the visible logo image, and 32dp right
                // padding, which leaves room for that logo.
                if (danmu.golden_guard()) {
                    holder2.contentView.setPadding(DensityUtilsAliases.dpToPx(8), DensityUtilsAliases.dpToPx(8), DensityUtilsAliases.dpToPx(32), DensityUtilsAliases.dpToPx(8));
                    holder2.contentView.setBackgroundResource(R.drawable.module_live_room_danmu_gold_fayan);
                    holder2.shLogoImage.setVisibility(View.VISIBLE);
                    nickSs.appendClickableImage(ContextCompat.getDrawable(context, goldMedalIcon),
                            view -> onChatGoldGuardClick(chat, view));

                    nickSs.appendText(" ");
                    List<Integer> badgeList = mergeBadgeLists(chat.user.guardList, chat.medalList);
                    // isFirst true routes badge taps through onBadgeClick, which requires a
                    // ClickSpanTextView and suppresses its next click.
                    appendBadgeIcons(nickSs, ((FayanHolder)holder).nickView, badgeList, defaultImageSize, true, chat.user.uid, chat.user.nickname, chat.nobleman);

                    nickSs.appendClickableUserLevel(new LevelBadgeSpan(context, chat.user.level, holder2.nickView), view -> onChatGoldLevelClick(chat, view));
                    nickSs.appendText(" ");

                    // A reply is a non-empty toUsers whose first element is non-null. When a
                    // logged-in user is the target or the sender, the @-mention uses type 1 and
                    // the guard text color; other replies go through appendReplyTarget.
                    // Non-replies use barrageColor if non-zero, else the guard text color.
                    if (chat.toUsers != null && chat.toUsers.size() != 0 && chat.toUsers.get(0) != null) {
                        if (UserInfoCache.isLoggedIn()) {
                            // Compares the target's uid, unboxed to int, and the sender's uid with
                            // the logged-in user's uid.
                            if (chat.toUsers.get(0).uid.intValue() == UserInfoCache.getUid() || chat.user.uid == UserInfoCache.getUid()) {
                                appendAtMention(chat.toUsers.get(0), chat.txt, chatSs, 1, ContextCompat.getColor(context, R.color.shouhu_fayan));
                            } else {
                                appendReplyTarget(chat, chatSs);
                            }
                        } else {
                            appendReplyTarget(chat, chatSs);
                        }
                    } else {
                        if (chat.barrageColor != 0) {
                            chatSs.appendColoredText(chat.txt, Color.parseColor("#" + ColorUtil.toHexString(chat.barrageColor)));
                        } else {
                            chatSs.appendColorResText(chat.txt, R.color.shouhu_fayan);
                        }
                    }
                } else if (danmu.silver_guard()) {
                    nickSs.appendClickableImage(ContextCompat.getDrawable(context, silverMedalIcon),
                            view -> onChatSilverGuardClick(chat, view));
                    nickSs.appendText(" ");
                    List<Integer> badgeList = mergeBadgeLists(chat.user.guardList, chat.medalList);
                    appendBadgeIcons(nickSs, ((FayanHolder)holder).nickView, badgeList, defaultImageSize, true, chat.user.uid, chat.user.nickname, chat.nobleman);

                    // Silver and plain chats share appendChatBody, and differ only in the silver
                    // icon and its click handler.
                    appendChatBody(holder2, chat, nickSs, chatSs);

                    holder2.shLogoImage.setVisibility(View.GONE);
                } else {
                    List<Integer> badgeList = mergeBadgeLists(chat.user.guardList, chat.medalList);
                    appendBadgeIcons(nickSs, ((FayanHolder)holder).nickView, badgeList, defaultImageSize, true, chat.user.uid, chat.user.nickname, chat.nobleman);


                    appendChatBody(holder2, chat, nickSs, chatSs);

                    holder2.shLogoImage.setVisibility(View.GONE);
                }
                // Runs for the host and normal paths, after the text is built, and replaces the
                // long-click and click listeners left from any earlier bind.
                bindChatLongClick(holder2, chat);

                holder2.nickView.setText(nickSs.build());
                holder2.contentView.setText(chatSs.build());
                return;
            }
        }
    }

    /**
     * The chat icon and level handlers all act only for ClickSpanTextView clicks and pass the
     * chat's nobleman as noble info.
     */
    final void onChatHostClick(NewChatNotify chatNotify, View view) {
        onUserClickViewWithExt(view, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman);
    }

    final void onChatManagerClick(NewChatNotify chatNotify, View view) {
        onUserClickViewWithExt(view, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman);
    }

    final void onChatGoldGuardClick(NewChatNotify chatNotify, View view) {
        onUserClickViewWithExt(view, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman);
    }

    final void onChatGoldLevelClick(NewChatNotify chatNotify, View view) {
        onUserClickViewWithExt(view, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman);
    }

    final void onChatSilverGuardClick(NewChatNotify chatNotify, View view) {
        onUserClickViewWithExt(view, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman);
    }

    /**
     * Mentions for uninvolved viewers: a non-zero barrageColor gives type 3 with that color, and
     * otherwise type 2 with the default color. appendAtMention only tells type 1 apart from the
     * others, so types 2 and 3 give the name the same color.
     */
    private void appendReplyTarget(NewChatNotify chat, Spannable.Builder chatSs) {
        if (chat.barrageColor != 0) {
            appendAtMention(chat.toUsers.get(0), chat.txt, chatSs, 3, chat.barrageColor);
        } else {
            appendAtMention(chat.toUsers.get(0), chat.txt, chatSs, 2, 0);
        }
    }

    /**
     * Appends a clickable level and a space to nickSs, then writes the message to chatSs. Replies
     * become an @-mention of type 1 when the logged-in user is sender or target, and of type 2
     * otherwise, always in the default text color. Plain messages go through appendTextColor.
     */
    private void appendChatBody(FayanHolder holder2, NewChatNotify chat, Spannable.Builder nickSs, Spannable.Builder chatSs) {
        nickSs.appendClickableUserLevel(new LevelBadgeSpan(context, chat.user.level, holder2.contentView), view -> onChatUserLevelClick(chat, view));

        nickSs.appendText(" ");

        if (chat.toUsers != null && chat.toUsers.size() != 0 && chat.toUsers.get(0) != null) {
            if (UserInfoCache.isLoggedIn()) {

                if (chat.toUsers.get(0).uid.intValue() == UserInfoCache.getUid() || chat.user.uid == UserInfoCache.getUid()) {
                    appendAtMention(chat.toUsers.get(0), chat.txt, chatSs, 1, 0);
                } else {
                    appendAtMention(chat.toUsers.get(0), chat.txt, chatSs, 2, 0);
                }
            } else {
                appendAtMention(chat.toUsers.get(0), chat.txt, chatSs, 2, 0);
            }

        } else {
            appendTextColor(chatSs, chat);
        }
    }

    final void onChatUserLevelClick(NewChatNotify chat, View view) {
        onUserClickViewWithExt(view, chat.user.uid, chat.user.nickname, chat.nobleman);
    }

    @SuppressLint("ResourceAsColor")
    private void appendAtMention(User user, String msg, Spannable.Builder ssb, int type, int barrageColor) {
        try {
            int hexColor = ContextCompat.getColor(context, R.color.normal_fayan);
            // A non-zero barrageColor replaces the default normal_fayan text color.
            if (barrageColor != 0) {
                hexColor = Color.parseColor("#" + ColorUtil.toHexString(barrageColor));
            }

            String name = stripLineBreaks(user.nickname);
            String[] split = msg.split(Pattern.quote(name), -1);
            ssb.appendColorResText("@" + name, type == 1 ? R.color.at_author : R.color.fayan_author);
            // If the nickname does not occur in msg, the whole msg follows "@name".
            ssb.appendColoredText(split.length > 1 ? split[1] : msg, hexColor);
        } catch (Exception e) {
            // Any failure is logged and swallowed, so chatSs keeps whatever was appended before
            // the exception.
            Logger.logException(e);
        }
    }

    /**
     * Appends the sender's name as a clickable span, colored by nickColor, then colorAccent for
     * the current user, then fayan_author. It ends with a newline so later badges start a new
     * line.
     */
    private void appendNickName(NewChatNotify chat, NewUser user, Spannable.Builder nickSs) {
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            nickSs.appendColoredClickableText(name, Color.parseColor("#" + user.nickColor), view -> onChatColoredNameClick(chat, view));
        } else {
            if (UserInfoCache.getCurrentUser().uid == chat.user.uid) {
                nickSs.appendColorResClickableText(name, R.color.colorAccent, view -> onChatSelfNameClick(chat, view));
            } else {
                nickSs.appendColorResClickableText(name, R.color.fayan_author, view -> onChatNameClick(chat, view));
            }
        }
        nickSs.appendText("\n");
    }

    /**
     * The three chat-name handlers behave the same and act only for ClickSpanTextView clicks.
     */
    final void onChatColoredNameClick(NewChatNotify chat, View view) {
        onUserClickViewWithExt(view, chat.user.uid, chat.user.nickname, chat.nobleman);
    }

    final void onChatSelfNameClick(NewChatNotify chat, View view) {
        onUserClickViewWithExt(view, chat.user.uid, chat.user.nickname, chat.nobleman);
    }

    final void onChatNameClick(NewChatNotify chat, View view) {
        onUserClickViewWithExt(view, chat.user.uid, chat.user.nickname, chat.nobleman);
    }

    /**
     * Non-clickable twin of appendNickName, used only by the superHostMan path, with the same
     * color precedence and trailing newline.
     */
    private void appendNewUserName(NewUser user, Spannable.Builder nickSs) {
        String name = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            nickSs.appendColoredText(name, Color.parseColor("#" + user.nickColor));
        } else {
            if (UserInfoCache.getCurrentUser().uid == user.uid) {
                nickSs.appendColorResText(name, R.color.colorAccent);
            } else {
                nickSs.appendColorResText(name, R.color.fayan_author);
            }
        }
        nickSs.appendText("\n");
    }

    /**
     * A long-press always broadcasts the message text. A short tap broadcasts the sender only when
     * the sender is not the logged-in user; for the user's own messages the listener is set to
     * null so a recycled view drops an earlier target.
     */
    private void bindChatLongClick(FayanHolder holder2, NewChatNotify chat) {
        holder2.contentView.setOnLongClickListener(view -> onChatLongClickContent(chat, view));

        if (chat.user.uid != UserInfoCache.getUid()) {
            holder2.contentView.setOnClickListener(view -> broadcastChatUserClick(chat, view));
        } else {
            holder2.contentView.setOnClickListener(null);
        }
    }


    /**
     * Sends the chat text as long_up_keyboard in a BROAD_LONG_CLICK_CONTENT intent. Returning true
     * marks the long-press as consumed, as View.OnLongClickListener requires.
     */
    static final boolean onChatLongClickContent(NewChatNotify chat, View view) {

        Intent intent = new Intent("BROAD_LONG_CLICK_CONTENT");
        intent.putExtra("long_up_keyboard", chat.txt);
        BroadcastHelper.sendIntent(intent);

        return true;
    }

    /**
     * Sends the sender's NewUser under click_up_keyboard with no self-check of its own;
     * bindChatLongClick only installs it for other users.
     */
    static final void broadcastChatUserClick(NewChatNotify chat, View view) {
        Intent intent = new Intent("BROAD_CLICK_NAME");
        intent.putExtra("click_up_keyboard", chat.user);
        BroadcastHelper.sendIntent(intent);
    }

    /**
     * Delegates the noble test to ProtocolUtil.isNoble; the binds call it before reading
     * nobleInfo.weight.
     */
    private boolean hasNobleExt(NoblemanExt nobleman) {
        return ProtocolUtil.isNoble(nobleman);
    }

    /**
     * Looks up the medal drawable for the noble weight with the flag false, and appends it as a
     * clickable image followed by a space. Its click uses onUserClickView, which posts no noble
     * info.
     */
    private void appendNobleBadge(Spannable.Builder ssb, Integer weight, int uid, String nickname) {
        int resId = NobleResources.getMedalResId(weight, false);
        ssb.appendClickableImage(ContextCompat.getDrawable(context, resId), view -> onNobleBadgeClick(uid, nickname, view));
        ssb.appendText(" ");
    }

    /**
     * Acts only for ClickSpanTextView clicks.
     */
    final void onNobleBadgeClick(int uid, String name, View view) {
        onUserClickView(view, uid, name);
    }

    /**
     * The image URL comes from the first_charge_img_url preference and defaults to an empty
     * string. The drawable is 39dp wide and 19dp high, and the TextView is its callback so it
     * redraws when the image arrives.
     */
    private void appendFirstChargeImage(Spannable.Builder ssb, TextView textView) {
        int defaultDimension = DensityUtilsAliases.dpToPx(19);
        int wraperDimension = DensityUtilsAliases.dpToPx(39);
        String imageUrl = PreferenceHelper.getInstance().getString("first_charge_img_url", "");
        GlideFallbackDrawable chatImage = new GlideFallbackDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(imageUrl)), wraperDimension, defaultDimension);
        chatImage.setCallback(textView);
        ssb.appendImageWithHeight(defaultDimension, chatImage);
        ssb.appendText(" ");
    }

    /**
     * Needs a non-empty name and a non-null, non-zero level. Examples: ("A", 0) and ("A", null)
     * give false, and ("", 3) gives false.
     */
    private boolean hasFansMedal(String name, Integer level) {
        return !TextUtils.isEmpty(name) && level != null && level != 0;
    }

    /**
     * Every caller checks hasFansMedal first, so the Integer level passed in is never null when
     * unboxed. isFirst picks the click path: onFansMedalClick needs a ClickSpanTextView and
     * suppresses its next click, while onUserIdClick posts directly.
     */
    private void appendFansMedal(Spannable.Builder ssb, TextView textView, String name, int level, boolean isGray, FansMedalBean fansMedalBean, boolean isFirst, int uid, String nickname) {
        int defaultDimension = DensityUtilsAliases.dpToPxInt(19);
        FansMedalSpan fansMedalSpan = new FansMedalSpan(context, name, level, isGray, fansMedalBean, textView, defaultDimension);
        if (isFirst) {
            ssb.appendClickableIconSpan(fansMedalSpan, view -> onFansMedalClick(uid, nickname, view));
        } else {
            ssb.appendClickableIconSpan(fansMedalSpan, view -> onUserIdClick(uid, nickname, view));
        }
        ssb.appendText(" ");
    }

    /**
     * Goes through the ClickSpanTextView check in onUserClickView.
     */
    final void onFansMedalClick(int uid, String nickname, View view) {
        onUserClickView(view, uid, nickname);
    }

    /**
     * Posts the event without checking the view class.
     */
    final void onUserIdClick(int uid, String nickname, View view) {
        postUserEvent(uid, nickname);
    }

    /**
     * recycleBadgeSpans runs before the early returns, so it happens on every call, whether or not
     * a badge is added. A positive noType adds a BadgeSpan sized 47.33 by 14.67 dp, showing the
     * user's number, or an empty string when that number is null, and records it in spans.
     */
    private void appendNoTypeSpan(Spannable.Builder ssb, TextView textView, RoomJoinNotify model) {
        recycleBadgeSpans(textView);

        if (model.user == null) {
            return;
        }
        if (model.user.noType == null || model.user.noType <= 0) {
            return;
        }
        BadgeSpan badgeSpan = new BadgeSpan(context, toStringOrEmpty(model.user.no), model.user.noType, textView, DensityUtils.dpToPx(47.33f), DensityUtils.dpToPx(14.67f));
        ssb.appendLevelBadge(badgeSpan);
        spans.add(badgeSpan);
    }

    /**
     * Does nothing for a null or non-positive rank, or when the mapper returns -1 for it.
     * Otherwise the mapped drawable is scaled to the default image size against the TextView and
     * appended with no trailing space.
     */
    private void appendRankIcon(Spannable.Builder ssb, int defaultImageSize, TextView textView, Integer rank) {
        if (rank == null) return;
        if (rank > 0 && ssb != null) {
            if (BadgeDrawableMapper.getBadgeDmuDrawable(rank) != -1) {
                Drawable icon = ImageBindings.getScaledDrawable(BadgeDrawableMapper.getBadgeDmuDrawable(rank), defaultImageSize, 0, 0, textView, false);
                if (icon != null) {
                    ssb.appendImage(icon);
                }
            }
        }
    }

    /**
     * Adds the welcome string only for a positive noType. noType 5 also puts the gold gradient on
     * the whole TextView paint and uses color_valuable, and every other positive value uses white.
     */
    private void appendWelcomeValuable(Spannable.Builder ssb, TextView mTextView, RoomJoinNotify model) {
        if (model == null) {
            return;
        }
        if (model.user == null) {
            return;
        }
        if (model.user.noType == null || model.user.noType <= 0) {
            return;
        }
        if (model.user.noType == 5) {
            applyGoldGradient(mTextView);
            ssb.appendColorResText(context.getString(R.string.welcome_valuable), R.color.color_valuable);
        } else {
            ssb.appendColorResText(context.getString(R.string.welcome_valuable), R.color.white);
        }
    }

    /**
     * Builds a vertical gradient between two fixed colors, from (width/2, height/2) to (width/2,
     * width), using integer division and mirrored tiling. Example: width 600 and height 60 give a
     * line from (300, 30) to (300, 600). It reads the view's current size, which is 0 before the
     * first layout.
     */
    private void applyGoldGradient(TextView mTextView) {

        LinearGradient gradient = new LinearGradient(mTextView.getWidth() / 2, mTextView.getHeight() / 2, mTextView.getWidth() / 2, mTextView.getWidth(),
                Color.parseColor("#d99920"), Color.parseColor("#ffed7a"), Shader.TileMode.MIRROR);
        TextPaint textpaint = mTextView.getPaint();
        textpaint.setShader(gradient);
    }

    /**
     * Null maps to an empty string; other values use Integer.toString.
     */
    private String toStringOrEmpty(Integer value) {
        return value == null ? "" : value.toString();
    }

    /**
     * Accepts a null user or roomAttr and passes null for the matching list.
     */
    private List<Integer> collectUserBadges(User user, RoomAttr roomAttr) {
        return mergeBadgeLists(user != null ? user.guardList : null,
                roomAttr != null ? roomAttr.medalList : null);
    }

    /**
     * Returns a new list, never null: guard badges first, then medal badges, with duplicates kept.
     * Example: [7] and [7, 9] give [7, 7, 9]. A failure while copying is logged, and the partly
     * filled list is returned.
     */
    private List<Integer> mergeBadgeLists(List<Integer> guardBadges,
                                          List<Integer> medalBadges) {
        List<Integer> badgeList = new ArrayList<>();
        try {
            if (guardBadges != null && !guardBadges.isEmpty()) {
                badgeList.addAll(guardBadges);
            }
            if (medalBadges != null && !medalBadges.isEmpty()) {
                badgeList.addAll(medalBadges);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return badgeList;
    }

    /**
     * For each non-null id, looks up its picture URL and image size in MedalConfigCache, and skips
     * the id when either is absent. The badge is scaled to the given height with width =
     * imageWidth * size / imageHeight in integer math; for example, 120x40 at size 57 gives 171.
     * isFirst picks the click handler.
     */
    private void appendBadgeIcons(Spannable.Builder ssb, TextView textView, List<Integer> badges,
                                  int size, boolean isFirst, int uid, String nickname,
                                  NoblemanExt noblemanExt) {
        if (badges == null) {
            return;
        }
        if (badges.isEmpty()) {
            return;
        }
        for (Integer badgeId : badges) {
            if (badgeId == null) {
                continue;
            }
            String badgeKey = String.valueOf(badgeId);
            String localIconUrl = MedalConfigCache.getInstance().getPicUrl(badgeKey);
            if (TextUtils.isEmpty(localIconUrl)) {
                continue;
            }

            MedalConfigCache.MedalImageSize imageSize = MedalConfigCache.getInstance().getImageSize(localIconUrl);
            if (imageSize == null) {
                continue;
            }

            String resolvedUrl = UrlHelper.resolveImageUrl(localIconUrl);
            Drawable badgeDrawable;
            // URLs ending in .gif go through HtmlImageCallback; every other URL gets a
            // GlideTextDrawable that redraws through the TextView callback.
            if (resolvedUrl.endsWith(".gif")) {
                badgeDrawable = loadGifDrawable(resolvedUrl, textView, imageSize.width * size / imageSize.height, size);
            } else {
                GlideTextDrawable textDrawable = new GlideTextDrawable(context,
                        Uri.parse(resolvedUrl),
                        imageSize.width * size / imageSize.height,
                        size);
                textDrawable.setCallback(textView);
                badgeDrawable = textDrawable;
            }
            if (badgeDrawable != null) {
                if (isFirst) {
                    ssb.appendClickableImage(badgeDrawable, view -> onBadgeClick(uid, nickname, noblemanExt, view));
                } else {
                    ssb.appendClickableImage(badgeDrawable, view -> onBadgeNameClick(uid, nickname, noblemanExt, view));
                }
            }
            // The space is appended for every id that got this far, even when no drawable was
            // produced.
            ssb.appendText(" ");
        }
    }

    /**
     * Requires a ClickSpanTextView before posting, as used for the first-line chat badges.
     */
    final void onBadgeClick(int uid, String nickname, NoblemanExt noblemanExt, View view) {
        onUserClickViewWithExt(view, uid, nickname, noblemanExt);
    }

    /**
     * Posts directly, for badges in the single-line rows.
     */
    final void onBadgeNameClick(int uid, String name, NoblemanExt noblemanExt, View view) {
        postUserEventWithExt(uid, name, noblemanExt);
    }

    /**
     * Maps noType 1, 2, 3 and 5 to four row background drawables. Null, non-positive, 4, or any
     * value above 5 returns 0, which callers treat as no background change.
     */
    @DrawableRes
    private int getNoTypeBackground(RoomJoinNotify model) {

        if (model == null) {
            return 0;
        }
        if (model.user == null) {
            return 0;
        }
        if (model.user.noType == null || model.user.noType <= 0) {
            return 0;
        }


        int level = model.user.noType;

        switch (level) {
            case 1:
                return R.drawable.rect_jingpin_back_shape;
            case 2:
                return R.drawable.rect_rich_back_shape;
            case 3:
                return R.drawable.rect_honor_back_shape;
            case 5:
                return R.drawable.rect_mad_back_shape;
            default:
                return 0;
        }
    }

    /**
     * Delegates to HtmlImageCallback.getDrawable with the target TextView and scaled size; the
     * caller handles a null result.
     */
    private Drawable loadGifDrawable(String resolvedUrl, TextView textView, int width, int size) {
        return new HtmlImageCallback(textView, width, size).getDrawable(resolvedUrl);
    }

    /**
     * Posts the event and tracks the click with no view check; nickname line breaks are stripped
     * first.
     */
    private void postUserEvent(int uid, String nickname) {
        EventBus.getDefault().post(new DanmuStyleEvent(uid, stripLineBreaks(nickname)));
        trackClick(uid);
    }

    /**
     * Same as postUserEvent, but also carries the noble info in the event.
     */
    private void postUserEventWithExt(int uid, String nickname, NoblemanExt noblemanExt) {
        EventBus.getDefault().post(new DanmuStyleEvent(uid, stripLineBreaks(nickname), noblemanExt));
        trackClick(uid);
    }

    /**
     * Ignores clicks from any view other than ClickSpanTextView. Otherwise it calls
     * suppressNextClick, then posts and tracks like postUserEvent.
     */
    private void onUserClickView(View view, int uid, String nickname) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).suppressNextClick();
            EventBus.getDefault().post(new DanmuStyleEvent(uid, stripLineBreaks(nickname)));
            trackClick(uid);
        }
    }

    /**
     * Same gate as onUserClickView, and also passes the noble info.
     */
    private void onUserClickViewWithExt(View view, int uid, String nickname, NoblemanExt noblemanExt) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).suppressNextClick();
            EventBus.getDefault().post(new DanmuStyleEvent(uid, stripLineBreaks(nickname), noblemanExt));
            trackClick(uid);
        }
    }

    /**
     * Records a fixed analytics event id whose event name is set to the clicked uid.
     */
    private void trackClick(final int id) {
        AnalyticsClient.getInstance().trackEvent(3923, evt -> setEventName(id, evt));
    }

    /**
     * Sets evtname to the uid as a decimal string and returns the same model. Example: uid 1234
     * gives "1234".
     */
    static final LogEventModel setEventName(final int id, LogEventModel evt) {
        evt.evtname = id + "";
        return evt;
    }

    /**
     * Null or empty names give "". Otherwise every carriage return and line feed is removed, with
     * a "\r\n" pair matched as one unit. Example: "Al\r\nice" becomes "Alice".
     */
    private String stripLineBreaks(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return "";
        } else {
            return nickname.replaceAll("(\r\n|\r|\n|\n\r)", "");
        }
    }



    /**
     * Chat row holder with avatar, name line, message bubble and the gold guard logo. Both text
     * views get DebouncedLinkMovementMethod so their clickable spans receive taps. bindChat casts
     * to this class for danmu types 1 and 16.
     */
    class FayanHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        ClickSpanTextView nickView;
        ClickSpanTextView contentView;
        ImageView shLogoImage;

        FayanHolder(View itemView) {
            super(itemView);
            avatarImage = ViewFinder.findViewCached(itemView, R.id.iv_user);
            nickView = ViewFinder.findViewCached(itemView, R.id.tv_fayan_nick);
            contentView = ViewFinder.findViewCached(itemView, R.id.fayan_text);
            shLogoImage = ViewFinder.findViewCached(itemView, R.id.sh_logo);
            nickView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            contentView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            // setTextDirection exists only from API 17, so the left-to-right direction is applied
            // only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                contentView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for like rows; the movement method lets the clickable name span respond alongside the
     * whole-row listener.
     */
    class LikeHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;

        LikeHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.like_text);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for level-up rows, set up the same way as LikeHolder with its own view id.
     */
    class LevelUpHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;

        LevelUpHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.level_up_text);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Plain TextView with no movement method set; taps on the row go to the whole-view listener
     * set in bindGuardJoin.
     */
    class GuardJoinHolder extends RecyclerView.ViewHolder {
        TextView textView;

        GuardJoinHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.join_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * The view that carries the per-rank background and the optional gradient shader set in
     * bindValuableJoin.
     */
    class ValuableHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ValuableHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.txt_valuable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Besides the text, holds the noble background and medal images that bindNobleJoin fills from
     * the noble weight.
     */
    private class NobleJoinHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout rootLayout;
        ImageView nobleBgImage;//贵族入场背景图
        ImageView nobleMedalImage;//贵族入场勋章图

        NobleJoinHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.join_tx);
            rootLayout = ViewFinder.findViewCached(itemView, R.id.join_rl);
            nobleBgImage = ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_bg);
            nobleMedalImage = ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_medal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for noble open rows; bindNobleOpen sets its text and whole-row click listener.
     */
    private class NobleOpenHolder extends RecyclerView.ViewHolder {
        TextView textView;

        NobleOpenHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.join_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Declares its view as ClickSpanTextView, so the system notice link handler passes its
     * instanceof check, and installs the movement method for the link span.
     */
    class SystemLinkHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;

        SystemLinkHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.system_tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Uses the same layout and id as SystemLinkHolder, with the field typed as TextView. The link
     * handler in bindNotice checks the view's runtime class, not this declared type.
     */
    class SystemTextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        SystemTextHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.system_tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for share rows; bindShare sets its text and row click listener.
     */
    class ShareHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ShareHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for the regular join rows bound by bindJoinRoom; no movement method is set.
     */
    class JoinHolder extends RecyclerView.ViewHolder {
        TextView textView;

        JoinHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * The movement method lets the clickable name and description spans in bindGiftEffect receive
     * taps.
     */
    class GiftEffectHolder extends RecyclerView.ViewHolder {
        TextView textView;

        GiftEffectHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for manager rows, with the item_live_system view declared as a plain TextView.
     */
    class ManagerHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ManagerHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.system_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for follow rows; bindFollow sets its text and row click listener.
     */
    class FollowHolder extends RecyclerView.ViewHolder {
        TextView textView;

        FollowHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for room status rows, whose text is a plain fixed string.
     */
    class RoomStatusHolder extends RecyclerView.ViewHolder {
        TextView textView;

        RoomStatusHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for rows built by bindGift, with no movement method.
     */
    class GiftHolder extends RecyclerView.ViewHolder {
        TextView textView;

        GiftHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for the congratulation rows built by bindCongratulation; no listener is ever set on
     * it.
     */
    class ChatHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ChatHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * The movement method lets the clickable level and name spans of global message entries
     * respond.
     */
    class TxLinkHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TxLinkHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for challenge bet rows. Its TextView also carries the danmu tag that the image
     * callbacks compare against.
     */
    class TxHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TxHolder(View itemView) {
            super(itemView);
            textView = ViewFinder.findViewCached(itemView, R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holds only the inflated view; onBindViewHolder binds nothing for the types that reach it.
     */
    class OtherHolder extends RecyclerView.ViewHolder {
        OtherHolder(View itemView) {
            super(itemView);
        }
    }
}
