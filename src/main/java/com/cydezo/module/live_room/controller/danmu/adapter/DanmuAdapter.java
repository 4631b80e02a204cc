/*
 * Renders the live-room message list: each NewDanmuSocketModel becomes one RecyclerView row of
 * styled text built with Spannable.Builder. The message's danmuType number picks both the holder
 * class in onCreateViewHolder and the bind method in onBindViewHolder. Each bind method casts the
 * holder to the class created for that same number, so the view type and danmuType must agree.
 * Bind methods chain shared helpers that append role icons, noble and fan medals, guard icons, a
 * level badge and a coloured nickname, then set the text and click listeners. Clicks either post a
 * DanmuStyleEvent on EventBus and record an analytics event, or send a local broadcast. The
 * context, danmuList, spans and icon resource ids come from BaseDanmuAdapter.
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

import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.GambleTaskConfigListDtaModel;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.NewUser;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.widget.drawer.DrawerView;
import com.cydezo.lib.widget.ClickSpanTextView;
import com.cydezo.module_live_room.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.core.base.adapter.ViewFinder;
import com.cydezo.biz.core.event.DanmuStyleEvent;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.spannable.FansMedalConfigManager;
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
import com.cydezo.module.live_room.util.ActivityUtil;
import la.ixlevel.live.callback.UserInfoCache;
import org.greenrobot.eventbus.EventBus;
import skin.support.content.res.SkinCompatResources;
import tv.fennevel.analytics.AnalyticsClient;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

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

import tv.fennevel.analytics.LogEventModel;

/**
 * Binds live-room messages to rows; holds no fields of its own and relies on the base class for
 * the message list, the context, the list of badge spans and the role and medal icon ids.
 */
public class DanmuAdapter extends BaseDanmuAdapter {

    /**
     * Stores the context in the base class, where every bind method reads it for resources,
     * drawables and spans.
     */
    public DanmuAdapter(Context context) {
        super(context);
    }

    /**
     * Maps the view type number to a holder class and layout. Types 1 and 16 both get FayanHolder,
     * and 3 and 20 both get SystemLinkHolder. Many other types share item_tx or item_live_system
     * but still get distinct holder classes, because each bind method casts to one exact class.
     * Example: type 5 inflates item_tx into a GiftHolder, and bindGiftMessage then casts to
     * GiftHolder. Any number with no branch here gets an OtherHolder, which no bind method writes
     * to.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 1)
            return new FayanHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_fayan, viewGroup, false));
        if (i == 18)
            return new LikeHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_like, viewGroup, false));
        if (i == 17)
            return new LevelUpHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_level_up, viewGroup, false));
        if (i == 2)
            return new GuardJoinHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_come, viewGroup, false));
        // Type 1000 reuses item_tx but needs RoomJoinGuardHolder, because bindRoomJoinGuarded
        // casts to that class.
        if (i == 1000)
            return new RoomJoinGuardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        // Type 1200 uses its own layout, whose txt_valuable view later receives a noType
        // background and possibly a gradient shader.
        if (i == 1200)
            return new ValuableHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_valuable_come, viewGroup, false));
        // Type 14 is the only layout with extra ImageViews, which hold the noble entrance
        // background and medal.
        if (i == 14)
            return new NobleJoinHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_noble_join_room, viewGroup, false));
        if (i == 15)
            return new JoinTextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_noble_open, viewGroup, false));
        // Types 3 and 10 share item_live_system. Type 3 gets SystemLinkHolder, which casts the
        // view to ClickSpanTextView and installs the movement method. Type 10 gets
        // SystemTextHolder, which does neither.
        if (i == 3)
            return new SystemLinkHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_system, viewGroup, false));
        if (i == 10)
            return new SystemTextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_system, viewGroup, false));
        if (i == 4)
            return new TextHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        if (i == 5)
            return new GiftHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        if (i == 1001)
            return new ComeTextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        if (i == 6)
            return new ManagerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_system, viewGroup, false));
        if (i == 7)
            return new FollowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        if (i == 9)
            return new LiveStatusHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        if (i == 11)
            return new TxHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        if (i == 12)
            return new MovableTextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        if (i == 13)
            return new TextHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tx, viewGroup, false));
        // Type 16 is bound by bindChatMessage exactly like type 1, so it needs the same holder.
        if (i == 16)
            return new FayanHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_fayan, viewGroup, false));
        // Type 20 is bound by bindRedPacket, which casts to SystemLinkHolder.
        if (i == 20)
            return new SystemLinkHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_live_system, viewGroup, false));
        else
            return new OtherHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_other, viewGroup, false));
    }

    /**
     * Looks up the message for this position and dispatches on danmuType. Types 2, 1000 and 1200
     * also receive the position, because their bind methods read the level through
     * danmuList.get(position). Any exception from a bind method is caught here, including a wrong
     * holder cast, a null notify field or an unparsable colour string. When that happens, setText
     * is never reached and the recycled row keeps whatever it showed for its previous message.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Declared outside the try so that the catch block can report it. It stays 0 if getDanmu
        // itself throws before the type is read.
        int type = 0;
        try {
            NewDanmuSocketModel msg = getDanmu(i);
            type = msg.danmuType;
            switch (type) {
                case 1:
                    bindChatMessage(viewHolder, msg);
                    break;
                case 2:
                    bindGuardEnter(viewHolder, msg, i);
                    break;
                case 3:
                    bindSystemNotice(viewHolder, msg);
                    break;
                case 4:
                    bindShare(viewHolder, msg);
                    break;
                case 5:
                    bindGiftMessage(viewHolder, msg);
                    break;
                case 6:
                    bindManager(viewHolder, msg);
                    break;
                case 7:
                    bindFollow(viewHolder, msg);
                    break;
                case 9:
                    bindLiveStatus(viewHolder, msg);
                    break;
                case 10:
                    bindSystemMessage(viewHolder, msg);
                    break;
                case 11:
                    bindGift(viewHolder, msg);
                    break;
                case 12:
                    bindGlobalMessage(viewHolder, msg);
                    break;
                case 13:
                    bindChallengeBet(viewHolder, msg);
                    break;
                case 14:
                    bindRoomJoin(viewHolder, msg);
                    break;
                case 15:
                    bindNobleConfer(viewHolder, msg);
                    break;
                case 16:
                    bindChatMessage(viewHolder, msg);
                    break;
                case 17:
                    bindLevelUp(viewHolder, msg);
                    break;
                case 18:
                    bindZan(viewHolder, msg);
                    break;
                case 1000:
                    bindRoomJoinGuarded(viewHolder, msg, i);
                    break;
                case 1001:
                    bindGuardJoin(viewHolder, msg);
                    break;
                case 1200:
                    bindRoomJoinPlain(viewHolder, msg, i);
                    break;
                case 20:
                    bindRedPacket(viewHolder, msg);
                    break;
                // Types with no case, such as 8 or 19, leave the holder untouched. Their
                // OtherHolder rows stay as inflated.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the failure with event id 9033, a fixed description and a detail string
            // carrying the danmuType, plus the exception itself.
            ErrorReporter.getInstance().reportEventDetail(9033, "弹幕列表异常", "DanmuAdapter $ onBindViewHolder(): danmuType = " + type, e);
        }
    }

    /**
     * Colours the chat text by precedence: barrageColor, then color, then the normal_fayan
     * resource. A value of 0 counts as unset. Example: barrageColor 0 and color non-zero makes the
     * text use color. Both non-zero values are turned into text by ColorUtil.toHex, prefixed with
     * '#' and parsed. Color.parseColor throws IllegalArgumentException on text it cannot read, and
     * onBindViewHolder catches that.
     */
    private void appendBarrageText(Spannable.Builder builder, NewChatNotify msg) {
        if (msg.barrageColor != 0) {
            builder.appendColoredText(msg.txt, Color.parseColor("#" + ColorUtil.toHex(msg.barrageColor)));
        } else if (msg.color != 0) {
            builder.appendColoredText(msg.txt, Color.parseColor("#" + ColorUtil.toHex(msg.color)));
        } else {
            builder.appendColorResText(msg.txt, R.color.normal_fayan);
        }
    }

    /**
     * Placeholder holder for unknown view types; it looks up no child views.
     */
    class OtherHolder extends RecyclerView.ViewHolder {
        OtherHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Chat row holder. textView carries the spanned message, logoView is an image that only
     * gold-guard messages show, and bgLayout is the container whose background bindChatMessage
     * switches per guard state.
     */
    class FayanHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;
        ImageView logoView;
        RelativeLayout bgLayout;

        FayanHolder(View itemView) {
            super(itemView);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(itemView, R.id.fayan_text);
            logoView = (ImageView) ViewFinder.findViewCached(itemView, R.id.sh_logo);
            bgLayout = (RelativeLayout) ViewFinder.findViewCached(itemView, R.id.fayan_bg);
            // Installs the debounced link movement method, so touches on the text are routed to
            // the clickable spans that the bind methods append.
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            // Forces left-to-right text direction so that the badge, name, text order stays the
            // same for right-to-left locales or nicknames. The API level check is needed because
            // setTextDirection exists only from API 17.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 15 (noble purchase notices); plain TextView, no movement method.
     */
    private class JoinTextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        JoinTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.join_tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 17 level-up notices. It has the movement method because the nickname is a
     * clickable span.
     */
    class LevelUpHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;

        LevelUpHolder(View itemView) {
            super(itemView);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(itemView, R.id.level_up_text);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 18 like notices; it has the movement method for the clickable nickname span.
     */
    class LikeHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;

        LikeHolder(View itemView) {
            super(itemView);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(itemView, R.id.like_text);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 2 guard entrance messages. It is a plain TextView, so the whole row's click
     * listener is its only tap target.
     */
    class GuardJoinHolder extends RecyclerView.ViewHolder {
        TextView textView;

        GuardJoinHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.join_tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 14 noble entrances. bindRoomJoin fills the two ImageViews from the noble
     * weight and the TextView with the welcome line.
     */
    private class NobleJoinHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView nobleBgView;
        ImageView nobleMedalView;
        RelativeLayout joinLayout;

        NobleJoinHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findViewCached(itemView, R.id.join_rl);
            nobleBgView = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_bg);
            nobleMedalView = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_medal);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 1200. bindRoomJoinPlain sets this view's background and may set a shader on
     * its paint, so both must be reset on every bind.
     */
    class ValuableHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ValuableHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.txt_valuable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 13 challenge bets. Its TextView tag holds the ChallengeBet currently bound,
     * which the async image callbacks compare against.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TextHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 4 share notices.
     */
    class TextHolder2 extends RecyclerView.ViewHolder {
        TextView textView;

        TextHolder2(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 7 follow notices.
     */
    class FollowHolder extends RecyclerView.ViewHolder {
        TextView textView;

        FollowHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }


    /**
     * Holder for type 1001; bindGuardJoin never sets a click listener on it.
     */
    class ComeTextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ComeTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 1000. bindRoomJoinGuarded clears its background and either removes or sets
     * its click listener on every bind.
     */
    class RoomJoinGuardHolder extends RecyclerView.ViewHolder {
        TextView textView;

        RoomJoinGuardHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 10 system messages.
     */
    class SystemTextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        SystemTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.system_tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for types 3 and 20. The view is cast to ClickSpanTextView, which onDanmuClick and the
     * span click helpers check for with instanceof.
     */
    class SystemLinkHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;

        SystemLinkHolder(View itemView) {
            super(itemView);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(itemView, R.id.system_tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 5 gift messages. The movement method makes the nickname and gift description
     * spans tappable.
     */
    class GiftHolder extends RecyclerView.ViewHolder {
        TextView textView;

        GiftHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 11 guard purchase messages.
     */
    class TxHolder extends RecyclerView.ViewHolder {
        TextView textView;

        TxHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 6 manager notices; it reads the system_tx view of item_live_system.
     */
    class ManagerHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ManagerHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.system_tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 9 live status notices, which are set as plain strings.
     */
    class LiveStatusHolder extends RecyclerView.ViewHolder {
        TextView textView;

        LiveStatusHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.tx);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for type 12 global messages. It has the movement method because bindGlobalMessage
     * appends clickable level badges and names.
     */
    class MovableTextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        MovableTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * 红包消息
     */
    private void bindRedPacket(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        // Reads content as [level, name] and builds: space, level badge, "name:" and a fixed
        // label. It needs at least two entries; a shorter array throws, and onBindViewHolder
        // catches that.
        String[] values = msg.content;
        Spannable.Builder builder = new Spannable.Builder(context);
        // A leading space comes before the level badge.
        builder.appendText(" ");
        builder.setImageHeight(DensityUtilsAliases.dp2px(19f));

        // content[0] must be a decimal integer. Example: "12" gives a level-12 badge, while a
        // non-numeric value throws NumberFormatException and this row is left unchanged.
        builder.appendUserLevel(new LevelBadgeSpan(
                context,
                Integer.parseInt(values[0]),
                ((SystemLinkHolder) holder).textView)
        );

        builder.appendText(" ");

        // The sender name gets a trailing colon and the danmu_common_name colour. The fixed label
        // that follows uses rank_title_selected.
        builder.appendColorResText(values[1] + ":", R.color.danmu_common_name);

        builder.appendColorResText(" 发送了一个红包", R.color.rank_title_selected);

        ((SystemLinkHolder) holder).textView.setText(builder.build());

    }

    /**
     * Builds a challenge-bet row in two phases. The task's image is requested first, and the text
     * is built only when the load succeeds or fails, so the row keeps its previous content until
     * then. Both callbacks share one builder created here, and both build the same prefix: fan
     * medal, guard icons, level and coloured name. They differ in the suffix. Success shows the
     * task name, the loaded bitmap and the combo count. Failure shows the task name and the amount
     * with no image.
     */
    private void bindChallengeBet(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {

        ChallengeBet challengeBet = msg.mChallengeBet;
        User user = challengeBet.user;
        // A null taskId becomes 0 before the lookup, so the unboxing cannot throw.
        int taskId = challengeBet.taskId != null ? challengeBet.taskId : 0;
        // The task config supplies both the image URL loaded below and the name shown in the text.
        GambleTaskConfigListDtaModel model = GambleTaskConfigHolder.getInstance().getTaskById(taskId);

        final Spannable.Builder builder = new Spannable.Builder(context);
        ((TextHolder) holder).textView.setTag(challengeBet);
        // The holder's tag was set to this ChallengeBet just before the load. If the holder is
        // recycled for another message before the load ends, the tag changes and the callbacks
        // drop their result.
        ImageLoaders.loadBitmap(context, model.image, new ImageCallback<Bitmap>() {
            @Override
            public void onSuccess(Bitmap result) {
                // The text is built and set inside ThreadUtils.runOnUiThread, because TextView
                // updates must happen on the main thread.
                ThreadUtils.runOnUiThread(() -> appendChallengeWithBitmap(
                        builder,
                        challengeBet,
                        holder,
                        user,
                        model,
                        result));
            }

            // Success path: appends the shared prefix, a fixed label, the task name in
            // rank_title_selected, the loaded bitmap wrapped in SafeBitmapDrawable and the combo,
            // then sets the row's click listener.
            final void appendChallengeWithBitmap(Spannable.Builder builder,
                                                 ChallengeBet challengeBet,
                                                 RecyclerView.ViewHolder holder,
                                                 User user,
                                                 GambleTaskConfigListDtaModel model,
                                                 Bitmap result) {
                // Compares by reference, not equals: only the exact ChallengeBet bound last may
                // write to this view.
                if (((TextHolder) holder).textView.getTag() != challengeBet) return;
                // 19dp becomes the height of every image span appended from here on.
                int size = DensityUtilsAliases.dp2px(19f);
                builder.setImageHeight(size);

                // The fan medal needs a non-empty honour name, a non-zero honour level and a
                // FansMedalBean found for the owner and level. If any of these is missing, nothing
                // is appended.
                if (hasHonorMedal(challengeBet.user.honorName, challengeBet.user.honorLevel)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(challengeBet.user.honorOwid, challengeBet.user.honorLevel);
                    if (fansMedalBean != null) {
                        appendFansMedal(builder, ((TextHolder) holder).textView, challengeBet.user.honorName, challengeBet.user.honorLevel, challengeBet.user.honorOwIsGray,
                                fansMedalBean, false, challengeBet.user.uid, challengeBet.user.nickname);
                    }
                }

                // Only the user's own guardList is used here. Other rows merge in a room or
                // message medal list as well.
                appendGuardIcons(builder, ((TextHolder) holder).textView, challengeBet.user.guardList, size, false,
                        challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo);

                builder.appendUserLevel(new LevelBadgeSpan(context, user.level, ((TextHolder) holder).textView));
                builder.appendText(" ");
                // Line breaks are removed so that a nickname cannot split the row over several
                // lines.
                String nickName = stripLineBreaks(user.nickname);
                // nickColor holds hex digits without the '#'. Example: "FF8800" is parsed as
                // "#FF8800". Without nickColor, the current user's name uses colorAccent and
                // anyone else's uses fayan_author.
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColoredText(nickName, Color.parseColor("#" + user.nickColor));
                } else {
                    if (UserInfoCache.getCurrentUser().uid == user.uid) {
                        builder.appendColorResText(nickName, R.color.colorAccent);
                    } else {
                        builder.appendColorResText(nickName, R.color.fayan_author);
                    }
                }
                builder.appendText(" ");
                builder.appendColorResText("发起了悬赏", R.color.grif_pop_item);
                builder.appendColorResText(model.name, R.color.rank_title_selected);
                builder.appendImage(new SafeBitmapDrawable(context.getResources(), result));

                // The combo follows the image. Example: combo 3 renders "x3".
                builder.appendColorResText("x" + challengeBet.combo, R.color.rank_title_selected);
                ((TextHolder) holder).textView.setText(builder.build());

                ((TextHolder) holder).textView.setOnClickListener(v -> postNobleDanmuEvent(
                        challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo));
            }

            // Failure path: the same prefix with the label, task name and amount all in
            // system_text, and no image.
            @Override
            public void onFailure() {
                ThreadUtils.runOnUiThread(() -> appendChallengeText(
                        builder,
                        challengeBet,
                        holder,
                        user,
                        model));
            }

            final void appendChallengeText(Spannable.Builder builder,
                                           ChallengeBet challengeBet,
                                           RecyclerView.ViewHolder holder,
                                           User user,
                                           GambleTaskConfigListDtaModel model) {
                // Same stale-bind check as the success path; a recycled holder is left alone.
                if (((TextHolder) holder).textView.getTag() != challengeBet) return;
                int size = DensityUtilsAliases.dp2px(19f);
                builder.setImageHeight(size);

                if (hasHonorMedal(challengeBet.user.honorName, challengeBet.user.honorLevel)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(challengeBet.user.honorOwid, challengeBet.user.honorLevel);
                    if (fansMedalBean != null) {
                        appendFansMedal(builder, ((TextHolder) holder).textView, challengeBet.user.honorName, challengeBet.user.honorLevel, challengeBet.user.honorOwIsGray,
                                fansMedalBean, false, challengeBet.user.uid, challengeBet.user.nickname);
                    }
                }

                appendGuardIcons(builder, ((TextHolder) holder).textView, challengeBet.user.guardList, size, false,
                        challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo);

                builder.appendUserLevel(new LevelBadgeSpan(context, user.level, ((TextHolder) holder).textView));
                builder.appendText(" ");
                String nickName = stripLineBreaks(user.nickname);
                if (!TextUtils.isEmpty(user.nickColor)) {
                    builder.appendColoredText(nickName, Color.parseColor("#" + user.nickColor));
                } else {
                    if (UserInfoCache.getCurrentUser().uid == user.uid) {
                        builder.appendColorResText(nickName, R.color.colorAccent);
                    } else {
                        builder.appendColorResText(nickName, R.color.fayan_author);
                    }
                }
                builder.appendText(" ");
                builder.appendColorResText("送给主播", R.color.system_text);
                builder.appendColorResText(model.name, R.color.system_text);
                // Uses amount, whereas the success path shows combo.
                builder.appendColorResText("x" + challengeBet.amount, R.color.system_text);
                ((TextHolder) holder).textView.setText(builder.build());
                ((TextHolder) holder).textView.setOnClickListener(v -> postNobleDanmuEvent(
                        challengeBet.user.uid, challengeBet.user.nickname, challengeBet.user.nobleInfo));
            }
        });
    }

    /**
     * Builds a type 11 row from a GiftNotify. Role icons are read from bit flags, then come the
     * noble icon, the first-charge image, the fan medal, guard icons, a gold or silver medal from
     * roomAttr.guard, the level, the name and a label. The label and the trailing medal image are
     * chosen by attrId.
     */
    private void bindGift(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        GiftNotify gift = msg.giftNotify;
        User user = gift.user;

        Spannable.Builder builder = new Spannable.Builder(context);

        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);

        // Bit 0x4 of a non-null status adds captainRoleIcon. Example: status 5 (binary 101) has
        // the bit, status 3 does not.
        if (user.status != null && ((user.status & 0x4) > 0)) {
            builder.appendImage(ContextCompat.getDrawable(context, captainRoleIcon));
            builder.appendText(" ");
        }
        // roomAttr.priv bits select two more icons: bit 8 gives anchorRoleIcon, and bit 4 (next
        // check) gives fanRoleIcon. Example: priv 12 (binary 1100) shows both, and priv 0 or null
        // shows neither.
        if (gift.roomAttr != null && gift.roomAttr.priv != null && ((gift.roomAttr.priv & 8) > 0)) {
            builder.appendImage(ContextCompat.getDrawable(context, anchorRoleIcon));
            builder.appendText(" ");
        }
        if (gift.roomAttr != null && gift.roomAttr.priv != null && ((gift.roomAttr.priv & 4) > 0)) {
            builder.appendImage(ContextCompat.getDrawable(context, fanRoleIcon));
            builder.appendText(" ");
        }

        // A noble user gets a medal chosen by nobleInfo.weight; its click posts without noble
        // data.
        if (isNoble(gift.user.nobleInfo)) {
            appendNobleIcon(builder, gift.user.nobleInfo.weight, gift.user.uid, gift.user.nickname);
        }
        // paymentMedal is null-checked before comparing; only the value 1 adds the first-charge
        // image.
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(builder, ((TxHolder) holder).textView);
        }
        // Fan medals are non-luxury here, so tapping one posts the event directly instead of
        // through the ClickSpanTextView check.
        if (hasHonorMedal(gift.user.honorName, gift.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(gift.user.honorOwid, gift.user.honorLevel);
            if (fansMedalBean != null) {
                appendFansMedal(builder, ((TxHolder) holder).textView, gift.user.honorName, gift.user.honorLevel, gift.user.honorOwIsGray,
                        fansMedalBean, false, gift.user.uid, gift.user.nickname);
            }
        }
        // Guard ids merge the user's guardList and the room's medalList in that order, so user
        // icons come first.
        appendGuardIcons(builder, ((TxHolder) holder).textView, guardAndMedalIds(gift.user, gift.roomAttr), size, false,
                gift.user.uid, gift.user.nickname, gift.user.nobleInfo);
        // roomAttr.guard 1 adds the gold medal, 2 adds the silver one, and any other value adds
        // nothing.
        if (gift.roomAttr != null && gift.roomAttr.guard == 1) {
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
        } else if (gift.roomAttr != null && gift.roomAttr.guard == 2) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }
        builder.appendUserLevel(new LevelBadgeSpan(context, user.level, ((TxHolder) holder).textView));
        builder.appendText(" ");
        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickName, Color.parseColor("#" + user.nickColor));
        } else {
            // The current user's name gets a ": " suffix in colorAccent, while other users' names
            // get no suffix.
            if (UserInfoCache.getCurrentUser().uid == gift.user.uid) {
                builder.appendColorResText(nickName + ": ", R.color.colorAccent);
            } else {
                builder.appendColorResText(nickName, R.color.fayan_author);
            }

        }


        // attrId 141 selects the first label and the silver medal image below, and any other
        // attrId selects the second label and the gold one.
        builder.appendColorResText(gift.attrId == 141 ? "成为了主播的守护者" : "成为了主播的守护神", R.color.normal_fayan);

        Drawable guardDrawable = gift.attrId == 141 ? ContextCompat.getDrawable(context, silverMedalIcon)
                : ContextCompat.getDrawable(context, goldMedalIcon);
        builder.appendImage(guardDrawable);
        builder.appendText(" ");
        // The count follows the image. Example: count 2 shows "x2" in the share_text colour.
        builder.appendColorResText("x" + gift.count, R.color.share_text);
        ((TxHolder) holder).textView.setText(builder.build());

        ((TxHolder) holder).textView.setOnClickListener(v -> postNobleDanmuEvent(gift.user.uid, gift.user.nickname, gift.user.nobleInfo));
    }

    /**
     * Builds a type 10 system message led by specialMedalIcon. A content array of length 1 shows
     * one segment. Any other length expects at least three segments: text, link and text. An empty
     * array, or one with two entries, throws, and onBindViewHolder catches that.
     */
    private void bindSystemMessage(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        Spannable.Builder builder = new Spannable.Builder(context);

        // The icon is appended before setImageHeight is called.
        Drawable drawableBell = ContextCompat.getDrawable(context, specialMedalIcon);

        builder.appendImage(drawableBell);
        builder.appendText(" ");

        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);

        if (msg.content.length == 1) {
            builder.appendColorResText(msg.content[0], R.color.edit_profile_notice);
        } else {
            // The first and last segments use the edit_profile_notice colour.
            builder.appendColorResText(msg.content[0], R.color.edit_profile_notice);
            // content[1] is both the visible link text and the address handed to buildWebUrl.
            // The link navigates only when tapped inside a ClickSpanTextView. The next click
            // on the view is suppressed first.
            builder.appendColorResClickableText(msg.content[1], R.color.danmu_common_name, new SystemLinkClickListener(this, msg));
            builder.appendColorResText(msg.content[2], R.color.edit_profile_notice);
        }
        ((SystemTextHolder) holder).textView.setText(builder.build());
    }

    /**
     * Builds a type 3 or 20 system notice. It has the same three-segment layout as
     * bindSystemMessage but uses systemMedalIcon, the system_text colour and a SystemLinkHolder.
     * It needs at least three content entries whenever the length is not 1.
     */
    private void bindSystemNotice(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        Spannable.Builder builder = new Spannable.Builder(context);

        Drawable drawableBell = ContextCompat.getDrawable(context, systemMedalIcon);
        builder.appendImage(drawableBell);

        builder.appendText(" ");


        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);

        if (msg.content.length == 1) {
            builder.appendColorResText(msg.content[0], R.color.system_text);
        } else {
            builder.appendColorResText(msg.content[0], R.color.system_text);
            // The middle entry becomes a clickable span whose listener is given both this adapter
            // and msg.
            builder.appendColorResClickableText(msg.content[1], R.color.danmu_common_name, new SystemLinkClickListener(this, msg));
            builder.appendColorResText(msg.content[2], R.color.system_text);
        }
        ((SystemLinkHolder) holder).textView.setText(builder.build());
    }

    /**
     * Handles a tap on a system link. It acts only when the tapped view is a ClickSpanTextView;
     * for any other view nothing happens.
     */
    final void onDanmuClick(NewDanmuSocketModel msg, View v) {
        if (v instanceof ClickSpanTextView) {
            ((ClickSpanTextView) v).suppressNextClick();
            // Opens the "/h5/common/webview" route with a "web" extra. UrlHelper.buildRoomUrl
            // builds the extra from content[1] and the room info that ActivityUtil reads from the
            // context.
            ARouter.getInstance().build("/h5/common/webview")
                    .withString("web", UrlHelper.buildRoomUrl(msg.content[1], ActivityUtil.getRecreationInfo(context))).navigation();
        }
    }

    /**
     * Builds a type 12 message by walking globalMsg.ext in order. Each entry is an optional user
     * prefix (fan medal, clickable level, space) followed by a text part. A coloured txt is
     * clickable only when the entry has a user. An entry with a user but no colour shows the
     * user's nickname instead of txt. An entry with neither shows txt in system_text. An empty ext
     * list yields empty text.
     */
    private void bindGlobalMessage(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        Spannable.Builder builder = new Spannable.Builder(context);
        GlobalMsgNotify globalMsg = msg.mGlobalMsgNotify;
        // The cast needs type 12 to have created a MovableTextHolder.
        MovableTextHolder myHolder = (MovableTextHolder) holder;
        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);

        // Entries are joined by single spaces. Example: three entries produce two separator
        // spaces.
        for (int i = 0; i < globalMsg.ext.size(); i++) {
            Ext ext = globalMsg.ext.get(i);
            // Entries without a user skip the medal and level, and their text can never be
            // clicked.
            if (ext.user != null) {
                if (hasHonorMedal(ext.user.honorName, ext.user.honorLevel)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(ext.user.honorOwid, ext.user.honorLevel);
                    if (fansMedalBean != null) {
                        appendFansMedal(builder, myHolder.textView, ext.user.honorName, ext.user.honorLevel, ext.user.honorOwIsGray, fansMedalBean,
                                false, ext.user.uid, ext.user.nickname);
                    }
                }

                // The level badge is added only when level is set; it is clickable and reports the
                // entry's user.
                if (ext.user.level != null) {
                    builder.appendClickableUserLevel(new LevelBadgeSpan(context, ext.user.level, myHolder.textView),
                            v -> postNobleSpanClick(v, ext.user.uid, ext.user.nickname, ext.user.nobleInfo));
                }
                builder.appendText(" ");
            }


            // When colour is set, txt is shown even for user entries, and the nickname is not
            // appended.
            if (ext.color != null) {
                if (ext.user != null) {
                    builder.appendColoredClickableText(ext.txt, Color.parseColor("#" + ColorUtil.toHex(ext.color)),
                            v -> postNobleSpanClick(v, ext.user.uid, ext.user.nickname, ext.user.nobleInfo));
                } else {
                    builder.appendColoredText(ext.txt, Color.parseColor("#" + ColorUtil.toHex(ext.color)));
                }
            } else if (ext.user != null) {
                // A user entry without colour shows the nickname instead of txt. The current
                // user's name uses the author colour and others use fayan_author, and both are
                // clickable.
                String name = stripLineBreaks(ext.user.nickname);
                if (UserInfoCache.getCurrentUser().uid == ext.user.uid) {
                    builder.appendColorResClickableText(name, R.color.author,
                            v -> postNobleSpanClick(v, ext.user.uid, ext.user.nickname, ext.user.nobleInfo));
                } else {
                    builder.appendColorResClickableText(name, R.color.fayan_author,
                            v -> postNobleSpanClick(v, ext.user.uid, ext.user.nickname, ext.user.nobleInfo));
                }
            } else {
                // A plain system text entry with no user and no colour.
                builder.appendColorResText(ext.txt, R.color.system_text);
            }

            // No space after the last entry, so the row ends on its content.
            if (i != globalMsg.ext.size() - 1) {
                builder.appendText(" ");
            }
        }

        myHolder.textView.setText(builder.build());
    }

    /**
     * Builds a type 1001 row from roomChatDown: a leading label, fan medal, guard icons, gold and
     * silver guard icons, the level, then txt. Guard ids merge the user's guardList with the
     * message's medalList. No click listener is set.
     */
    private void bindGuardJoin(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        Spannable.Builder builder = new Spannable.Builder(context);
        NewChatNotify guardJoin = msg.roomChatDown;
        builder.appendColorResText("恭喜", R.color.system_author);
        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);
        if (hasHonorMedal(guardJoin.user.honorName, guardJoin.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(guardJoin.user.honorOwid, guardJoin.user.honorLevel);
            if (fansMedalBean != null) {
                appendFansMedal(builder, ((ComeTextHolder) holder).textView, guardJoin.user.honorName, guardJoin.user.honorLevel, guardJoin.user.honorOwIsGray, fansMedalBean,
                        false, guardJoin.user.uid, guardJoin.user.nickname);
            }
        }
        // Any clicks on these guard icons post using the message's nobleman object.
        appendGuardIcons(builder, ((ComeTextHolder) holder).textView, mergeIdLists(guardJoin.user.guardList, guardJoin.medalList), size, false,
                guardJoin.user.uid, guardJoin.user.nickname, guardJoin.nobleman);
        // Gold and silver are checked independently, so both icons can appear together, unlike the
        // else-if chains in the gift rows.
        if (msg.golden_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
        }

        if (msg.silver_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }

        builder.appendUserLevel(new LevelBadgeSpan(context, guardJoin.user.level, ((ComeTextHolder) holder).textView));
        builder.appendText(" ");

        // Writes the builder's text so far to logcat under the danmu_debug tag on every bind of
        // this type.
        Log.d("danmu_debug", "" + builder.toString());
        builder.appendColorResText(guardJoin.txt, R.color.system_text);
        ((ComeTextHolder) holder).textView.setText(builder.build());


    }

    /**
     * Shows one of three fixed strings from liveData.status: −1 or lower, 1, or 0. For status 2 or
     * above no branch matches and setText is not called.
     */
    private void bindLiveStatus(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        LiveStatusHolder myHolder = (LiveStatusHolder) holder;
        RoomUpdateNotify liveStatus = msg.mRoomUpdateNotify;
        if (liveStatus.liveData.status <= -1) {
            myHolder.textView.setText("主播被禁了");

        } else if (liveStatus.liveData.status == 1) {
            myHolder.textView.setText("主播暂时离开");

        } else if (liveStatus.liveData.status == 0) {
            myHolder.textView.setText("主播关播了");

        }


    }

    /**
     * Builds a type 7 follow row: level, coloured name, space and a fixed label. Tapping the row
     * posts a DanmuStyleEvent with the follower's data.
     */
    private void bindFollow(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        FollowHolder myHolder = (FollowHolder) holder;

        FollowedNotify follow = msg.mFollowedNotify;
        User user = follow.user;
        Spannable.Builder builder = new Spannable.Builder(context);

        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);

        builder.appendUserLevel(new LevelBadgeSpan(context, follow.user.level, myHolder.textView));
        builder.appendText(" ");
        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickName, Color.parseColor("#" + user.nickColor));
        } else {
            // The current user's name gets ": " appended in colorAccent, and others' names have no
            // suffix.
            if (UserInfoCache.getCurrentUser().uid == follow.user.uid) {
                builder.appendColorResText(nickName + ": ", R.color.colorAccent);
            } else {
                builder.appendColorResText(nickName, R.color.fayan_author);
            }
        }
        builder.appendText(" ");
        builder.appendColorResText("关注了主播", R.color.share_text);

        myHolder.textView.setText(builder.build());
        myHolder.textView.setOnClickListener(v -> postNobleDanmuEvent(follow.user.uid, follow.user.nickname, follow.user.nobleInfo));
    }

    /**
     * Builds a type 6 manager row: system icon, level, name, then one of two labels chosen by
     * status. Tapping the row posts the user's DanmuStyleEvent.
     */
    private void bindManager(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        ManagerHolder myHolder = (ManagerHolder) holder;
        ManagerNotify manager = msg.mManagerNotify;
        User user = manager.user;
        Spannable.Builder builder = new Spannable.Builder(context);
        Drawable drawableBell = ContextCompat.getDrawable(context, systemMedalIcon);
        builder.appendImage(drawableBell);

        builder.appendText(" ");

        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);

        builder.appendUserLevel(new LevelBadgeSpan(context, manager.user.level, myHolder.textView));
        builder.appendText(" ");
        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickName, Color.parseColor("#" + user.nickColor));
        } else {
            if (UserInfoCache.getCurrentUser().uid == manager.user.uid) {
                builder.appendColorResText(nickName + ": ", R.color.colorAccent);
            } else {
                builder.appendColorResText(nickName, R.color.fayan_author);
            }
        }
        builder.appendText(" ");
        // status 2 selects the first label, and any other value, including 0, selects the second.
        builder.appendColorResText(manager.status == 2 ? "被禁止发言" : "被任命为房管", R.color.system_text);
        ((ManagerHolder) holder).textView.setText(builder.build());
        ((ManagerHolder) holder).textView.setOnClickListener(v -> postNobleDanmuEvent(manager.user.uid, manager.user.nickname, manager.user.nobleInfo));
    }

    /**
     * Builds a type 5 gift row. Role icons come from the message's flags. The prefix matches
     * bindGift, but the nickname and the gift description are each clickable spans with different
     * actions. Then come an optional gift name, the gift icon loaded from a URL, and the combo.
     */
    private void bindGiftMessage(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        GiftNotify gift = msg.giftNotify;
        User user = gift.user;
        GiftConfig config = msg.config;

        GiftHolder myHolder = (GiftHolder) holder;

        Spannable.Builder builder = new Spannable.Builder(context);
        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);
        // Passes an empty listener array, so these role icons are sized to 19dp but not clickable.
        if (msg.superHostMan()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dp2px(19f), ContextCompat.getDrawable(context, captainRoleIcon), new View.OnClickListener[0]);
            builder.appendText(" ");
        }
        if (msg.host()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dp2px(19f), ContextCompat.getDrawable(context, anchorRoleIcon), new View.OnClickListener[0]);
            builder.appendText(" ");
        }
        if (msg.hostMan()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dp2px(19f), ContextCompat.getDrawable(context, fanRoleIcon), new View.OnClickListener[0]);
            builder.appendText(" ");
        }

        if (isNoble(gift.user.nobleInfo)) {
            appendNobleIcon(builder, gift.user.nobleInfo.weight, gift.user.uid, gift.user.nickname);
        }
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(builder, myHolder.textView);
        }
        if (hasHonorMedal(gift.user.honorName, gift.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(gift.user.honorOwid, gift.user.honorLevel);
            if (fansMedalBean != null) {
                appendFansMedal(builder, myHolder.textView, gift.user.honorName, gift.user.honorLevel, gift.user.honorOwIsGray, fansMedalBean,
                        false, gift.user.uid, gift.user.nickname);
            }
        }
        appendGuardIcons(builder, myHolder.textView, guardAndMedalIds(gift.user, gift.roomAttr), size, false,
                gift.user.uid, gift.user.nickname, gift.user.nobleInfo);

        // Gold takes precedence: a message flagged as both shows only the gold medal.
        if (msg.golden_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
        } else if (msg.silver_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }
        builder.appendUserLevel(new LevelBadgeSpan(context, gift.user.level, myHolder.textView));
        builder.appendText(" ");
        String nickName = stripLineBreaks(user.nickname);
        // Each nickname colour branch is clickable and posts the sender's DanmuStyleEvent with
        // noble data.
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredClickableText(nickName, Color.parseColor("#" + user.nickColor),
                    v -> postNobleDanmuEvent(gift.user.uid, gift.user.nickname, gift.user.nobleInfo));
        } else {
            if (UserInfoCache.getCurrentUser().uid == user.uid) {
                builder.appendColorResClickableText(nickName, R.color.colorAccent,
                        v -> postNobleDanmuEvent(gift.user.uid, gift.user.nickname, gift.user.nobleInfo));
            } else {
                builder.appendColorResClickableText(nickName, R.color.system_author,
                        v -> postNobleDanmuEvent(gift.user.uid, gift.user.nickname, gift.user.nobleInfo));
            }
        }
        builder.appendText(" ");
        // Shows config.desc when present, otherwise a fixed label. It also falls back when config
        // is null.
        builder.appendColorResClickableText((config == null || TextUtils.isEmpty(config.desc)) ? "送给主播" : config.desc, R.color.system_text, v -> {
            // Tapping the description of one's own gift does nothing.
            if (UserInfoCache.getUid() == user.uid) {
                return;
            }
            // Only uid and nickname are copied into the new NewUser. It is broadcast under
            // BROAD_CLICK_NAME with the "click_up_keyboard" key, the same action and key
            // onChatNameClick uses.
            NewUser newUser = new NewUser();
            newUser.uid = user.uid;
            newUser.nickname = user.nickname;
            Intent intent = new Intent("BROAD_CLICK_NAME");
            intent.putExtra("click_up_keyboard", newUser);
            BroadcastHelper.sendIntent(intent);
        });
        builder.appendText(" ");
        //礼物名称单独提出
        String giftName = config != null && TextUtils.isEmpty(config.desc) ? config.name : "";
        // giftName is config.name only when config exists and desc is empty. Example: desc "" and
        // name "Rose" shows the fallback label then "Rose". A non-empty desc replaces both, and
        // giftName is "".
        builder.appendColoredText(giftName, SkinCompatResources.getColor(context, R.color.game_danmu_normal_text));
        // The icon is sized size×size and loaded from the resolved URL. A null config passes null
        // to resolveImageUrl.
        GlideViewDrawable image = new GlideViewDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(config != null ? config.icon : null)), size, size);
        // Setting the TextView as callback lets the drawable invalidate it, so the row redraws
        // once the image has loaded.
        image.setCallback(myHolder.textView);
        builder.appendImage(image);

        builder.appendText(" ");
        // Combo count, e.g. combo 10 shows "x10".
        builder.appendColorResText("x" + gift.combo, R.color.share_text);
        ((GiftHolder) holder).textView.setText(builder.build());
    }


    /**
     * Builds a type 14 noble entrance row: background and medal images from the noble weight, then
     * the welcome text, a guard medal, a noType badge icon, level, shortened name and a closing
     * label.
     */
    private void bindRoomJoin(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        RoomJoinNotify roomJoinNotify = msg.roomJoinNotify;
        NobleJoinHolder myHolder = (NobleJoinHolder) holder;
        // Only a non-null weight updates the two images; otherwise they keep the previous bind's
        // images. nobleInfo itself is not null-checked.
        if (roomJoinNotify.user.nobleInfo.weight != null) {
            myHolder.nobleBgView.setImageResource(NobleResources.getNobleEnterBgResId(roomJoinNotify.user.nobleInfo.weight));
            myHolder.nobleMedalView.setImageResource(NobleResources.getNobleEnterMedalResId(roomJoinNotify.user.nobleInfo.weight));
        }

        Spannable.Builder builder = new Spannable.Builder(context);

        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);

        // The greeting is white regardless of skin.
        builder.appendColoredText("欢迎 ", ContextCompat.getColor(context, R.color.white));

        if (msg.golden_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
        } else if (msg.silver_guard()) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }

        // Adds the noType badge as a plain drawable, not as the BadgeSpan that appendNoTypeBadge
        // uses.
        appendNoTypeBadgeIcon(builder, size, myHolder.textView, roomJoinNotify.user.noType);

        // The nickname is passed through StringUtil.ellipsize with limit 11; unlike other rows,
        // stripLineBreaks is not applied.
        String nickName = StringUtil.ellipsize(roomJoinNotify.user.nickname, 11);
        builder.appendUserLevel(new LevelBadgeSpan(context, roomJoinNotify.user.level, myHolder.textView));
        builder.appendText(" ");
        // The name is drawn with a fixed literal colour rather than nickColor.
        builder.appendColoredText(nickName, Color.parseColor("#CAC3D8"));

        builder.appendText(" ");
        builder.appendColoredText("光临", ContextCompat.getColor(context, R.color.white));
        myHolder.textView.setText(builder.build());
        // Tapping the row posts the entrant's DanmuStyleEvent with noble data.
        myHolder.textView.setOnClickListener(v -> postNobleDanmuEvent(roomJoinNotify.user.uid, roomJoinNotify.user.nickname, roomJoinNotify.user.nobleInfo));

    }

    /**
     * Builds a type 1200 entrance row. The background comes from noType. A welcome prefix appears
     * only for positive noType, and noType 5 gets a gradient. Then come the badges, the level, the
     * name in nickColor or a default gold and the noType BadgeSpan, then a string resource.
     */
    private void bindRoomJoinPlain(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg, int position) {
        RoomJoinNotify roomJoinNotify = msg.roomJoinNotify;
        User user = roomJoinNotify.user;

        // bgResId is one of four shapes for noType 1, 2, 3 or 5, and 0 otherwise.
        int bgResId = noTypeBackground(roomJoinNotify);
        // A zero from noTypeBackground removes the TextView's background.
        ((ValuableHolder) holder).textView.setBackgroundResource(bgResId);

        Spannable.Builder builder = new Spannable.Builder(context);
        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);
        // appendValuableText clears the paint shader first, so a gradient from an earlier noType 5
        // bind on this recycled view does not carry over.
        appendValuableText(builder, ((ValuableHolder) holder).textView, roomJoinNotify);

        if (isNoble(roomJoinNotify.user.nobleInfo)) {
            appendNobleIcon(builder, roomJoinNotify.user.nobleInfo.weight, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
        }
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(builder, ((ValuableHolder) holder).textView);
        }

        if (hasHonorMedal(roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(roomJoinNotify.user.honorOwid, roomJoinNotify.user.honorLevel);
            if (fansMedalBean != null) {
                appendFansMedal(builder, ((ValuableHolder) holder).textView, roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel, roomJoinNotify.user.honorOwIsGray, fansMedalBean,
                        false, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
            }
        }
        // Guard ids merge the user's guardList with roomAttr.medalList.
        appendGuardIcons(builder, ((ValuableHolder) holder).textView, guardAndMedalIds(roomJoinNotify.user, roomJoinNotify.roomAttr), size, false,
                msg.roomJoinNotify.user.uid, msg.roomJoinNotify.user.nickname, msg.roomJoinNotify.user.nobleInfo);
        // The level is read through danmuList.get(position) rather than through msg.
        builder.appendUserLevel(new LevelBadgeSpan(context, danmuList.get(position).roomJoinNotify.user.level, ((ValuableHolder) holder).textView));
        builder.appendText(" ");

        String nickName1 = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickName1, Color.parseColor("#" + user.nickColor));
        } else {
            // The default colour is an ARGB literal with alpha FF, so the name is fully opaque.
            builder.appendColoredText(nickName1, 0xFFFBD972);
        }
        // Adds the noType number badge after the name; it appends nothing when noType is null or
        // not positive.
        appendNoTypeBadge(builder, ((ValuableHolder) holder).textView, roomJoinNotify);
        // A leading space separates the badge or name from the closing resource string.
        builder.appendColorResText(" " + context.getString(R.string.come_in_live_right), R.color.white);
        ((ValuableHolder) holder).textView.setText(builder.build());
        ((ValuableHolder) holder).textView.setOnClickListener(v -> postNobleDanmuEvent(
                msg.roomJoinNotify.user.uid, msg.roomJoinNotify.user.nickname, roomJoinNotify.user.nobleInfo));
    }

    /**
     * Builds a type 1000 entrance row. A user with status bit 0x4 gets a short form: captain icon,
     * name, label and no click listener. Every other user gets the full badge chain, with a row
     * click that posts the entrant's DanmuStyleEvent.
     */
    private void bindRoomJoinGuarded(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg, int position) {
        RoomJoinNotify roomJoinNotify = msg.roomJoinNotify;
        User user = roomJoinNotify.user;

        // The TextView's background is cleared on every bind, since this holder may have been used
        // by any earlier message.
        Spannable.Builder builder = new Spannable.Builder(context);
        ((RoomJoinGuardHolder) holder).textView.setBackground(null);
        // Example: status 4 or 6 takes the short form, and null or 2 takes the full one.
        if (user.status != null && (user.status & 0x4) > 0) {
            builder.appendImage(ContextCompat.getDrawable(context, captainRoleIcon));
            builder.appendText(" ");

            String nickName = stripLineBreaks(user.nickname);
            if (!TextUtils.isEmpty(user.nickColor)) {
                builder.appendColoredText(nickName, Color.parseColor("#" + user.nickColor));
            } else {
                if (UserInfoCache.getCurrentUser().uid == roomJoinNotify.user.uid) {
                    builder.appendColorResText(nickName, R.color.colorAccent);
                } else {
                    builder.appendColorResText(nickName, R.color.fayan_author);
                }
            }
            // The label comes straight after the name with a leading space and no badge.
            builder.appendColorResText(" 来了", R.color.system_text);
            ((RoomJoinGuardHolder) holder).textView.setText(builder.build());
            ((RoomJoinGuardHolder) holder).textView.setOnClickListener(null);
            // Returning here skips the row click listener set at the end of the method, which is
            // why it was set to null just above.
            return;
        } else {
            // The fan icon is a clickable image whose tap is handled through postNobleSpanClick.
            if (msg.hostMan()) {
                builder.appendClickableImage(ContextCompat.getDrawable(context, fanRoleIcon), new View.OnClickListener[]{
                        v -> postNobleSpanClick(v, roomJoinNotify.user.uid, roomJoinNotify.user.nickname, roomJoinNotify.user.nobleInfo)});
                builder.appendText(" ");
            }
            // The 19dp image height is set after the fan icon has been appended.
            int size = DensityUtilsAliases.dp2px(19f);
            builder.setImageHeight(size);
            if (isNoble(roomJoinNotify.user.nobleInfo)) {
                appendNobleIcon(builder, roomJoinNotify.user.nobleInfo.weight, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
            }
            if (user.paymentMedal != null && user.paymentMedal == 1) {
                appendFirstChargeImage(builder, ((RoomJoinGuardHolder) holder).textView);
            }
            if (hasHonorMedal(roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel)) {
                FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(roomJoinNotify.user.honorOwid, roomJoinNotify.user.honorLevel);
                if (fansMedalBean != null) {
                    appendFansMedal(builder, ((RoomJoinGuardHolder) holder).textView, roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel, roomJoinNotify.user.honorOwIsGray, fansMedalBean,
                            false, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
                }
            }
            appendGuardIcons(builder, ((RoomJoinGuardHolder) holder).textView, guardAndMedalIds(roomJoinNotify.user, roomJoinNotify.roomAttr), size, false,
                    msg.roomJoinNotify.user.uid, msg.roomJoinNotify.user.nickname, msg.roomJoinNotify.user.nobleInfo);
            //白银守护
            if (msg.silver_guard()) {
                builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
                builder.appendText(" ");
            }
            // Only a non-null level gets a badge here, and that badge reads the level through
            // danmuList.get(position).
            if (roomJoinNotify.user.level != null) {
                builder.appendUserLevel(new LevelBadgeSpan(context, danmuList.get(position).roomJoinNotify.user.level, ((RoomJoinGuardHolder) holder).textView));
                builder.appendText(" ");
            }

            String nickName = stripLineBreaks(user.nickname);
            if (!TextUtils.isEmpty(user.nickColor)) {
                builder.appendColoredText(nickName, Color.parseColor("#" + user.nickColor));
            } else {
                if (UserInfoCache.getCurrentUser().uid == roomJoinNotify.user.uid) {
                    // The current user's name gets ": " appended, and other users' names do not.
                    builder.appendColorResText(nickName + ": ", R.color.colorAccent);
                } else {
                    builder.appendColorResText(nickName, R.color.fayan_author);
                }
            }
            // The noType BadgeSpan follows the name, before the closing label.
            appendNoTypeBadge(builder, ((RoomJoinGuardHolder) holder).textView, roomJoinNotify);
            builder.appendColorResText(" 来了", R.color.system_text);
            ((RoomJoinGuardHolder) holder).textView.setText(builder.build());
        }
        ((RoomJoinGuardHolder) holder).textView.setOnClickListener(v -> postNobleDanmuEvent(
                msg.roomJoinNotify.user.uid, msg.roomJoinNotify.user.nickname, roomJoinNotify.user.nobleInfo));

    }

    /**
     * Builds a type 2 guard entrance row. It opens with a fixed white greeting. The gold medal is
     * always appended after the guard icons, whatever the message's guard flags.
     */
    private void bindGuardEnter(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg, int position) {
        RoomJoinNotify roomJoinNotify = msg.roomJoinNotify;
        User user = roomJoinNotify.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        // The greeting is appended before setImageHeight.
        builder.appendColorResText("欢迎 守护神 ", R.color.white);
        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);
        if (isNoble(roomJoinNotify.user.nobleInfo)) {
            appendNobleIcon(builder, roomJoinNotify.user.nobleInfo.weight, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
        }
        if (user.paymentMedal != null && user.paymentMedal == 1) {
            appendFirstChargeImage(builder, ((GuardJoinHolder) holder).textView);
        }
        if (hasHonorMedal(roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(roomJoinNotify.user.honorOwid, roomJoinNotify.user.honorLevel);
            if (fansMedalBean != null) {
                appendFansMedal(builder, ((GuardJoinHolder) holder).textView, roomJoinNotify.user.honorName, roomJoinNotify.user.honorLevel, roomJoinNotify.user.honorOwIsGray, fansMedalBean,
                        false, roomJoinNotify.user.uid, roomJoinNotify.user.nickname);
            }
        }
        GuardJoinHolder myHolder = (GuardJoinHolder) holder;
        // Guard ids merge the user's guardList with roomAttr.medalList.
        appendGuardIcons(builder, myHolder.textView, guardAndMedalIds(roomJoinNotify.user, roomJoinNotify.roomAttr), size, false,
                msg.roomJoinNotify.user.uid, msg.roomJoinNotify.user.nickname, msg.roomJoinNotify.user.nobleInfo);
        builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
        builder.appendText(" ");
        // The level is read through danmuList.get(position), like the other entrance rows.
        builder.appendUserLevel(new LevelBadgeSpan(context, danmuList.get(position).roomJoinNotify.user.level, myHolder.textView));
        builder.appendText(" ");

        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickName, Color.parseColor("#" + user.nickColor));
        } else {
            // Without nickColor, every name, including the current user's, uses danmu_guard_name.
            builder.appendColorResText(nickName, R.color.danmu_guard_name);
        }
        // The noType BadgeSpan is placed between the name and the closing white label.
        appendNoTypeBadge(builder, myHolder.textView, roomJoinNotify);
        builder.appendColorResText(" 进入直播间", R.color.white);
        myHolder.textView.setText(builder.build());
        myHolder.textView.setOnClickListener(v -> postNobleDanmuEvent(
                msg.roomJoinNotify.user.uid, msg.roomJoinNotify.user.nickname, roomJoinNotify.user.nobleInfo));
    }

    /**
     * Builds a type 15 noble purchase row. Every use of ncnn.nobleman is null-checked, so a notice
     * without a nobleman still renders its icons and verb. The noble icon may appear twice, before
     * the level and again after the verb. The row click goes through DanmuNoblemanClickListener,
     * which is given this adapter and the notice.
     */
    private void bindNobleConfer(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        NoblemanConferNotifyNew ncnn = msg.mNoblemanConferNotifyNew;
        JoinTextHolder myHolder = (JoinTextHolder) holder;

        Spannable.Builder builder = new Spannable.Builder(context);
        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);
        // Same bit tests as bindGift: nobleman status bit 0x4, then roomAttr.priv bits 8 and 4.
        if (ncnn.nobleman != null && ncnn.nobleman.status != null && (ncnn.nobleman.status & 0x4) > 0) {
            builder.appendImage(ContextCompat.getDrawable(context, captainRoleIcon));
            builder.appendText(" ");
        }
        if (ncnn.roomAttr != null && ncnn.roomAttr.priv != null && ((ncnn.roomAttr.priv & 8) > 0)) {
            builder.appendImage(ContextCompat.getDrawable(context, anchorRoleIcon));
            builder.appendText(" ");
        }
        if (ncnn.roomAttr != null && ncnn.roomAttr.priv != null && ((ncnn.roomAttr.priv & 4) > 0)) {
            builder.appendImage(ContextCompat.getDrawable(context, fanRoleIcon));
            builder.appendText(" ");
        }
        if (ncnn.nobleman != null && isNoble(ncnn.nobleman.nobleInfo)) {
            appendNobleIcon(builder, ncnn.nobleman.nobleInfo.weight, ncnn.nobleman.uid, ncnn.nobleman.nickname);
        }
        if (ncnn.nobleman != null && ncnn.nobleman.paymentMedal != null && ncnn.nobleman.paymentMedal == 1) {
            appendFirstChargeImage(builder, myHolder.textView);
        }
        if (ncnn.nobleman != null && hasHonorMedal(ncnn.nobleman.honorName, ncnn.nobleman.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(ncnn.nobleman.honorOwid, ncnn.nobleman.honorLevel);
            if (fansMedalBean != null) {
                appendFansMedal(builder, myHolder.textView, ncnn.nobleman.honorName, ncnn.nobleman.honorLevel, ncnn.nobleman.honorOwIsGray, fansMedalBean, false, ncnn.nobleman.uid, ncnn.nobleman.nickname);
            }
        }
        if (ncnn.nobleman != null) {
            appendGuardIcons(builder, myHolder.textView, guardAndMedalIds(ncnn.nobleman, ncnn.roomAttr), size, false,
                    ncnn.nobleman.uid, ncnn.nobleman.nickname, ncnn.nobleman.nobleInfo);
        }
        //金牌守护
        if (ncnn.roomAttr != null && ncnn.roomAttr.guard == 1) {
            // roomAttr.guard 1 adds the gold medal, and 2 (next branch) the silver one.
            builder.appendImage(ContextCompat.getDrawable(context, goldMedalIcon));
            builder.appendText(" ");
            //白银守护
        } else if (ncnn.roomAttr != null && ncnn.roomAttr.guard == 2) {
            builder.appendImage(ContextCompat.getDrawable(context, silverMedalIcon));
            builder.appendText(" ");
        }
        // The level badge needs both a nobleman and a non-null level.
        if (ncnn.nobleman != null && ncnn.nobleman.level != null) {
            builder.appendUserLevel(new LevelBadgeSpan(context, ncnn.nobleman.level, myHolder.textView));
            builder.appendText(" ");
        }
        // The name is shortened with StringUtil.ellipsize, limit 11, in system_author. With no
        // nobleman, null is passed as the text.
        builder.appendColorResText(ncnn.nobleman != null ? StringUtil.ellipsize(ncnn.nobleman.nickname, 11) : null, R.color.system_author);
        builder.appendText(" ");
        // status 0 and 1 each append a verb and a space; null or any other value appends nothing.
        if (ncnn.status != null) {
            if (ncnn.status == 0) {
                builder.appendColorResText("开通了", R.color.system_text);
                builder.appendText(" ");
            } else if (ncnn.status == 1) {
                builder.appendColorResText("续费了", R.color.system_text);
                builder.appendText(" ");
            }
        }
        // The second noble icon sits after the verb, so the text reads as name, verb, medal.
        if (ncnn.nobleman != null && isNoble(ncnn.nobleman.nobleInfo)) {
            appendNobleIcon(builder, ncnn.nobleman.nobleInfo.weight, ncnn.nobleman.uid, ncnn.nobleman.nickname);
        }
        myHolder.textView.setText(builder.build());
        myHolder.textView.setOnClickListener(new DanmuNoblemanClickListener(this, ncnn));
    }

    /**
     * Receives row taps for noble notices; it posts nothing when the notice has no nobleman. The
     * view argument is unused.
     */
    final void onNobleConferClick(NoblemanConferNotifyNew ncnn, View v) {
        if (ncnn.nobleman != null) {
            postNobleDanmuEvent(ncnn.nobleman.uid, ncnn.nobleman.nickname, ncnn.nobleman.nobleInfo);
        }
    }

    /**
     * Builds a type 4 share row: level, name, then the fixed label with no space in between.
     */
    private void bindShare(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        SharedNotify sharedNotify = msg.sharedNotify;
        User user = sharedNotify.user;
        Spannable.Builder builder = new Spannable.Builder(context);

        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);

        builder.appendUserLevel(new LevelBadgeSpan(context, sharedNotify.user.level, ((TextHolder2) holder).textView));
        builder.appendText(" ");

        // Line breaks are removed so the nickname stays on one line.
        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickName, Color.parseColor("#" + user.nickColor));
        } else {
            if (UserInfoCache.getCurrentUser().uid == sharedNotify.user.uid) {
                // The current user's name uses the author colour with ": ". Other names use
                // system_author without a suffix.
                builder.appendColorResText(nickName + ": ", R.color.author);
            } else {
                builder.appendColorResText(nickName, R.color.system_author);
            }
        }

        builder.appendColorResText("分享了本直播间", R.color.share_text);
        ((TextHolder2) holder).textView.setText(builder.build());
        ((TextHolder2) holder).textView.setOnClickListener(v -> postNobleDanmuEvent(
                sharedNotify.user.uid, sharedNotify.user.nickname, sharedNotify.user.nobleInfo));
    }

    /**
     * Builds a type 18 like row: level, a clickable "name: ", a fixed label and a colour-specific
     * image. Tapping the row posts the user's DanmuStyleEvent.
     */
    private void bindZan(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {

        LikeHolder myHolder = (LikeHolder) holder;
        ZanNotify zanNotify = msg.mZanNotify;
        User user = zanNotify.user;

        Spannable.Builder builder = new Spannable.Builder(context);

        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);
        builder.appendUserLevel(new LevelBadgeSpan(context, zanNotify.user.level, myHolder.textView));
        builder.appendText(" ");
        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            // Every nickname branch adds ": " and is clickable through postNobleSpanClick.
            builder.appendColoredClickableText(nickName + ": ", Color.parseColor("#" + user.nickColor),
                    v -> postNobleSpanClick(v, user.uid, user.nickname, user.nobleInfo));
        } else {
            if (UserInfoCache.getCurrentUser().uid == user.uid) {
                builder.appendColorResClickableText(nickName + ": ", R.color.colorAccent,
                        v -> postNobleSpanClick(v, user.uid, user.nickname, user.nobleInfo));
            } else {
                builder.appendColorResClickableText(nickName + ": ", R.color.fayan_author,
                        v -> postNobleSpanClick(v, user.uid, user.nickname, user.nobleInfo));
            }
        }

        builder.appendColorResText("我点亮了", R.color.system_text);

        // The image is looked up from the like's colour. A null result appends no image, so the
        // row ends with the label.
        Drawable drawable = DrawerView.getDrawable2(zanNotify.color);
        if (drawable != null) {
            builder.appendImageWithHeight(DensityUtilsAliases.dp2px(19f), drawable, new View.OnClickListener[0]);
        }

        myHolder.textView.setText(builder.build());
        myHolder.textView.setOnClickListener(v -> postNobleDanmuEvent(zanNotify.user.uid, zanNotify.user.nickname, zanNotify.user.nobleInfo));
    }

    /**
     * Builds a type 17 level-up row: a leading label, level badge, clickable name, then the new
     * level as text between two labels.
     */
    private void bindLevelUp(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        LevelUpHolder myHolder = (LevelUpHolder) holder;
        UserLevelUpNotify notify = msg.mLevelUpNotify;
        User user = notify.user;

        Spannable.Builder builder = new Spannable.Builder(context);
        builder.appendColorResText("恭喜", R.color.system_author);
        builder.appendText(" ");
        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);

        builder.appendUserLevel(new LevelBadgeSpan(context, notify.user.level, myHolder.textView));
        builder.appendText(" ");

        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredClickableText(nickName + ": ", Color.parseColor("#" + user.nickColor),
                    v -> postNobleSpanClick(v, user.uid, user.nickname, user.nobleInfo));
        } else {
            if (UserInfoCache.getCurrentUser().uid == user.uid) {
                builder.appendColorResClickableText(nickName + ": ", R.color.colorAccent,
                        v -> postNobleSpanClick(v, user.uid, user.nickname, user.nobleInfo));
            } else {
                builder.appendColorResClickableText(nickName + ": ", R.color.fayan_author,
                        v -> postNobleSpanClick(v, user.uid, user.nickname, user.nobleInfo));
            }
        }
        builder.appendColorResText("升级至", R.color.system_text);
        // The level is converted with string concatenation. Example: level 12 renders "12" in
        // share_text between the two labels.
        builder.appendColorResText(notify.user.level + "", R.color.share_text);
        builder.appendColorResText("级", R.color.system_text);
        myHolder.textView.setText(builder.build());
        // The row click posts the same event as the name span.
        myHolder.textView.setOnClickListener(v -> postNobleDanmuEvent(notify.user.uid, notify.user.nickname, notify.user.nobleInfo));
    }

    /**
     * Builds a chat row (types 1 and 16). Padding, backgrounds and logo visibility are reset
     * first, because the recycled holder may carry a gold or host style from an earlier message.
     * Then one of three paths runs. Super host gives a plain, non-clickable row. Host gives the
     * host style with a clickable icon. Everyone else gets the full badge chain and a gold, silver
     * or normal style.
     */
    private void bindChatMessage(RecyclerView.ViewHolder holder, NewDanmuSocketModel msg) {
        FayanHolder fayanHolder = (FayanHolder) holder;
        NewChatNotify chatNotify = msg.roomChatDown;
        NewUser user = chatNotify.user;

        // Turning font padding off keeps the 19dp image spans flush with the text line.
        fayanHolder.textView.setIncludeFontPadding(false);

        Spannable.Builder builder = new Spannable.Builder(context);

        int size = DensityUtilsAliases.dp2px(19f);
        builder.setImageHeight(size);
        // 10dp horizontal padding and no vertical padding, reapplied on every bind.
        fayanHolder.textView.setPadding(DensityUtilsAliases.dp2px(10f), 0, DensityUtilsAliases.dp2px(10f), 0);
        fayanHolder.textView.setBackgroundDrawable(null);
        fayanHolder.bgLayout.setBackground(null);
        // The logo is hidden here, and only the gold-guard branch shows it again.
        fayanHolder.logoView.setVisibility(View.GONE);
        // Super host rows skip medals, guards and levels, and their icon and name are not
        // clickable.
        if (msg.superHostMan()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dp2px(19f), ContextCompat.getDrawable(context, captainRoleIcon), new View.OnClickListener[0]);
            fayanHolder.textView.setBackgroundResource(R.drawable.shape_super_host_man_bg);
            builder.appendText(" ");
            // The name is appended without click spans.
            appendUserNamePlain(user, builder);
            appendBarrageText(builder, chatNotify);
            fayanHolder.textView.setText(builder.build());
            // This branch skips bindChatActions. Any long-click or click listener left from an
            // earlier bind is cleared.
            fayanHolder.textView.setOnLongClickListener(null);
            fayanHolder.textView.setOnClickListener(null);
            return;
        }
        // Host rows use the host background and a clickable anchor icon. They skip all other
        // badges and go straight to the name, text and row listeners.
        if (msg.host()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dp2px(19f), ContextCompat.getDrawable(context, anchorRoleIcon), new View.OnClickListener[]{
                    v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman)});
            fayanHolder.textView.setBackgroundResource(R.drawable.shape_host_bg);
            builder.appendText(" ");
            appendChatNameColored(chatNotify, user, builder);
            appendBarrageText(builder, chatNotify);
            // bindChatActions sets the text and the long-click and click listeners; the host path
            // returns right after it.
            bindChatActions(fayanHolder, chatNotify, builder);
            return;
        }
        // For fans the icon is only a prefix, and the full badge chain still follows.
        if (msg.hostMan()) {
            builder.appendImageWithHeight(DensityUtilsAliases.dp2px(19f), ContextCompat.getDrawable(context, fanRoleIcon), new View.OnClickListener[]{
                    v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman)});
            builder.appendText(" ");
        }
        // The noble check uses the message's nobleman, not a field of user.
        if (isNoble(chatNotify.nobleman)) {
            appendNobleIcon(builder, chatNotify.nobleman.weight, chatNotify.user.uid, chatNotify.user.nickname);
        }
        if (user.paymentMedal == 1) {
            appendFirstChargeImage(builder, fayanHolder.textView);
        }

        if (hasHonorMedal(chatNotify.user.honorName, chatNotify.user.honorLevel)) {
            FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(chatNotify.user.honorOwid, chatNotify.user.honorLevel);
            if (fansMedalBean != null) {
                // true marks luxury mode: a medal tap goes through postSpanClick, which does
                // nothing unless the view is a ClickSpanTextView.
                appendFansMedal(builder, fayanHolder.textView, chatNotify.user.honorName, chatNotify.user.honorLevel, chatNotify.user.honorOwIsGray, fansMedalBean,
                        true, chatNotify.user.uid, chatNotify.user.nickname);
            }
        }

        // Guard ids merge the user's guardList with the chat message's medalList, and luxury mode
        // makes each icon tap go through postNobleSpanClick.
        appendGuardIcons(builder, fayanHolder.textView, mergeIdLists(chatNotify.user.guardList, chatNotify.medalList), size, true,
                chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman);

        // Gold guards get the gold background and visible logo, a clickable gold icon and level,
        // then the text. The text has its own reply handling and falls back to shouhu_fayan rather
        // than normal_fayan.
        if (msg.golden_guard()) {
            fayanHolder.bgLayout.setBackgroundResource(R.drawable.shape_gold_guard_bg);
            fayanHolder.logoView.setVisibility(View.VISIBLE);
            builder.appendClickableImage(ContextCompat.getDrawable(context, goldMedalIcon), new View.OnClickListener[]{
                    v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman)});
            builder.appendText(" ");
            builder.appendClickableUserLevel(new LevelBadgeSpan(context, chatNotify.user.level, fayanHolder.textView),
                    v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman));
            builder.appendText(" ");
            appendChatNameColored(chatNotify, user, builder);
            // The text branches on the first recipient. If there is none, or the list is null or
            // empty, plain text is shown. Otherwise a mention is built.
            if (chatNotify.toUsers != null) {
                if (chatNotify.toUsers.size() == 0 || chatNotify.toUsers.get(0) == null) {
                    if (chatNotify.barrageColor != 0) {
                        builder.appendColoredText(chatNotify.txt, Color.parseColor("#" + ColorUtil.toHex(chatNotify.barrageColor)));
                    } else {
                        builder.appendColorResText(chatNotify.txt, R.color.shouhu_fayan);
                    }
                } else {
                    // A logged-in viewer who is neither sender nor recipient sees a reply, and one
                    // who is either sees a highlighted mention. A logged-out viewer always sees a
                    // reply.
                    if (UserInfoCache.isLoggedIn()) {
                        if (chatNotify.toUsers.get(0).uid != UserInfoCache.getUid() && chatNotify.user.uid != UserInfoCache.getUid()) {
                            appendReplyMessage(chatNotify, builder);
                        } else {
                            // Type 1 gives the name at_author, and the rest of the text uses
                            // shouhu_fayan as an explicit colour.
                            appendAtMention(chatNotify.toUsers.get(0), chatNotify.txt, builder, 1, ContextCompat.getColor(context, R.color.shouhu_fayan));
                        }
                    } else {
                        appendReplyMessage(chatNotify, builder);
                    }
                }
            } else {
                if (chatNotify.barrageColor != 0) {
                    builder.appendColoredText(chatNotify.txt, Color.parseColor("#" + ColorUtil.toHex(chatNotify.barrageColor)));
                } else {
                    builder.appendColorResText(chatNotify.txt, R.color.shouhu_fayan);
                }
            }
        } else if (msg.silver_guard()) {
            // Silver guards get a clickable silver icon, then the same prefix and normal
            // background as ordinary users.
            builder.appendClickableImage(ContextCompat.getDrawable(context, silverMedalIcon), new View.OnClickListener[]{
                    v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman)});
            builder.appendText(" ");
            appendChatPrefix(fayanHolder, chatNotify, user, builder);
            fayanHolder.logoView.setVisibility(View.GONE);
            fayanHolder.bgLayout.setBackgroundResource(R.drawable.shape_danmu_normal_bg);
        } else {
            // Ordinary users get no guard icon; the logo stays hidden and the normal background is
            // applied.
            appendChatPrefix(fayanHolder, chatNotify, user, builder);
            fayanHolder.logoView.setVisibility(View.GONE);
            fayanHolder.bgLayout.setBackgroundResource(R.drawable.shape_danmu_normal_bg);
        }
        // The gold, silver and normal paths all finish here with text and listeners.
        bindChatActions(fayanHolder, chatNotify, builder);
    }

    /**
     * Builds the bystander form of a mention. With barrageColor set, it uses type 3 and that
     * colour. Otherwise it uses type 2 with colour 0, which gives normal_fayan.
     */
    private void appendReplyMessage(NewChatNotify chatNotify, Spannable.Builder builder) {
        if (chatNotify.barrageColor != 0) {
            appendAtMention(chatNotify.toUsers.get(0), chatNotify.txt, builder, 3, chatNotify.barrageColor);
        } else {
            appendAtMention(chatNotify.toUsers.get(0), chatNotify.txt, builder, 2, 0);
        }
    }

    /**
     * Appends a clickable level badge and a clickable "name: ", then the message text. The mention
     * rules match the gold path. The difference is that recipient-less text goes through
     * appendBarrageText, and mentions always pass colour 0.
     */
    private void appendChatPrefix(FayanHolder fayanHolder, NewChatNotify chatNotify, NewUser user, Spannable.Builder builder) {
        builder.appendClickableUserLevel(new LevelBadgeSpan(context, chatNotify.user.level, fayanHolder.textView),
                v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman));
        builder.appendText(" ");

        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredClickableText(nickName + ": ", Color.parseColor("#" + user.nickColor),
                    v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman));
        } else {
            if (UserInfoCache.getCurrentUser().uid == chatNotify.user.uid) {
                builder.appendColorResClickableText(nickName + ": ", R.color.colorAccent,
                        v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman));
            } else {
                builder.appendColorResClickableText(nickName + ": ", R.color.fayan_author,
                        v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman));
            }
        }

        if (chatNotify.toUsers != null) {
            if (chatNotify.toUsers.size() == 0 || chatNotify.toUsers.get(0) == null) {
                appendBarrageText(builder, chatNotify);
            } else {
                // A logged-in viewer who is neither party gets type 2; a sender or recipient gets
                // type 1 (at_author name colour).
                if (UserInfoCache.isLoggedIn()) {
                    if (chatNotify.toUsers.get(0).uid != UserInfoCache.getUid() && chatNotify.user.uid != UserInfoCache.getUid()) {
                        appendAtMention(chatNotify.toUsers.get(0), chatNotify.txt, builder, 2, 0);
                    } else {
                        appendAtMention(chatNotify.toUsers.get(0), chatNotify.txt, builder, 1, 0);
                    }
                } else {
                    appendAtMention(chatNotify.toUsers.get(0), chatNotify.txt, builder, 2, 0);
                }
            }
        } else {
            appendBarrageText(builder, chatNotify);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void appendAtMention(User user, String fullText, Spannable.Builder builder, int type, int barrageColor) {

        try {
            String name = stripLineBreaks(user.nickname);
            // Pattern.quote makes characters such as '.' or '*' in a nickname match literally.
            // Limit −1 keeps trailing empty pieces, so a text ending in the name still yields two
            // entries.
            String[] texts = fullText.split(Pattern.quote(name), -1);
            // With fewer than two pieces, the name does not occur, and the whole text is used as
            // the rest.
            String rest = texts.length > 1 ? texts[1] : fullText;
            builder.appendColorResText("@" + name, type == 1 ? R.color.at_author : R.color.fayan_author);
            if (barrageColor != 0) {
                // Only the piece between the first and second occurrence of the name is shown.
                // Example: "@x hi x yo" splits into ["@", " hi ", " yo"], so just " hi " follows
                // "@x". If the name is not in the text, the whole text follows instead.
                builder.appendColoredText(rest, Color.parseColor("#" + ColorUtil.toHex(barrageColor)));
            } else {
                builder.appendColorResText(rest, R.color.normal_fayan);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Appends "name: " as a clickable span. The colour is nickColor when set, colorAccent for the
     * current user, and fayan_author otherwise. Each branch posts the sender's DanmuStyleEvent
     * with noble data through postNobleSpanClick.
     */
    private void appendChatNameColored(NewChatNotify chatNotify, NewUser user, Spannable.Builder builder) {

        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredClickableText(nickName + ": ", Color.parseColor("#" + user.nickColor),
                    v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman));
        } else {
            if (UserInfoCache.getCurrentUser().uid == chatNotify.user.uid) {
                builder.appendColorResClickableText(nickName + ": ", R.color.colorAccent,
                        v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman));
            } else {
                builder.appendColorResClickableText(nickName + ": ", R.color.fayan_author,
                        v -> postNobleSpanClick(v, chatNotify.user.uid, chatNotify.user.nickname, chatNotify.nobleman));
            }
        }
    }

    /**
     * Non-clickable counterpart of appendChatNameColored, used only by the super host path; it
     * applies the same three colour rules.
     */
    private void appendUserNamePlain(NewUser user, Spannable.Builder builder) {
        String nickName = stripLineBreaks(user.nickname);
        if (!TextUtils.isEmpty(user.nickColor)) {
            builder.appendColoredText(nickName + ": ", Color.parseColor("#" + user.nickColor));
        } else {
            if (UserInfoCache.getCurrentUser().uid == user.uid) {
                builder.appendColorResText(nickName + ": ", R.color.colorAccent);
            } else {
                builder.appendColorResText(nickName + ": ", R.color.fayan_author);
            }
        }
    }

    /**
     * Sets the built text, then the listeners. Long-press is always attached. A tap listener is
     * attached only for messages from other users. Own messages get null, which clears a listener
     * left by an earlier bind of this holder.
     */
    private void bindChatActions(FayanHolder fayanHolder, NewChatNotify chatNotify, Spannable.Builder builder) {
        fayanHolder.textView.setText(builder.build());
        fayanHolder.textView.setOnLongClickListener(new StaticChatLongClickListener(chatNotify));

        if (chatNotify.user.uid != UserInfoCache.getUid()) {
            fayanHolder.textView.setOnClickListener(new StaticChatClickListener(chatNotify));
        } else {
            fayanHolder.textView.setOnClickListener(null);
        }
    }

    /**
     * Broadcasts the message text under BROAD_LONG_CLICK_CONTENT with the "long_up_keyboard" key.
     * Returning true consumes the long press.
     */
    static boolean onLongClickContent(NewChatNotify chatNotify, View v) {
        Intent intent = new Intent("BROAD_LONG_CLICK_CONTENT");
        intent.putExtra("long_up_keyboard", chatNotify.txt);
        BroadcastHelper.sendIntent(intent);
        return true;
    }

    /**
     * Broadcasts the whole sender NewUser under BROAD_CLICK_NAME with the "click_up_keyboard" key.
     */
    static void onChatNameClick(NewChatNotify chatNotify, View v) {
        Intent intent = new Intent("BROAD_CLICK_NAME");
        intent.putExtra("click_up_keyboard", chatNotify.user);
        BroadcastHelper.sendIntent(intent);
    }

    /**
     * Delegates to ProtocolUtil.isNoble.
     */
    private boolean isNoble(NoblemanExt nobleMan) {
        return ProtocolUtil.isNoble(nobleMan);
    }

    /**
     * Appends the noble medal for the given weight, with false passed as the second lookup
     * argument. A tap goes through postSpanClick, so the event carries no noble data. A trailing
     * space follows the icon.
     */
    private void appendNobleIcon(Spannable.Builder builder, Integer weight, int uid, String nickname) {
        Drawable drawable = ContextCompat.getDrawable(context, NobleResources.getMedalResId(weight, false));
        builder.appendClickableImage(drawable, new View.OnClickListener[]{v -> postSpanClick(v, uid, nickname)});
        builder.appendText(" ");
    }

    /**
     * Appends the first-charge image sized 39×19dp. It is not clickable. The TextView is its
     * callback, so it redraws when loading ends.
     */
    private void appendFirstChargeImage(Spannable.Builder builder, TextView text) {
        int size = DensityUtilsAliases.dp2px(19f);
        int width = DensityUtilsAliases.dp2px(39f);
        // The image URL comes from the stored "first_charge_img_url" preference, with an empty
        // default when it was never stored.
        String path = PreferenceHelper.getInstance().getString("first_charge_img_url", "");
        GlideFallbackDrawable glideFallbackDrawable = new GlideFallbackDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(path)), width, size);
        glideFallbackDrawable.setCallback(text);
        builder.appendImageWithHeight(size, glideFallbackDrawable, new View.OnClickListener[0]);
        builder.appendText(" ");
    }

    /**
     * True only for a non-empty name and a non-null, non-zero level. Example: ("A", 0) gives false
     * and ("A", 3) gives true; negative levels also give true.
     */
    private boolean hasHonorMedal(String honorName, Integer honorLevel) {
        return !TextUtils.isEmpty(honorName) && honorLevel != null && honorLevel != 0;
    }

    /**
     * Appends a fan medal span and a space. The size uses sp2px, so the medal scales with the font
     * setting, while other images use dp2px. luxuryUser picks postSpanClick, which needs a
     * ClickSpanTextView. Otherwise postDanmuEvent is used, which always posts. Neither path passes
     * noble data.
     */
    private void appendFansMedal(Spannable.Builder builder, TextView text, String honorName, int honorLevel,
                                 boolean honorGray, FansMedalBean fansMedalBean, boolean luxuryUser, int uid, String nickname) {
        int size = DensityUtilsAliases.sp2px(19f);

        if (luxuryUser) {
            builder.appendClickableIconSpan(new FansMedalSpan(context, honorName, honorLevel, honorGray, fansMedalBean, text, size),
                    v -> postSpanClick(v, uid, nickname));
        } else {
            builder.appendClickableIconSpan(new FansMedalSpan(context, honorName, honorLevel, honorGray, fansMedalBean,
                    text, size), v -> postDanmuEvent(uid, nickname));
        }
        builder.appendText(" ");
    }

    private void appendNoTypeBadge(Spannable.Builder builder, TextView text, RoomJoinNotify rjn) {
        // recycleBadgeSpans runs before the early return, so rows without a badge also release
        // spans held for this TextView.
        recycleBadgeSpans(text);
        if (rjn.user == null || rjn.user.noType == null || rjn.user.noType <= 0)
            return;
        // The badge shows the user's number as text, with "" when it is null, and is sized
        // 47.33×14.67dp.
        BadgeSpan span = new BadgeSpan(context, nullToEmpty(rjn.user.no), rjn.user.noType, text, DensityUtils.dp2px(47.33f), DensityUtils.dp2px(14.67f));
        builder.appendLevelBadge(span);
        // The span is kept in the shared spans list, so a later bind can recycle it.
        spans.add(span);
    }

    /**
     * Appends the badge icon for a positive noType, if BadgeDrawableMapper maps it and a scaled
     * drawable can be made. It appends no trailing space.
     */
    private void appendNoTypeBadgeIcon(Spannable.Builder builder, int size, TextView text, Integer noType) {
        // 需要再额外显示上靓号标识
        if (noType == null) return;
        if (noType <= 0 || builder == null) return;

        // −1 is treated as no mapped resource for this noType.
        if (BadgeDrawableMapper.getBadgeRes(noType) != -1) {
            Drawable drawable = ImageBindings.getScaledDrawable(BadgeDrawableMapper.getBadgeRes(noType), size, 0, 0, text, false);
            if (drawable != null) {
                builder.appendImage(drawable);
            }
        }
    }

    /**
     * Resets the paint shader, then appends the welcome string for any positive noType. The colour
     * is white, except for noType 5, which gets color_valuable and the gold gradient. The shader
     * applies to the whole TextView's paint, not just this segment.
     */
    private void appendValuableText(Spannable.Builder builder, TextView text, RoomJoinNotify rjn) {
        text.getPaint().setShader(null);
        if (rjn == null || rjn.user == null || rjn.user.noType == null) return;
        if (rjn.user.noType <= 0) return;
        if (rjn.user.noType != 5) {
            builder.appendColorResText(context.getString(R.string.welcome_valuable), R.color.white);
        } else {
            applyGoldGradient(text);
            builder.appendColorResText(context.getString(R.string.welcome_valuable), R.color.color_valuable);
        }
    }

    /**
     * Builds a vertical gold gradient from the view's current width and height, as of the last
     * layout. Color stops are two fixed hex colours. MIRROR tiling repeats the gradient reflected
     * beyond its end points.
     */
    private void applyGoldGradient(TextView tx) {
        LinearGradient linearGradient = new LinearGradient(tx.getWidth() / 2, tx.getHeight() / 2, tx.getWidth() / 2, tx.getWidth(),
                Color.parseColor("#d99920"), Color.parseColor("#ffed7a"), Shader.TileMode.MIRROR);
        tx.getPaint().setShader(linearGradient);
    }

    /**
     * Example: 7 gives "7", and null gives "".
     */
    private String nullToEmpty(Integer integer) {
        return integer == null ? "" : integer.toString();
    }

    /**
     * Null-safe wrapper: a null user or roomAttr contributes no ids.
     */
    private List<Integer> guardAndMedalIds(User user, RoomAttr roomAttr) {
        return mergeIdLists(user != null ? user.guardList : null,
                roomAttr != null ? roomAttr.medalList : null);
    }

    /**
     * 将主播信息里面的和用户信息来的守护和粉丝勋章，合并到一个list中，
     * 然后一起去映射勋章对应的图片
     */
    private List<Integer> mergeIdLists(List<Integer> guards, List<Integer> medals) {
        // Always returns a new list, with guard ids first, then medal ids. Duplicates are kept, so
        // [3, 5] and [5] give [3, 5, 5], and id 5 draws two icons. Null elements are copied, and
        // appendGuardIcons skips them.
        List<Integer> result = new ArrayList<>();
        try {
            if (guards != null && !guards.isEmpty()) {
                result.addAll(guards);
            }
            if (medals != null && !medals.isEmpty()) {
                result.addAll(medals);
            }
        } catch (Exception exception) {
            Logger.error(exception);
        }
        return result;
    }

    /**
     * For each id, looks up the medal picture URL and its stored size, and skips the id if either
     * is missing. It then appends an image scaled to the given height while keeping the aspect
     * ratio. URLs ending in ".gif" load through HtmlImageCallback, and others become a
     * GlideTextDrawable. luxuryUser picks postNobleSpanClick, which needs a ClickSpanTextView,
     * over postNobleDanmuEvent.
     */
    private void appendGuardIcons(Spannable.Builder builder, TextView text, List<Integer> guards,
                                  int size, boolean luxuryUser, int uid, String nickname, NoblemanExt nobleman) {
        if (guards == null) {
            return;
        }
        if (!guards.isEmpty()) {
            for (Integer id : guards) {
                if (id != null) {
                    String path = MedalConfigCache.getInstance().getPicUrl(String.valueOf(id));
                    if (!TextUtils.isEmpty(path)) {
                        MedalConfigCache.MedalImageSize medalImageSize = MedalConfigCache.getInstance().getImageSize(path);
                        if (medalImageSize != null) {
                            String finalPath = UrlHelper.resolveImageUrl(path);
                            Drawable drawable;
                            if (finalPath.endsWith(".gif")) {
                                // Width is scaled with integer division. Example: a 60×20 medal at
                                // size 57 gives 60 × 57 / 20 = 171 pixels wide, 57 high.
                                drawable = loadGifDrawable(finalPath, text, medalImageSize.width * size / medalImageSize.height, size);
                            } else {
                                drawable = new GlideTextDrawable(context, Uri.parse(finalPath), medalImageSize.width * size / medalImageSize.height, size);
                                // The TextView is set as callback so that the row redraws once the
                                // image has loaded.
                                drawable.setCallback(text);
                            }
                            if (drawable != null) {
                                if (luxuryUser) {
                                    builder.appendClickableImage(drawable, new View.OnClickListener[]{
                                            v -> postNobleSpanClick(v, uid, nickname, nobleman)});
                                } else {
                                    builder.appendClickableImage(drawable, new View.OnClickListener[]{
                                            v -> postNobleDanmuEvent(uid, nickname, nobleman)});
                                }
                            }
                            // The space is appended even when the GIF path returned null, so a
                            // failed GIF still leaves a gap.
                            builder.appendText(" ");
                        }
                    }
                }
            }
        }
    }

    @DrawableRes
    private int noTypeBackground(RoomJoinNotify rjn) {
        if (rjn == null || rjn.user == null || rjn.user.noType == null) return 0;

        // Only noType 1, 2, 3 and 5 have a background. Any other value returns 0, which callers
        // treat as no background.
        switch (rjn.user.noType) {
            // Each of noType 1, 2, 3 and 5 maps to its own rounded shape drawable.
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
     * Builds the GIF drawable for the given size, with the TextView passed to HtmlImageCallback.
     */
    private Drawable loadGifDrawable(String url, TextView tv, int imageWidth, int imageHeight) {
        return new HtmlImageCallback(tv, imageWidth, imageHeight).getDrawable(url);
    }

    /**
     * Posts a DanmuStyleEvent without noble data and records the analytics event. Unlike
     * postSpanClick, it does not check the view type.
     */
    void postDanmuEvent(int uid, String nickname) {
        EventBus.getDefault().post(new DanmuStyleEvent(uid, stripLineBreaks(nickname)));
        trackEvent(uid);
    }

    /**
     * Same as postDanmuEvent but carries the nobleman data into the event.
     */
    void postNobleDanmuEvent(int uid, String nickname, NoblemanExt nobleman) {
        EventBus.getDefault().post(new DanmuStyleEvent(uid, stripLineBreaks(nickname), nobleman));
        trackEvent(uid);
    }

    /**
     * Acts only for a ClickSpanTextView: it suppresses the view's next click, then posts and
     * tracks. For any other view, nothing is posted or tracked.
     */
    void postSpanClick(View view, int uid, String nickname) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).suppressNextClick();
            EventBus.getDefault().post(new DanmuStyleEvent(uid, stripLineBreaks(nickname)));
            trackEvent(uid);
        }
    }

    /**
     * Noble variant of postSpanClick, with the same ClickSpanTextView condition.
     */
    void postNobleSpanClick(View view, int uid, String nickname, NoblemanExt nobleman) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).suppressNextClick();
            EventBus.getDefault().post(new DanmuStyleEvent(uid, stripLineBreaks(nickname), nobleman));
            trackEvent(uid);
        }
    }

    /**
     * Records analytics event 3923 through DanmuLogEventTransformer, built with the clicked user's
     * uid.
     */
    private void trackEvent(int uid) {
        AnalyticsClient.getInstance().trackEvent(3923, new DanmuLogEventTransformer(uid));
    }

    /**
     * Sets evtname to the uid in decimal on the model it is given, and returns that same model.
     * Example: uid 42 gives "42".
     */
    static LogEventModel withEventName(int uid, LogEventModel logEventModel) {
        logEventModel.evtname = uid + "";
        return logEventModel;
    }

    /**
     * 去掉昵称中的换行符
     */
    private String stripLineBreaks(String nickName) {
        // Null or empty nicknames become "", so callers can append the result without a null
        // check.
        if (TextUtils.isEmpty(nickName)) {
            return "";
        }
        // Removes every CR and LF character. Example: "ab\r\ncd" becomes "abcd".
        return nickName.replaceAll("(\r\n|\r|\n|\n\r)", "");
    }

}
