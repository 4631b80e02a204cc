/*
 * Renders a live room's message feed in a RecyclerView. Each NewDanmuSocketModel's danmuType picks
 * a holder and layout in onCreateViewHolder. onBindViewHolder then reads that model's payload and
 * builds one styled line with Spannable.Builder: role icons, noble badge, first-charge image,
 * honor medal, medal images, guard medal, level badge, coloured nickname and message. Shared
 * private helpers append each piece, so chat, join, gift and follow rows keep the same badge
 * order. Tapping a clickable span or a row opens ManageUserDialog through the show*Dialog methods,
 * and join-row BadgeSpans are tracked in a list so they can be recycled on rebind and in release.
 */
package com.cydezo.module.stream.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.NewChatNotify;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.NewUser;
import com.cydezo.biz.core.base.adapter.ViewFinder;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.DebouncedLinkMovementMethod;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.spannable.span.IconTextSpan;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.strategy.config.BadgeDrawableMapper;
import com.cydezo.biz.strategy.config.MedalConfigCache;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.strategy.badge.ImageBindings;
import com.cydezo.biz.strategy.util.ServiceUtils;
import com.cydezo.biz.widget.image.GlideFallbackDrawable;
import com.cydezo.biz.widget.image.GlideTextDrawable;
import com.cydezo.biz.widget.image.SafeBitmapDrawable;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.StringUtil;
import com.cydezo.lib.widget.ClickSpanTextView;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.dialog.ManageUserDialog;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;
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
import la.ixlevel.live.socket.model.ProtocolUtil;

/**
 * Adapter over the list passed to the constructor, kept by reference rather than copied, so the
 * caller's later changes to it are what getItemCount, getItemViewType and onBindViewHolder see.
 * The row kind comes from each model's danmuType, and every row's text is rebuilt from scratch on
 * each bind.
 */
public class StreamDanmuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Opaque ARGB value used only for nicknames in ValuableJoinHolder rows whose user has no
     * nickColor; in that branch a leading space is also put before the nickname.
     */
    public static final int nameColor = 0xFFFBD972;
    /**
     * Height in dp of the noble badge, which appendNobleBadge converts to pixels. It is 22 dp, so
     * the badge stands taller than the 16 dp used for the other inline images.
     */
    private static final int nobleIconSize = 22;
    /**
     * Width in dp of the first-charge image; appendFirstChargeIcon pairs it with a 20 dp height,
     * so the image is drawn at a fixed 68 by 20 dp box.
     */
    private static final int firstChargeImageWidth = 68;
    /**
     * Gold and silver guard medal images. Chat rows pick gold or silver from
     * golden_guard()/silver_guard(), guard-join rows always show gold, and GiftTxHolder picks one
     * from attrId.
     */
    private static final int goldGuardMedalRes = R.drawable.br_guard_chat_medal_gold;
    private static final int silverGuardMedalRes = R.drawable.br_guard_chat_medal_silver;
    /**
     * Role icons for chat rows. They are checked in the order superHostMan, host, hostMan, so a
     * row shows at most one of them.
     */
    private static final int hostManRoleRes = R.drawable.br_user_role_img_fg;
    private static final int superHostManRoleRes = R.drawable.br_user_role_img_cg;
    private static final int hostRoleRes = R.drawable.br_user_role_img_zb;
    /**
     * Leading icon for SystemHorHolder and ManagerHolder rows, appended before any other span.
     */
    private static final int systemIconRes = R.drawable.img_dm_xttz;
    /**
     * Leading icon for SystemTxHolder rows, the ones whose middle segment opens a web page.
     */
    private static final int medalIconRes = R.drawable.br_medal_img_hdtz;

    /**
     * Backing list indexed by adapter position. getItemCount treats null as empty, while getItem,
     * getItemViewType, setTextSize and onBindViewHolder index it directly.
     */
    List<NewDanmuSocketModel> models;

    /**
     * Context used to load drawables, colours and strings, to build spans and to create the user
     * dialogs.
     */
    Context context;
    /**
     * BadgeSpans created by appendNoTypeBadge. recycleBadgeSpans removes them one by one when a
     * row is rebound, and release recycles whatever is left. release also stops any IconTextSpan
     * it finds here, and sets the field to null when done.
     */
    private ArrayList<ReplacementSpan> spans = new ArrayList<>();
    /**
     * Text size that every holder's TextView gets on bind. It goes through
     * TextView.setTextSize(float), so the unit is sp, and setTextSize changes it for all rows.
     */
    private int textSize = 14;
    private int layoutMode = 0;


    /**
     * Only stores the list and context; nothing is inflated or bound until RecyclerView asks for
     * views.
     */
    public StreamDanmuAdapter(List<NewDanmuSocketModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    /**
     * Maps danmuType to a holder and layout. Several types share item_tx or item_hor_system and
     * differ only by holder class, because onBindViewHolder branches on the holder's class rather
     * than on the view type. Types 20 and 21 share item_system_translate and pass type 1 or 2 into
     * TranslateHolder. Any other value, for example 8, falls through to OtherHolder, which
     * onBindViewHolder never fills. Example: danmuType 5 gives a GiftHolder over item_tx.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new FayanHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fayan, parent, false));
            case 2:
                return new GuardJoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_come, parent,false));
            case 1000:
                return new JoinRoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
            case 1200:
                return new ValuableJoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_valuable_come, parent, false));
            case 14:
                return new NobleJoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_noble_join_room, parent, false));
            case 15:
                return new NobleConferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_noble_open, parent, false));
            case 3:
                return new SystemHorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_system, parent,false));
            case 4:
                return new ShareHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent,false));
            case 5:
                return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent,false));
            case 1001:
                return new RedEnvelopeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent,false));
            case 6:
                return new ManagerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_system, parent,false));
            case 7:
                return new FollowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
            case 9:
                return new LiveStatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
            case 10:
                return new SystemTxHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_system, parent, false));
            case 11:
                return new GiftTxHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
            case 12:
                return new GlobalMsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx, parent, false));
            case 16:
                return new NobleHorPushHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tx_noble_hor_push,parent,false));
            case 20:
                return new TranslateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_translate, parent, false),1);
            case 21:
                return new TranslateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_translate, parent, false),2);
        }
        return new OtherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other, parent, false));
    }

    /**
     * Dispatches on the holder's class and rebuilds that row's text from the payload the model
     * holds for its type. The whole body is inside one try block. A missing payload field, a
     * nickColor that Color.parseColor rejects, or a short content array throws, the exception is
     * printed, and the row keeps whatever was set before the failing step.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            // Shared scratch variable that each branch reuses for parsed nickname and message
            // colours.
            int color;
            if (holder instanceof FayanHolder) {
                FayanHolder fayanHolder = (FayanHolder) holder;
                // Text size is applied before the text is built, so a change made through
                // setTextSize shows up on the next bind.
                fayanHolder.textView.setTextSize(textSize);
                // Chat rows take their data from roomChatDown. Its user feeds the nickname and
                // badges, and the outer model answers the role and guard checks.
                final NewChatNotify model = models.get(position).roomChatDown;
                NewUser user = model.user;
                Spannable.Builder builder = new Spannable.Builder(this.context);

                // Only the first matching role gets an icon, and superHostMan wins over host and
                // hostMan. Each icon is a clickable image that opens the chat user dialog for this
                // message. The trailing space keeps the next span apart from the icon.
                if (models.get(position).superHostMan()) {
                    builder.appendClickableImage(ContextCompat.getDrawable(context, superHostManRoleRes), new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
                    builder.appendText(" ");
                } else if (models.get(position).host()) {
                    builder.appendClickableImage(ContextCompat.getDrawable(context, hostRoleRes), new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
                    builder.appendText(" ");
                } else if (models.get(position).hostMan()) {
                    builder.appendClickableImage(ContextCompat.getDrawable(context, hostManRoleRes), new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
                    builder.appendText(" ");
                }

                //基础样式
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);
                //贵族标识
                if (hasNobleInfo(model.nobleman)) {
                    appendNobleBadge(builder, model.nobleman.weight, true, model.owid, model.user.uid, model.user.nickname);
                }
                //首冲标识
                if (user.paymentMedal == 1) {
                    appendFirstChargeIcon(builder, fayanHolder.textView);
                }
                //荣誉勋章
                if (hasHonor(model.user.honorName, model.user.honorLevel)) {
                    FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(model.user.honorOwid, model.user.honorLevel);
                    if (config != null) {
                        appendMedal(builder, fayanHolder.textView, model.user.honorName, model.user.honorLevel, model.user.honorOwIsGray, config, defaultSize, model);
                    }
                }
                //守护勋章
                appendGuardMedals(builder, fayanHolder.textView, mergeMedalIds(model.user.guardList, model.medalList), defaultSize, model);

                // Gold guards get the gold medal, a clickable level badge and a clickable nickname
                // ending in ": ". Their message uses barrageColor when it is non-zero and the
                // guard name colour otherwise, so unlike the other branches model.color is never
                // consulted here.
                if(models.get(position).golden_guard()) {
                    builder.appendClickableImage(ContextCompat.getDrawable(context, goldGuardMedalRes), new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
                    builder.appendText(" ");

                    builder.appendClickableUserLevel(new LevelBadgeSpan(context,user.level, ((FayanHolder) holder).textView), v -> showChatUserDialog(v, model));
                    builder.appendText(" ");

                    if (!TextUtils.isEmpty(user.nickColor)) {
                        // nickColor holds hex digits without the '#'; for example "FF8800" becomes
                        // "#FF8800". A malformed value makes parseColor throw, and the outer catch
                        // stops the bind.
                        color = Color.parseColor("#" + user.nickColor);
                        builder.appendColoredClickableText(user.nickname + ": ", color, v -> showChatUserDialog(v, model));

                    } else {
                        builder.appendColorResClickableText(user.nickname + ": ", R.color.danmu_guard_name, v -> showChatUserDialog(v, model));
                    }
                    if (model.barrageColor != 0) {
                        // barrageColor is an int, so it is turned into hex with
                        // ColorUtil.toHexString and parsed back to get a colour Color can use.
                        color = Color.parseColor("#" + ColorUtil.toHexString(model.barrageColor));
                        builder.appendColoredText(model.txt, color);
                    } else {
                        builder.appendColorResText(model.txt, R.color.danmu_guard_name);
                    }

                } else if(models.get(position).silver_guard()){
                    builder.appendClickableImage(ContextCompat.getDrawable(context, silverGuardMedalRes), new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
                    builder.appendText(" ");

                    builder.appendClickableUserLevel(new LevelBadgeSpan(context, user.level, ((FayanHolder) holder).textView), v -> showChatUserDialog(v, model));
                    builder.appendText(" ");

                    if (!TextUtils.isEmpty(user.nickColor)) {
                        color = Color.parseColor("#" + user.nickColor);
                        builder.appendColoredClickableText(user.nickname + ": ", color, v -> showChatUserDialog(v, model));

                    } else {
                        builder.appendColorResClickableText(user.nickname + ": ", R.color.danmu_common_name, v -> showChatUserDialog(v, model));
                    }
                    appendChatText(builder,model);

                } else {

                    // Rows from users with no guard status get the same level, nickname and
                    // message layout, just without a guard medal.
                    builder.appendClickableUserLevel(new LevelBadgeSpan(context,user.level, ((FayanHolder) holder).textView), v -> showChatUserDialog(v, model));
                    builder.appendText(" ");

                    if (!TextUtils.isEmpty(user.nickColor)) {
                        color = Color.parseColor("#" + user.nickColor);
                        builder.appendColoredClickableText(user.nickname + ": ", color, v -> showChatUserDialog(v, model));

                    } else {
                        builder.appendColorResClickableText(user.nickname + ": ", R.color.danmu_common_name, v -> showChatUserDialog(v, model));
                    }

                    appendChatText(builder,model);

                }
                // The finished spans replace the previous text in one call, so a recycled view
                // shows nothing from its earlier item once this line runs.
                fayanHolder.textView.setText(builder.build());

            } else if (holder instanceof GuardJoinHolder) {
                // Guard-join rows (type 2). They open with the welcome prefix and then follow the
                // shared badge order, with the gold guard medal always added after the medal
                // images. All images here are plain, and the whole row is clickable instead.
                NewDanmuSocketModel model = models.get(position);

                RoomJoinNotify joinModel = model.roomJoinNotify;
                User user = joinModel.user;

                Spannable.Builder builder = new Spannable.Builder(this.context);
                builder.appendColorResText("欢迎 守护神 ", R.color.white);
                //基础样式
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);
                //贵族标识
                if (hasNobleInfo(user.nobleInfo)) {
                    appendNobleBadge(builder, user.nobleInfo.weight,true, joinModel.owid, user.uid, joinModel.user.nickname);
                }
                //首冲标识
                if (user.paymentMedal != null && user.paymentMedal == 1) {
                    appendFirstChargeIcon(builder, ((GuardJoinHolder) holder).textView);
                }
                //荣誉勋章
                if (hasHonor(joinModel.user.honorName, joinModel.user.honorLevel)) {
                    FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(joinModel.user.honorOwid, joinModel.user.honorLevel);
                    if (config != null) {
                        // A null model argument makes appendMedal add a plain icon span, since on
                        // join rows the row's own click listener opens the dialog.
                        appendMedal(builder, ((GuardJoinHolder) holder).textView, joinModel.user.honorName, joinModel.user.honorLevel, joinModel.user.honorOwIsGray, config, defaultSize, null);
                    }
                }
                // collectMedalIds copes with a null user or a null roomAttr, and returns an empty
                // list so appendGuardMedals adds nothing.
                appendGuardMedals(builder,((GuardJoinHolder) holder).textView,collectMedalIds(joinModel.user,joinModel.roomAttr),defaultSize,null);

                builder.appendImage(ContextCompat.getDrawable(context, goldGuardMedalRes));
                builder.appendText(" ");

                builder.appendUserLevel(new LevelBadgeSpan(context,joinModel.user.level, ((GuardJoinHolder) holder).textView));
                builder.appendText(" ");

                if (!TextUtils.isEmpty(user.nickColor)) {
                    color = Color.parseColor("#" + user.nickColor);
                    builder.appendColoredText(user.nickname, color);

                } else {
                    builder.appendColorResText(user.nickname, R.color.danmu_guard_name);
                }
                // appendNoTypeBadge must run before setText. It first recycles the BadgeSpans
                // still held by the view's current text, which at this point is the previous
                // binding's text.
                appendNoTypeBadge(builder,((GuardJoinHolder) holder).textView,defaultSize,joinModel);
                builder.appendColorResText(" 大驾光临", R.color.white);

                ((GuardJoinHolder) holder).textView.setText(builder.build());
                ((GuardJoinHolder) holder).textView.setTextSize(textSize);
                ((GuardJoinHolder) holder).textView.setOnClickListener(v -> showNobleUserDialog(v, model.roomJoinNotify.owid, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, model.roomJoinNotify.user.nobleInfo));
            } else if (holder instanceof JoinRoomHolder) {
                // Plain join rows (type 1000). Silver guards get a different welcome prefix and
                // the silver medal, and golden_guard() is not consulted here. The nickname falls
                // back to the common name colour.
                NewDanmuSocketModel model = models.get(position);

                RoomJoinNotify joinModel = model.roomJoinNotify;
                User user = joinModel.user;

                Spannable.Builder builder = new Spannable.Builder(this.context);

                if (model.silver_guard()) {
                    builder.appendColorResText("欢迎 守护者 ", R.color.white);
                }else {
                    builder.appendColorResText("欢迎 ", R.color.white);
                }

                //基础样式
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);
                //贵族标识
                if (hasNobleInfo(user.nobleInfo)) {
                    appendNobleBadge(builder, user.nobleInfo.weight,true, joinModel.owid, user.uid, joinModel.user.nickname);
                }
                //首冲标识
                if (user.paymentMedal != null && user.paymentMedal == 1) {
                    appendFirstChargeIcon(builder, ((JoinRoomHolder) holder).textView);
                }
                //荣誉勋章
                if (hasHonor(joinModel.user.honorName, joinModel.user.honorLevel)) {
                    FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(joinModel.user.honorOwid, joinModel.user.honorLevel);
                    if (config != null) {
                        appendMedal(builder, ((JoinRoomHolder) holder).textView, joinModel.user.honorName, joinModel.user.honorLevel, joinModel.user.honorOwIsGray, config, defaultSize, null);
                    }
                }
                appendGuardMedals(builder,((JoinRoomHolder) holder).textView,collectMedalIds(joinModel.user,joinModel.roomAttr),defaultSize,null);

                if(model.silver_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, silverGuardMedalRes));
                    builder.appendText(" ");
                }

                builder.appendUserLevel(new LevelBadgeSpan(context,joinModel.user.level, ((JoinRoomHolder) holder).textView));
                builder.appendText(" ");

                if (!TextUtils.isEmpty(user.nickColor)) {
                    color = Color.parseColor("#" + user.nickColor);
                    builder.appendColoredText(user.nickname, color);

                } else {
                    builder.appendColorResText(user.nickname, R.color.danmu_common_name);
                }

                // Adds the numbered badge only when the user's noType is positive. Even when it
                // adds nothing, it still recycles the view's old BadgeSpans.
                appendNoTypeBadge(builder,((JoinRoomHolder) holder).textView,defaultSize,joinModel);

                builder.appendColorResText(" 来到本直播间", R.color.white);

                ((JoinRoomHolder) holder).textView.setText(builder.build());
                ((JoinRoomHolder) holder).textView.setTextSize(textSize);
                ((JoinRoomHolder) holder).textView.setOnClickListener(v -> showNobleUserDialog(v, model.roomJoinNotify.owid, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, model.roomJoinNotify.user.nobleInfo));
            } else if (holder instanceof ValuableJoinHolder) {
                // Valuable-user join rows (type 1200). The row background comes from noType. When
                // getNoTypeBackground returns 0, setBackgroundResource is not called and the view
                // keeps the background it already had.
                NewDanmuSocketModel model = models.get(position);
                RoomJoinNotify valuableModel = model.roomJoinNotify;
                User user = valuableModel.user;
                int background = getNoTypeBackground(valuableModel);
                if (background != 0)
                    ((ValuableJoinHolder) holder).textView.setBackgroundResource(background);
                Spannable.Builder builder = new Spannable.Builder(this.context);
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);

                // Welcome text comes first and only appears for a positive noType. For noType 5 it
                // uses color_valuable instead of white.
                appendWelcomeText(builder,((ValuableJoinHolder) holder).textView,valuableModel);
                if (hasNobleInfo(user.nobleInfo)) {
                    appendNobleBadge(builder, user.nobleInfo.weight,true, valuableModel.owid, user.uid, valuableModel.user.nickname);
                }
                //首冲标识
                if (user.paymentMedal != null && user.paymentMedal == 1) {
                    appendFirstChargeIcon(builder, ((ValuableJoinHolder) holder).textView);
                }
                //荣誉勋章
                if (hasHonor(valuableModel.user.honorName, valuableModel.user.honorLevel)) {
                    FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(valuableModel.user.honorOwid, valuableModel.user.honorLevel);
                    if (config != null) {
                        appendMedal(builder, ((ValuableJoinHolder) holder).textView, valuableModel.user.honorName, valuableModel.user.honorLevel, valuableModel.user.honorOwIsGray, config, defaultSize, null);
                    }
                }
                appendGuardMedals(builder,((ValuableJoinHolder) holder).textView,collectMedalIds(valuableModel.user,valuableModel.roomAttr),defaultSize,null);

                builder.appendUserLevel(new LevelBadgeSpan(context,valuableModel.user.level, ((ValuableJoinHolder) holder).textView));
                builder.appendText(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    color = Color.parseColor("#" + user.nickColor);
                    builder.appendColoredText(user.nickname, color);
                } else {
                    // Fallback nickname styling for this row kind: a leading space and the
                    // nameColor constant.
                    builder.appendColoredText(" " + user.nickname, nameColor);
                }
                appendNoTypeBadge(builder,((ValuableJoinHolder) holder).textView,defaultSize,valuableModel);
                builder.appendColorResText(" "+context.getString(R.string.come_in_right),R.color.white);

                ((ValuableJoinHolder) holder).textView.setText(builder.build());
                ((ValuableJoinHolder) holder).textView.setTextSize(textSize);
                ((ValuableJoinHolder) holder).textView.setOnClickListener(v -> showNobleUserDialog(v, model.roomJoinNotify.owid, model.roomJoinNotify.user.uid, model.roomJoinNotify.user.nickname, model.roomJoinNotify.user.nobleInfo));
            } else if (holder instanceof NobleJoinHolder) {
                // Noble join rows (type 14). The background and medal images come from
                // NobleResources by noble weight, and are left unchanged when weight is null. Gold
                // guard status is checked before silver, and a tap opens showUserDialog without
                // noble data.
                final NewDanmuSocketModel model = models.get(position);
                RoomJoinNotify joinNotify = model.roomJoinNotify;
                NobleJoinHolder nobleJoinHolder = (NobleJoinHolder) holder;
                // 背景和勋章图片
                if(joinNotify.user.nobleInfo.weight != null ) {
                    nobleJoinHolder.nobleBgView.setImageResource(NobleResources.getNobleEnterBgResId(joinNotify.user.nobleInfo.weight));
                    nobleJoinHolder.nobleMedalView.setImageResource(NobleResources.getNobleEnterMedalResId(joinNotify.user.nobleInfo.weight));
                }
                Spannable.Builder builder = new Spannable.Builder(this.context);
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);
                builder.appendColorResText("欢迎 ", R.color.white);

                //根据不同类型 显示守护
                if (model.golden_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, goldGuardMedalRes));
                    builder.appendText(" ");
                } else if (model.silver_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, silverGuardMedalRes));
                    builder.appendText(" ");
                }

                // Adds the icon for the user's noType scaled to the 16 dp height. Nothing is added
                // for a null or non-positive noType, or when BadgeDrawableMapper has no icon for
                // it.
                appendValuableIcon(builder,defaultSize,((NobleJoinHolder) holder).textView,joinNotify.user.noType);
                // The nickname is passed through StringUtil.truncate with a limit of 11 before
                // display; the full nickname is still what the click handler passes to the dialog.
                String nickname = StringUtil.truncate(joinNotify.user.nickname, 11);
                builder.appendUserLevel(new LevelBadgeSpan(context, joinNotify.user.level, ((NobleJoinHolder) holder).textView));
                builder.appendText(" ");
                builder.appendColorResText(nickname, R.color.noble_yellow);
                builder.appendText(" ");
                builder.appendColorResText("光临", R.color.white);
                nobleJoinHolder.textView.setText(builder.build());
                nobleJoinHolder.textView.setTextSize(textSize);
                nobleJoinHolder.textView.setOnClickListener(v -> showUserDialog(v, joinNotify.owid, joinNotify.user.uid, joinNotify.user.nickname));
            } else if (holder instanceof NobleConferHolder) {
                // Noble purchase rows (type 15) read mNoblemanConferNotifyNew. The level badge is
                // optional. status 0 and 1 choose between the two action phrases, and any other
                // status adds no phrase. The noble label for the weight comes last.
                final NoblemanConferNotifyNew ncnn = models.get(position).mNoblemanConferNotifyNew;
                NobleConferHolder nobleJoinHolder = (NobleConferHolder) holder;
                if (ncnn.nobleman.nobleInfo.weight != null) {
                    nobleJoinHolder.nobleBgView.setImageResource(NobleResources.getNobleEnterBgResId(ncnn.nobleman.nobleInfo.weight));
                    nobleJoinHolder.nobleMedalView.setImageResource(NobleResources.getNobleEnterMedalResId(ncnn.nobleman.nobleInfo.weight));
                }
                Spannable.Builder builder = new Spannable.Builder(this.context);

                builder.setImageHeight(DensityUtilsAliases.dp2px(16));
                if (ncnn.nobleman.level != null) {
                    builder.appendUserLevel(new LevelBadgeSpan(context, ncnn.nobleman.level, ((NobleConferHolder) holder).textView));
                    builder.appendText(" ");
                }
                builder.appendColorResText(StringUtil.truncate(ncnn.nobleman.nickname, 11), R.color.noble_yellow);
                builder.appendText(" ");
                if (ncnn.status != null) {
                    if (ncnn.status == 0) {
                        builder.appendColorResText("开通了", R.color.white);
                        builder.appendText(" ");
                    } else if (ncnn.status == 1) {
                        builder.appendColorResText("续费了", R.color.white);
                        builder.appendText(" ");
                    }
                }
                if (ncnn.nobleman.nobleInfo.weight != null)
                    builder.appendColorResText(NobleResources.getNobleLabel(ncnn.nobleman.nobleInfo.weight), R.color.noble_yellow);
                nobleJoinHolder.textView.setText(builder.build());
                nobleJoinHolder.textView.setTextSize(textSize);
                nobleJoinHolder.textView.setOnClickListener(v -> showUserDialog(v, ncnn.owid, ncnn.nobleman.uid, ncnn.nobleman.nickname));
            } else if (holder instanceof GlobalMsgHolder) {
                // Global message rows (type 12) are built from the ext segments in order. A
                // segment with a user first gets honor medal, medal images, guard medal and level
                // badge. Then the segment text is added, coloured by ext.color or white.
                Spannable.Builder builder = new Spannable.Builder(this.context);
                GlobalMsgNotify msgModel = models.get(position).mGlobalMsgNotify;
                GlobalMsgHolder typeHolder = (GlobalMsgHolder) holder;
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);
                for (int i = 0; i < msgModel.ext.size(); i++) {
                    Ext ext = msgModel.ext.get(i);
                    if (ext.user != null) {
                        //荣誉勋章
                        if (hasHonor(ext.user.honorName, ext.user.honorLevel)) {
                            FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(ext.user.honorOwid, ext.user.honorLevel);
                            if (config != null) {
                                appendMedal(builder, typeHolder.textView, ext.user.honorName, ext.user.honorLevel, ext.user.honorOwIsGray, config, defaultSize, null);
                            }
                        }

                        appendGuardMedals(builder,typeHolder.textView,collectMedalIds(ext.user,ext.roomAttr),defaultSize,null);

                        // guard is a bit field, and bit 1 is checked before bit 2. For example
                        // guard 3 shows only the gold medal, guard 2 shows silver, and guard 0
                        // shows neither.
                        if (ext.roomAttr != null && ext.roomAttr.guard != null) {
                            if ((ext.roomAttr.guard & 1) > 0) {
                                builder.appendImage(ContextCompat.getDrawable(context, goldGuardMedalRes));
                                builder.appendText(" ");
                            } else if ((ext.roomAttr.guard & 2) > 0) {
                                builder.appendImage(ContextCompat.getDrawable(context, silverGuardMedalRes));
                                builder.appendText(" ");
                            }
                        }

                        if (ext.user.level != null) {
                            builder.appendUserLevel(new LevelBadgeSpan(context, ext.user.level, ((GlobalMsgHolder) holder).textView));
                        }
                        builder.appendText(" ");
                    }
                    if (ext.color != null) {
                        color = Color.parseColor("#" + ColorUtil.toHexString(ext.color));
                        builder.appendColoredText(ext.txt, color);
                    } else {
                        builder.appendColorResText(ext.txt, R.color.white);
                    }
                    // Segments are joined by single spaces with none after the last; three
                    // segments get two separators.
                    if (i != msgModel.ext.size() - 1)
                        builder.appendText(" ");
                }
                typeHolder.textView.setText(builder.build());
                typeHolder.textView.setTextSize(textSize);
            } else if (holder instanceof SystemHorHolder) {
                // System rows (type 3). The icon is appended before setImageHeight is called.
                // content has either one entry, shown in white, or at least three, where entry 1
                // is drawn in the clickable style between entries 0 and 2. An array of two entries
                // throws an index error, which the outer catch absorbs.
                Spannable.Builder builder = new Spannable.Builder(this.context);
                builder.appendImage(ContextCompat.getDrawable(context, systemIconRes));
                builder.appendText(" ");

                builder.setImageHeight(DensityUtilsAliases.dp2px(16));

                if (models.get(position).content.length == 1) {
                    builder.appendColorResText(models.get(position).content[0], R.color.white);
                } else {
                    builder.appendColorResText(models.get(position).content[0], R.color.white);
                    // clickable style only, the click does nothing
                    builder.appendColorResClickableText(models.get(position).content[1], R.color.danmu_common_name, v -> { });
                    builder.appendColorResText(models.get(position).content[2], R.color.white);
                }
                ((SystemHorHolder) holder).textView.setText(builder.build());
                ((SystemHorHolder) holder).textView.setTextSize(textSize);
            } else if (holder instanceof ShareHolder) {
                // Share rows (type 4). Level badge, coloured nickname and a fixed phrase; a tap
                // opens the noble user dialog built from the share payload.
                SharedNotify shareModel = models.get(position).sharedNotify;
                User user = shareModel.user;

                Spannable.Builder builder = new Spannable.Builder(this.context);
                builder.setImageHeight(DensityUtilsAliases.dp2px(16));
                builder.appendUserLevel(new LevelBadgeSpan(context,shareModel.user.level, ((ShareHolder) holder).textView));
                builder.appendText(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    color = Color.parseColor("#" + user.nickColor);
                    builder.appendColoredText(user.nickname, color);
                } else {
                    builder.appendColorResText(user.nickname, R.color.danmu_common_name);
                }

                builder.appendColorResText("分享了本直播间", R.color.white);
                ((ShareHolder) holder).textView.setText(builder.build());
                ((ShareHolder) holder).textView.setTextSize(textSize);
                ((ShareHolder) holder).textView.setOnClickListener(v -> showNobleUserDialog(v, shareModel.owid, shareModel.user.uid, shareModel.user.nickname, shareModel.user.nobleInfo));
            } else if (holder instanceof GiftHolder) {
                // Gift rows (type 5) are built only after the gift icon download finishes, so
                // until then a recycled view still shows its previous text. The model is stored as
                // a view tag first, and both callbacks compare that tag by reference to drop
                // results meant for an item this view no longer shows.
                NewDanmuSocketModel model = models.get(position);
                final GiftNotify giftNotify = models.get(position).giftNotify;
                final User user = giftNotify.user;
                final GiftConfig giftrc = models.get(position).config;
                final Spannable.Builder builder = new Spannable.Builder(this.context);
                ((GiftHolder) holder).textView.setTextSize(textSize);
                ((GiftHolder) holder).textView.setTag(R.id.tx, model);
                // The builder is created once per bind and used by whichever callback runs. The
                // icon URL comes from the GiftConfig attached to the model.
                ImageLoaders.downloadBitmapWithContext(context, giftrc.icon, new ImageCallback<Bitmap>() {
                    @Override
                    public void onSuccess(final Bitmap bitmap) {
                        try {
                            ((GiftHolder) holder).textView.post(() -> renderGift(model, builder, giftNotify, user, holder, giftrc, bitmap));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Stale-result check: if the view has since been rebound to another model,
                        // or model is null, nothing is drawn.
                        if(model == null || ((GiftHolder) holder).textView.getTag(R.id.tx) != model)
                            return;
                        int defaultSize = DensityUtilsAliases.dp2px(16);
                        builder.setImageHeight(defaultSize);
                        //贵族标识
                        if (hasNobleInfo(giftNotify.user.nobleInfo)) {
                            appendNobleBadge(builder, giftNotify.user.nobleInfo.weight,false,giftNotify.owid, giftNotify.user.uid, giftNotify.user.nickname);
                        }
                        //首冲标识
                        if (user.paymentMedal != null && user.paymentMedal == 1) {
                            appendFirstChargeIcon(builder, ((GiftHolder)holder).textView);
                        }
                        //荣誉勋章
                        if (hasHonor(giftNotify.user.honorName, giftNotify.user.honorLevel)) {
                            FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(giftNotify.user.honorOwid, giftNotify.user.honorLevel);
                            if (config != null) {
                                appendMedal(builder, ((GiftHolder)holder).textView, giftNotify.user.honorName, giftNotify.user.honorLevel, giftNotify.user.honorOwIsGray, config, defaultSize,null);
                            }
                        }
                        appendGuardMedals(builder,((GiftHolder) holder).textView,collectMedalIds(giftNotify.user,giftNotify.roomAttr),defaultSize,null);

                        builder.appendUserLevel(new LevelBadgeSpan(context, giftNotify.user.level, ((GiftHolder)holder).textView));
                        builder.appendText(" ");
                        if (!TextUtils.isEmpty(user.nickColor)) {
                            int color = Color.parseColor("#" + user.nickColor);
                            builder.appendColoredText(user.nickname, color);
                        } else {
                            builder.appendColorResText(user.nickname, R.color.bg_blue_gift_trans_35aaf6);
                        }
                        builder.appendText(" ");
                        builder.appendColorResText("送给主播", R.color.white);
                        builder.appendColorResText(giftrc.name, R.color.rank_title_selected);
                        // Without the icon, the count field follows the gift name; for example
                        // count 3 gives "x3". renderGift shows combo instead.
                        builder.appendColorResText("x" + giftNotify.count, R.color.rank_title_selected);
                        ((GiftHolder)holder).textView.setText(builder.build());
                        ((GiftHolder)holder).textView.setOnClickListener(v -> showNobleUserDialog(v, giftNotify.owid, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo));

                    }

                    // Draws the successful gift row: the same badge order as other rows, then the
                    // gift name, the downloaded bitmap wrapped in a SafeBitmapDrawable, and "x"
                    // with combo. It repeats the stale-tag check because it runs after a post.
                    void renderGift(NewDanmuSocketModel model, Spannable.Builder builder, GiftNotify giftNotify, User user, RecyclerView.ViewHolder holder, GiftConfig giftrc, Bitmap bitmap) {
                        if(model == null || ((GiftHolder) holder).textView.getTag(R.id.tx) != model)
                            return;
                        int defaultSize = DensityUtilsAliases.dp2px(16);
                        builder.setImageHeight(defaultSize);
                        //贵族标识
                        if (hasNobleInfo(giftNotify.user.nobleInfo)) {
                            appendNobleBadge(builder, giftNotify.user.nobleInfo.weight,false, giftNotify.owid, giftNotify.user.uid, giftNotify.user.nickname);
                        }
                        //首冲标识
                        if (user.paymentMedal != null && user.paymentMedal == 1) {
                            appendFirstChargeIcon(builder, ((GiftHolder) holder).textView);
                        }
                        //荣誉勋章
                        if (hasHonor(giftNotify.user.honorName, giftNotify.user.honorLevel)) {
                            FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(giftNotify.user.honorOwid, giftNotify.user.honorLevel);
                            if (config != null) {
                                appendMedal(builder, ((GiftHolder) holder).textView, giftNotify.user.honorName, giftNotify.user.honorLevel, giftNotify.user.honorOwIsGray, config, defaultSize, null);
                            }
                        }
                        appendGuardMedals(builder, ((GiftHolder) holder).textView, collectMedalIds(giftNotify.user, giftNotify.roomAttr), defaultSize, null);

                        builder.appendUserLevel(new LevelBadgeSpan(context, giftNotify.user.level, ((GiftHolder) holder).textView));
                        builder.appendText(" ");

                        if (!TextUtils.isEmpty(user.nickColor)) {
                            int color = Color.parseColor("#" + user.nickColor);
                            builder.appendColoredText(user.nickname, color);
                        } else {
                            builder.appendColorResText(user.nickname, R.color.bg_blue_gift_trans_35aaf6);
                        }
                        builder.appendText(" ");
                        builder.appendColorResText("送给主播", R.color.white);
                        builder.appendColorResText(giftrc.name, R.color.rank_title_selected);

                        builder.appendImage(new SafeBitmapDrawable(context.getResources(), bitmap));

                        builder.appendColorResText("x" + giftNotify.combo, R.color.rank_title_selected);
                        ((GiftHolder) holder).textView.setText(builder.build());
                        ((GiftHolder) holder).textView.setOnClickListener(v -> showNobleUserDialog(v, giftNotify.owid, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo));
                    }

                });

            } else if (holder instanceof ManagerHolder) {
                // Manager rows (type 6). status 2 picks the muted phrase and any other status
                // picks the appointed phrase.
                ManagerHolder typeHolder = (ManagerHolder) holder;
                ManagerNotify managerNotify = models.get(position).mManagerNotify;
                User user = managerNotify.user;

                Spannable.Builder builder = new Spannable.Builder(this.context);
                builder.appendImage(ContextCompat.getDrawable(context, systemIconRes));
                builder.appendText(" ");

                builder.setImageHeight(DensityUtilsAliases.dp2px(16));
                builder.appendUserLevel(new LevelBadgeSpan(context,managerNotify.user.level, ((ManagerHolder) holder).textView));
                builder.appendText(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    color = Color.parseColor("#" + user.nickColor);
                    builder.appendColoredText(user.nickname, color);
                } else {
                    builder.appendColorResText(user.nickname, R.color.danmu_common_name);
                }
                builder.appendText(" ");

                builder.appendColorResText(managerNotify.status == 2 ? "被禁止发言" : "被任命为房管", R.color.white);
                typeHolder.textView.setText(builder.build());
                typeHolder.textView.setTextSize(textSize);
                typeHolder.textView.setOnClickListener(v -> showNobleUserDialog(v, managerNotify.owid, managerNotify.user.uid, managerNotify.user.nickname, managerNotify.user.nobleInfo));
            } else if (holder instanceof FollowHolder) {
                // Follow rows (type 7). Honor medal, medal images, level, nickname and a fixed
                // phrase; no noble or first-charge badges are added.
                FollowHolder typeHolder = (FollowHolder) holder;
                FollowedNotify followedNotify = models.get(position).mFollowedNotify;
                User user = followedNotify.user;
                Spannable.Builder builder = new Spannable.Builder(this.context);
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);

                //荣誉勋章
                if (hasHonor(followedNotify.user.honorName, followedNotify.user.honorLevel)) {
                    FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(followedNotify.user.honorOwid, followedNotify.user.honorLevel);
                    if (config != null) {
                        appendMedal(builder, typeHolder.textView, followedNotify.user.honorName, followedNotify.user.honorLevel, followedNotify.user.honorOwIsGray, config, defaultSize, null);
                    }
                }

                appendGuardMedals(builder,typeHolder.textView,collectMedalIds(followedNotify.user,followedNotify.roomAttr),defaultSize,null);

                builder.appendUserLevel(new LevelBadgeSpan(context, followedNotify.user.level, ((FollowHolder) holder).textView));
                builder.appendText(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    color = Color.parseColor("#" + user.nickColor);
                    builder.appendColoredText(user.nickname, color);
                } else {
                    builder.appendColorResText(user.nickname, R.color.danmu_common_name);
                }
                builder.appendText(" ");

                builder.appendColorResText("关注了主播", R.color.white);
                typeHolder.textView.setText(builder.build());
                typeHolder.textView.setTextSize(textSize);
                typeHolder.textView.setOnClickListener(v -> showNobleUserDialog(v, followedNotify.owid, followedNotify.user.uid, followedNotify.user.nickname, followedNotify.user.nobleInfo));
            } else if (holder instanceof LiveStatusHolder) {
                // Live status rows (type 9). liveData.status 1 shows the host-away text and 0
                // shows the stream-ended text. Any other status leaves the view's previous text,
                // since setText happens only inside these two branches.
                LiveStatusHolder typeHolder = (LiveStatusHolder) holder;
                typeHolder.textView.setTextSize(textSize);
                RoomUpdateNotify statusNotify = models.get(position).mRoomUpdateNotify;
                Spannable.Builder builder = new Spannable.Builder(this.context);
                if (statusNotify.liveData.status == 1) {
                    builder.appendColorResText("主播暂时离开", R.color.white);
                    typeHolder.textView.setText(builder.build());
                } else if (statusNotify.liveData.status == 0) {
                    builder.appendColorResText("主播关播了", R.color.white);
                    typeHolder.textView.setText(builder.build());
                }
            } else if (holder instanceof RedEnvelopeHolder) {
                // Red envelope rows (type 1001). They start with a fixed greeting. The gold and
                // silver checks are separate ifs, so both medals can appear. model.txt follows in
                // white, with no nickname span.
                Spannable.Builder builder = new Spannable.Builder(this.context);
                final NewChatNotify model = models.get(position).roomChatDown;
                builder.appendColorResText("恭喜", R.color.white);

                //基础样式
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);
                //荣誉勋章
                if (hasHonor(model.user.honorName, model.user.honorLevel)) {
                    FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(model.user.honorOwid, model.user.honorLevel);
                    if (config != null) {
                        appendMedal(builder, ((RedEnvelopeHolder) holder).textView, model.user.honorName, model.user.honorLevel, model.user.honorOwIsGray, config, defaultSize, null);
                    }
                }
                //守护勋章
                appendGuardMedals(builder,((RedEnvelopeHolder) holder).textView,mergeMedalIds(model.user.guardList,model.medalList),defaultSize,null);
                if(models.get(position).golden_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, goldGuardMedalRes));
                    builder.appendText(" ");
                }
                if(models.get(position).silver_guard()) {
                    builder.appendImage(ContextCompat.getDrawable(context, silverGuardMedalRes));
                    builder.appendText(" ");
                }
                builder.setImageHeight(DensityUtilsAliases.dp2px(16));
                builder.appendUserLevel(new LevelBadgeSpan(context,model.user.level, ((RedEnvelopeHolder) holder).textView));
                builder.appendText(" ");
                builder.appendColorResText(model.txt, R.color.white);
                ((RedEnvelopeHolder) holder).textView.setText(builder.build());
                ((RedEnvelopeHolder) holder).textView.setTextSize(textSize);
            } else if (holder instanceof SystemTxHolder) {
                // Link rows (type 10). They have the same one-or-three entry layout as system
                // rows, but entry 1 is a link. A tap routes to the web view route with a URL built
                // by UrlHelper.buildRoomUrl from that entry.
                Spannable.Builder builder = new Spannable.Builder(this.context);
                builder.appendImage(ContextCompat.getDrawable(context, medalIconRes));
                builder.appendText(" ");
                builder.setImageHeight(DensityUtilsAliases.dp2px(16));
                if (models.get(position).content.length == 1) {
                    builder.appendColorResText(models.get(position).content[0], R.color.white);
                } else {
                    builder.appendColorResText(models.get(position).content[0], R.color.white);
                    final String link = models.get(position).content[1];
                    builder.appendColorResClickableText(link, R.color.danmu_common_name, v -> {
                        // Navigation happens only when the tapped view is a ClickSpanTextView. As
                        // in showChatUserDialog, suppressNextClick is called on that view first.
                        if (v instanceof ClickSpanTextView) {
                            ((ClickSpanTextView) v).suppressNextClick();
                            ARouter.getInstance().build("/h5/common/webview")
                                    .withString("web", UrlHelper.buildRoomUrl(link, ServiceUtils.getAppInfo(context)))
                                    .navigation();
                        }
                    });
                    builder.appendColorResText(models.get(position).content[2], R.color.white);
                }

               ((SystemTxHolder) holder).textView.setText(builder.build());
               ((SystemTxHolder) holder).textView.setTextSize(textSize);
            } else if (holder instanceof NobleHorPushHolder) {
                // Chat rows in the push layout (type 16). They follow the same steps as chat rows
                // above, and every role, guard, level and nickname span opens the chat user
                // dialog.
                NobleHorPushHolder typeHolder = (NobleHorPushHolder)holder;
                final NewChatNotify model = models.get(position).roomChatDown;
                NewUser user = model.user;
                Spannable.Builder builder = new Spannable.Builder(this.context);

                if (models.get(position).superHostMan()) {
                    builder.appendClickableImage(ContextCompat.getDrawable(context, superHostManRoleRes), new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
                    builder.appendText(" ");
                } else if (models.get(position).host()) {
                    builder.appendClickableImage(ContextCompat.getDrawable(context, hostRoleRes), new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
                    builder.appendText(" ");
                } else if (models.get(position).hostMan()) {
                    builder.appendClickableImage(ContextCompat.getDrawable(context, hostManRoleRes), new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
                    builder.appendText(" ");
                }

                //基础样式
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);
                //贵族标识
                if (hasNobleInfo(model.nobleman)) {
                    appendNobleBadge(builder, model.nobleman.weight, true, model.owid, model.user.uid, model.user.nickname);
                }
                //首冲标识
                if (user.paymentMedal == 1) {
                    appendFirstChargeIcon(builder, typeHolder.textView);
                }
                //荣誉勋章
                if (hasHonor(model.user.honorName, model.user.honorLevel)) {
                    FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(model.user.honorOwid, model.user.honorLevel);
                    if (config != null) {
                        appendMedal(builder, typeHolder.textView, model.user.honorName, model.user.honorLevel, model.user.honorOwIsGray, config, defaultSize, model);
                    }
                }
                //守护勋章
                appendGuardMedals(builder, typeHolder.textView, mergeMedalIds(model.user.guardList, model.medalList), defaultSize, model);

                if(models.get(position).golden_guard()) {
                    builder.appendClickableImage(ContextCompat.getDrawable(context, goldGuardMedalRes), new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
                    builder.appendText(" ");
                    builder.appendClickableUserLevel(new LevelBadgeSpan(context,model.user.level, ((NobleHorPushHolder) holder).textView), v -> showChatUserDialog(v, model));
                    builder.appendText(" ");
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        color = Color.parseColor("#" + user.nickColor);
                        builder.appendColoredClickableText(user.nickname + ": ", color, v -> showChatUserDialog(v, model));

                    } else {
                        builder.appendColorResClickableText(user.nickname + ": ", R.color.danmu_guard_name, v -> showChatUserDialog(v, model));
                    }
                    if (model.barrageColor != 0) {
                        color = Color.parseColor("#" + ColorUtil.toHexString(model.barrageColor));
                        builder.appendColoredText(model.txt, color);
                    } else {
                        builder.appendColorResText(model.txt, R.color.danmu_guard_name);
                    }
                } else if(models.get(position).silver_guard()){
                    // This anonymous listener does the same as the lambdas used elsewhere: it
                    // opens the chat user dialog for this message.
                    builder.appendClickableImage(ContextCompat.getDrawable(context, silverGuardMedalRes), new View.OnClickListener[]{new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showChatUserDialog(view, model);
                        }
                    }});
                    builder.appendText(" ");
                    builder.appendClickableUserLevel(new LevelBadgeSpan(context,model.user.level, ((NobleHorPushHolder) holder).textView), v -> showChatUserDialog(v, model));
                    builder.appendText(" ");
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        color = Color.parseColor("#" + user.nickColor);
                        builder.appendColoredClickableText(user.nickname + ": ", color, v -> showChatUserDialog(v, model));

                    } else {
                        builder.appendColorResClickableText(model.user.nickname + ": ", R.color.danmu_common_name, v -> showChatUserDialog(v, model));
                    }
                    appendChatText(builder,model);
                } else {
                    builder.appendClickableUserLevel(new LevelBadgeSpan(context,model.user.level, ((NobleHorPushHolder) holder).textView), v -> showChatUserDialog(v, model));
                    builder.appendText(" ");
                    if (!TextUtils.isEmpty(user.nickColor)) {
                        color = Color.parseColor("#" + user.nickColor);
                        builder.appendColoredClickableText(user.nickname + ": ", color, v -> showChatUserDialog(v, model));

                    } else {
                        builder.appendColorResClickableText(model.user.nickname + ": ", R.color.danmu_common_name, v -> showChatUserDialog(v, model));
                    }
                    appendChatText(builder,model);
                }

               typeHolder.textView.setText(builder.build());
                typeHolder.textView.setTextSize(textSize);
            } else if (holder instanceof GiftTxHolder) {
                // Guard purchase rows (type 11). attrId 141 selects the silver medal and its
                // phrase, and any other attrId selects gold. Then "x" and count follow, for
                // example "x1".
                GiftNotify giftNotify = models.get(position).giftNotify;
                User user = giftNotify.user;
                Spannable.Builder builder = new Spannable.Builder(this.context);
                int defaultSize = DensityUtilsAliases.dp2px(16);
                builder.setImageHeight(defaultSize);

                //荣誉勋章
                if (hasHonor(giftNotify.user.honorName, giftNotify.user.honorLevel)) {
                    FansMedalBean config = FansMedalConfigManager.getInstance().getMedalBean(giftNotify.user.honorOwid, giftNotify.user.honorLevel);
                    if (config != null) {
                        appendMedal(builder, ((GiftTxHolder) holder).textView, giftNotify.user.honorName, giftNotify.user.honorLevel, giftNotify.user.honorOwIsGray, config, defaultSize, null);
                    }
                }
                appendGuardMedals(builder,((GiftTxHolder) holder).textView,collectMedalIds(giftNotify.user,giftNotify.roomAttr),defaultSize,null);

                builder.appendUserLevel(new LevelBadgeSpan(context, giftNotify.user.level, ((GiftTxHolder) holder).textView));
                builder.appendText(" ");
                if (!TextUtils.isEmpty(user.nickColor)) {
                    color = Color.parseColor("#" + user.nickColor);
                    builder.appendColoredText(user.nickname, color);
                } else {
                    builder.appendColorResText(user.nickname, R.color.danmu_common_name);
                }
                builder.appendColorResText(giftNotify.attrId == 141 ? "成为了主播的守护者":"成为了主播的守护神", R.color.white);
                builder.appendImage(giftNotify.attrId == 141 ? ContextCompat.getDrawable(context, silverGuardMedalRes) : ContextCompat.getDrawable(context, goldGuardMedalRes));
                builder.appendText(" ");

                builder.appendColorResText("x"+giftNotify.count, R.color.white);
                ((GiftTxHolder) holder).textView.setText(builder.build());
                ((GiftTxHolder) holder).textView.setTextSize(textSize);
                ((GiftTxHolder) holder).textView.setOnClickListener(v -> showNobleUserDialog(v, giftNotify.owid, giftNotify.user.uid, giftNotify.user.nickname, giftNotify.user.nobleInfo));
            } else if (holder instanceof TranslateHolder) {
                // Translate rows (types 20 and 21). content[0] must parse as an integer level, and
                // a NumberFormatException ends the bind through the outer catch. content[1] is
                // shown as the name followed by a colon.
                TranslateHolder typeHolder = (TranslateHolder)holder;
                NewDanmuSocketModel model = models.get(position);
                String[] content = model.content;
                Spannable.Builder builder = new Spannable.Builder(this.context);
                //基础样式
                builder.setImageHeight(DensityUtilsAliases.dp2px(16));
                builder.appendUserLevel(new LevelBadgeSpan(context,Integer.parseInt(content[0]), ((TranslateHolder) holder).textView));
                builder.appendText(" ");
                builder.appendColorResText(content[1]+":", R.color.danmu_common_name);
                // TranslateHolder.type is 1 for view type 20, which shows the fixed red packet
                // phrase. Type 21 shows model.txt in white.
                if(typeHolder.type == 1) {
                    builder.appendColorResText(" 发送了一个红包", R.color.rank_title_selected);
                } else {
                    builder.appendColorResText(model.txt, R.color.white);
                }
                typeHolder.textView.setText(builder.build());
                typeHolder.textView.setTextSize(textSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the first-charge image at 68 by 20 dp, with no click listeners. The URL is read from
     * preferences under first_charge_img_url, defaulting to empty, and resolved through
     * UrlHelper.resolveImageUrl. The view is set as the drawable's Drawable.Callback so it can be
     * invalidated when the image loads.
     */
    private void appendFirstChargeIcon(Spannable.Builder builder, TextView view) {
        int height = DensityUtilsAliases.dp2px(20);
        int width = DensityUtilsAliases.dp2px(firstChargeImageWidth);
        String url = PreferenceHelper.getInstance().getString("first_charge_img_url", "");
        GlideFallbackDrawable first = new GlideFallbackDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(url)), width, height);
        first.setCallback(view);
        builder.appendImageWithHeight(height, first, new View.OnClickListener[0]);
        builder.appendText(" ");
    }

    /**
     * Returns the model at position with no bounds check.
     */
    public NewDanmuSocketModel getItem(int position) {
        return models.get(position);
    }

    /**
     * Returns 0 for a null list, so RecyclerView shows an empty feed rather than failing.
     */
    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Returns the model's danmuType unchanged. onCreateViewHolder turns any type it does not know
     * into OtherHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return models.get(position).danmuType;
    }

    /**
     * Stores the new size and rebinds every position, because the size is only applied inside
     * onBindViewHolder.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyItemRangeChanged(0, models.size());
    }

    /**
     * Message colour precedence is barrageColor, then color, then white, and a value counts as set
     * only when non-zero. Example: barrageColor 0 and a non-zero color means the text uses color.
     */
    private void appendChatText(Spannable.Builder builder, NewChatNotify model) {
        int color;
        if (model.barrageColor !=0) {
            color = Color.parseColor("#" + ColorUtil.toHexString(model.barrageColor));
            builder.appendColoredText(model.txt, color);
        } else if (model.color != 0) {
            color = Color.parseColor("#" + ColorUtil.toHexString(model.color));
            builder.appendColoredText(model.txt, color);
        } else {
            builder.appendColorResText(model.txt, R.color.white);
        }
    }

    /**
     * Delegates the noble test to ProtocolUtil.isNoble. Callers pass model.nobleman on chat rows
     * and user.nobleInfo on the other rows.
     */
    private boolean hasNobleInfo(NoblemanExt weight) {
        return ProtocolUtil.isNoble(weight);
    }

    /**
     * Appends the noble medal for weight at the fixed 22 dp height, whatever the builder's image
     * height is. isNeedClick chooses between a listener that opens showUserDialog and an empty
     * listener array; gift rows pass false.
     */
    private void appendNobleBadge(Spannable.Builder builder, Integer weight, boolean isNeedClick, int owid, int uid, String nickname) {
        int nobleImageHeight = DensityUtilsAliases.dp2px(nobleIconSize);
        if(isNeedClick) {
            builder.appendImageWithHeight(nobleImageHeight, ContextCompat.getDrawable(context, NobleResources.getMedalResId(weight, false)), new View.OnClickListener[]{v -> showUserDialog(v, owid, uid, nickname)});
        } else {
            builder.appendImageWithHeight(nobleImageHeight, ContextCompat.getDrawable(context, NobleResources.getMedalResId(weight, false)), new View.OnClickListener[0]);

        }
        builder.appendText(" ");
    }

    /**
     * True only for a non-empty name with a non-null, non-zero level. For example ("x", 3) is
     * true, while ("x", 0), ("x", null) and ("", 3) are false. Callers rely on this before
     * unboxing the level into appendMedal's int parameter.
     */
    private boolean hasHonor(String name, Integer level) {
        if(TextUtils.isEmpty(name)) {
            return false;
        }
        return !(level == null || level == 0);
    }

    /**
     * Wraps the honor data in a FansMedalSpan sized to defaultSize. With a chat model the span is
     * clickable and opens the chat user dialog; with null it is plain. A space always follows it.
     */
    private void appendMedal(Spannable.Builder builder, TextView textview, String name, int level, boolean gray, FansMedalBean config, int defaultSize, NewChatNotify model) {
        if(model != null) {
            builder.appendClickableIconSpan(new FansMedalSpan(context, name, level, gray, config, textview, defaultSize), v -> showChatUserDialog(v, model));
        } else {
            builder.appendIconSpan(new FansMedalSpan(context, name, level, gray, config, textview, defaultSize));
        }
        builder.appendText(" ");
    }

    /**
     * Null-tolerant wrapper: a missing user or roomAttr simply contributes no ids.
     */
    private List<Integer> collectMedalIds(User user, RoomAttr roomAttr) {
        return mergeMedalIds(user != null ? user.guardList : null, roomAttr != null ? roomAttr.medalList : null);
    }

    /**
     * Returns a new list, never null, with guardList ids first and then medalList ids. Duplicates
     * are kept, so [3, 5] and [5] give [3, 5, 5]. Any exception while copying is swallowed, and
     * the ids added so far are returned.
     */
    private List<Integer> mergeMedalIds(List<Integer> guardList, List<Integer> medalList) {
        List<Integer> result = new ArrayList<>();
        try {
            if (guardList != null && !guardList.isEmpty()) result.addAll(guardList);
            if (medalList != null && !medalList.isEmpty()) result.addAll(medalList);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Appends one image per medal id in list order. Null ids, ids without a cached picture URL and
     * URLs without a cached size are skipped. The width is scaled so the image keeps its aspect
     * ratio at defaultSize height: a 90 by 30 picture with defaultSize 48 gives 144 by 48. Each
     * image is clickable only when a chat model is given.
     */
    private void appendGuardMedals(Spannable.Builder builder, TextView textView, List<Integer> guardList, int defaultSize, NewChatNotify model) {
        if(guardList == null)
            return;
        if(guardList.isEmpty())
            return;
        for (Integer id : guardList) {
            if (id == null) continue;
            String url = MedalConfigCache.getInstance().getPicUrl(String.valueOf(id));
            if (TextUtils.isEmpty(url)) continue;
            MedalConfigCache.MedalImageSize size = MedalConfigCache.getInstance().getImageSize(url);
            if (size == null)
                continue;
            GlideTextDrawable gtd = new GlideTextDrawable(context, Uri.parse(UrlHelper.resolveImageUrl(url)),
                    size.width * defaultSize / size.height, defaultSize);
            // The TextView becomes the drawable's callback so the remotely loaded image can redraw
            // the text once it arrives.
            gtd.setCallback(textView);
            if(model != null) {
                builder.appendClickableImage(gtd, new View.OnClickListener[]{v -> showChatUserDialog(v, model)});
            } else {
                builder.appendImage(gtd);
            }
            builder.appendText(" ");
        }
    }

    /**
     * Always recycles the BadgeSpans left in the view's current text first, then adds a new
     * BadgeSpan only for a user with a positive noType. The span shows the user's no, or an empty
     * string when no is null, at a fixed 47.33 by 14.67 dp. It is stored in spans for later
     * recycling.
     */
    private void appendNoTypeBadge(Spannable.Builder builder,TextView textView, int height, RoomJoinNotify joinModel) {
        recycleBadgeSpans(textView);
        if(joinModel.user ==null || joinModel.user.noType == null || joinModel.user.noType <= 0)
            return;
        BadgeSpan badgeSpan = new BadgeSpan(context,toStringOrEmpty(joinModel.user.no),joinModel.user.noType,textView,DensityUtils.dp2px(47.33f),DensityUtils.dp2px(14.67f));
        builder.appendText( " ");
        builder.appendLevelBadge(badgeSpan);
        spans.add(badgeSpan);
    }

    /**
     * Finds every BadgeSpan in the text the view currently shows, recycles it and drops it from
     * spans. Text that is not Spanned, such as a plain string, is left alone.
     */
    private void recycleBadgeSpans(TextView textView) {
        CharSequence old = textView.getText();
        if (!(old instanceof Spanned))
            return;
        for (BadgeSpan span : ((Spanned) old).getSpans(0, old.length(), BadgeSpan.class)) {
            span.recycle();
            spans.remove(span);
        }
    }

    /**
     * Adds the valuable welcome string only for a positive noType. noType 5 uses color_valuable
     * and every other positive value uses white.
     */
    private void appendWelcomeText(Spannable.Builder builder,TextView textView, RoomJoinNotify joinModel) {
        if(joinModel ==null || joinModel.user == null || joinModel.user.noType == null || joinModel.user.noType <=0 )
            return;
        if(joinModel.user.noType !=5) {
            builder.appendColorResText(context.getString(R.string.welcome_valuable),R.color.white);
        } else {
            builder.appendColorResText(context.getString(R.string.welcome_valuable),R.color.color_valuable);
        }

    }

    /**
     * BadgeDrawableMapper.getIconRes returns -1 when a noType has no icon. Otherwise the drawable
     * is scaled to height by ImageBindings and appended with a trailing space; a null drawable
     * adds nothing.
     */
    private void appendValuableIcon(Spannable.Builder builder, int height, TextView view, Integer noType) {
        if(noType == null || noType <= 0 )
            return;
        if(builder == null)
            return;
        if(BadgeDrawableMapper.getIconRes(noType) != -1) {
            Drawable drawable = ImageBindings.getScaledDrawable(BadgeDrawableMapper.getIconRes(noType),height,0,0, view, false);
            if(drawable !=  null ) {
                builder.appendImage(drawable);
                builder.appendText(" ");
            }
        }
    }

    private void applyGradient(TextView textView) {
        Shader mShader = new LinearGradient(textView.getWidth()/2,textView.getHeight()/2,  textView.getWidth()/2, textView.getWidth(),
                Color.parseColor("#d99920"), Color.parseColor("#ffed7a"), Shader.TileMode.MIRROR);

        textView.getPaint().setShader(mShader);
    }

    /**
     * Turns a boxed number into text, with null becoming the empty string, for the BadgeSpan
     * label.
     */
    private String toStringOrEmpty(Integer num) {
        return num == null?"":num.toString();
    }


    private void animateTranslation(View target,int delay) {
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(target, "translationX", ScreenUtils.getScreenWidth(), DensityUtilsAliases.dp2px(5));
        transAnim.setDuration(300);
        transAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        transAnim.start();
    }

    /**
     * Background for valuable-join rows by noType: 1, 2, 3 and 5 each map to a shape drawable.
     * Other values, a null noType or a null model return 0, which the caller treats as no change.
     */
    @DrawableRes
    private int getNoTypeBackground(RoomJoinNotify model) {
        if(model == null || model.user == null || model.user.noType == null)
            return 0;
        switch (model.user.noType) {
            case 1:
                return R.drawable.rect_jingpin_back_shape;
            case 2:
                return R.drawable.rect_rich_back_shape;
            case 3:
                return R.drawable.rect_honor_back_shape;
            case 5:
                return R.drawable.rect_mad_back_shape;
        }
        return 0;
    }
    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    /**
     * Holder for guard-join rows. Views are looked up once through ViewFinder.findViewCached. On
     * API 17 and later, where setTextDirection exists, the text direction is forced to LTR so
     * badges and names keep left-to-right order whatever script the nickname uses.
     */
    class GuardJoinHolder extends RecyclerView.ViewHolder {
        RelativeLayout joinLayout;
        TextView textView;
        public GuardJoinHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout)ViewFinder.findViewCached(itemView, R.id.join_rl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for plain join rows; only the text view in item_tx is used.
     */
    class JoinRoomHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public JoinRoomHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for gift rows. Its text view also carries the R.id.tx tag that the async icon
     * callbacks check.
     */
    class GiftHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public GiftHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    class ShareHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ShareHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    class ManagerHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ManagerHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.system_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    class FollowHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public FollowHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for valuable-join rows. Its text view gets a background per noType during binding.
     */
    class ValuableJoinHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView textView;

        public ValuableJoinHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.txt_valuable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for noble join rows, with separate image views for the background and the noble
     * medal, which are set from the noble weight during binding.
     */
    private class NobleJoinHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout joinLayout;
        ImageView nobleBgView,nobleMedalView;

        public NobleJoinHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findViewCached(itemView, R.id.join_rl);
            nobleBgView = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_bg);
            nobleMedalView = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_medal);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    private class NobleConferHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout joinLayout;
        ImageView nobleBgView, nobleMedalView;

        public NobleConferHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.join_tx);
            joinLayout = (RelativeLayout) ViewFinder.findViewCached(itemView, R.id.join_rl);
            nobleBgView = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_bg);
            nobleMedalView = (ImageView) ViewFinder.findViewCached(itemView, R.id.image_room_enter_noble_medal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for system rows. The movement method lets the clickable middle segment receive
     * touches.
     */
    class SystemHorHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public SystemHorHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.system_tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for link rows in the item_hor_system layout.
     */
    class SystemTxHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public SystemTxHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView, R.id.system_tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for guard purchase rows.
     */
    class GiftTxHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public GiftTxHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for red envelope rows.
     */
    class RedEnvelopeHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public RedEnvelopeHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for live status rows.
     */
    class LiveStatusHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public LiveStatusHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.tx);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for chat rows in the push layout. A movement method is installed so that role, level,
     * medal and name spans can be tapped.
     */
    class NobleHorPushHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public NobleHorPushHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for chat rows. Its view is a ClickSpanTextView, the type the show*Dialog methods
     * require before they open a dialog, and it has a movement method so spans receive taps.
     */
    class FayanHolder extends RecyclerView.ViewHolder {
        ClickSpanTextView textView;
        public FayanHolder(View itemView) {
            super(itemView);
            textView = (ClickSpanTextView) ViewFinder.findViewCached(itemView, R.id.fayan_text);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Holder for global message rows. A movement method is installed on its text view.
     */
    class GlobalMsgHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public GlobalMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Fallback holder for unknown view types; onBindViewHolder has no branch for it, so it keeps
     * its inflated layout.
     */
    class OtherHolder extends RecyclerView.ViewHolder {
        public OtherHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for translate rows. type is fixed at creation, 1 for view type 20 and 2 for view type
     * 21, and selects the text shown after the name.
     */
    class TranslateHolder extends RecyclerView.ViewHolder {
        int type;
        TextView textView;
        public TranslateHolder(View itemView,int type) {
            super(itemView);
            this.type = type;
            textView = (TextView) ViewFinder.findViewCached(itemView,  R.id.system_tx);
            textView.setMovementMethod(DebouncedLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    /**
     * Opens the user dialog for a chat message's sender, carrying uid, nickname and nobleman data
     * and the message's owid. It acts only when the tapped view is a ClickSpanTextView, and calls
     * suppressNextClick on it first.
     */
    public void showChatUserDialog(View view,NewChatNotify model) {
        if (view instanceof ClickSpanTextView) {
            ((ClickSpanTextView) view).suppressNextClick();
            int role = model.priv & (0x000000004);
            ManageUserDialog.create(context, new la.ixlevel.live.models.User(model.user.uid, model.user.nickname, model.nobleman), model.owid).show();
        }
    }

    /**
     * Opens the user dialog without noble data. Like the other dialog helpers, it does nothing
     * unless the view is a ClickSpanTextView.
     */
    public void showUserDialog(View view,int owid,int uid,String nickname) {
        if (view instanceof ClickSpanTextView) {
            ManageUserDialog.create(context, new la.ixlevel.live.models.User(uid, nickname), owid).show();
        }
    }

    /**
     * Opens the user dialog with the given noble info; it is used by row-level click listeners on
     * join, share, gift, manager and follow rows.
     */
    public void showNobleUserDialog(View view, int owid, int uid, String nickname, NoblemanExt nobleInfo) {
        if (view instanceof ClickSpanTextView) {
            ManageUserDialog.create(context, new la.ixlevel.live.models.User(uid, nickname, nobleInfo), owid).show();
        }
    }

    /**
     * Recycles every tracked BadgeSpan, stops any IconTextSpan, and then sets spans to null. It
     * must be the last call on the adapter, since later binds that add or recycle badges use
     * spans.
     */
    public void release() {
        if(spans != null && spans.size() > 0) {
            for(ReplacementSpan span:spans) {
                if(span instanceof BadgeSpan) {
                    ((BadgeSpan)span).recycle();
                } else if(span instanceof IconTextSpan) {
                    ((IconTextSpan)span).stop();
                }
            }
        }
        spans = null;
    }
}
