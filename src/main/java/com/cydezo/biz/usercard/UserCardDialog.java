/*
 * Shows a user's profile card in a live room and handles its follow, mention, chat, homepage,
 * manage and report actions. The nested builder writes context, user, room id, flags and display
 * options into the dialog before it is shown. onCreate inflates the layout for the chosen
 * orientation, gets the view model from the hosting activity, wires every click to onClick and
 * starts two requests: one for user info, whose callback binds the card and picks a noble,
 * numbered-account or plain theme, and one for room info, which sets the follow button.
 * Manage-menu choices go through confirm dialogs whose listener classes call back into this class,
 * which sends a room-manage request and then updates the user's roomAttr.priv bits locally.
 */
package com.cydezo.biz.usercard;
import com.alibaba.android.arouter.launcher.ARouter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.event.FollowStateEvent;
import com.cydezo.biz.core.model.NewRoomInfoExtendModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.live.R;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.BadgeSpan;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.usercard.data.IntHolder;
import com.cydezo.biz.usercard.data.StringPair;
import com.cydezo.biz.usercard.data.UserHolder;
import com.cydezo.biz.usercard.model.ForbidModel;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

public class UserCardDialog extends Dialog implements View.OnClickListener {

    /**
     * Ids of items in the manage bottom menu. The same menu also uses 2, -2, 4 and -4, which
     * onMenuItemSelected passes unchanged as the room-manage key, so these constants must stay
     * distinct from those four values.
     */
    private static final int MENU_CANCEL = 37;
    private static final int MENU_FORBID_RECORD = 36;
    private static final int MENU_KICK = 38;
    private static final int MENU_MANAGE_LIST = 35;
    private static final int MENU_REPORT = 39;
    /**
     * Set by the builder, not by the constructor. onCreate casts it to FragmentActivity, so it
     * must be an activity of that kind or the cast throws.
     */
    private Context context;
    /**
     * Created on the first bind that sees a positive noType and reused after that, so it keeps the
     * number text it was built with.
     */
    private BadgeSpan noBadgeSpan;
    /**
     * Becomes true at the end of the first bindUserInfo. It stops later binds from rebuilding the
     * avatar, name line and number line, so only themes, counts and texts are refreshed.
     */
    private boolean contentBound;
    private View backgroundView;
    private ImageView nobleCoverView;
    private TextView manageText;
    private ImageView closeView;
    private TextView nameText;
    private TextView noText;
    private LinearLayout noLayout;
    private TextView verifyText;
    private FrameLayout nobleGuideLayout;
    private TextView descText;
    private TextView followNumText;
    private TextView fansText;
    private TextView countText;
    private TextView countMarkText;
    private ImageView attrImageView;
    private FrameLayout attrLayout;
    private TextView followText;
    private CircleImageView avatarImageView;
    private VerifyImageView verifyImageView;
    /**
     * Comes from ViewModelProviders.of(activity), so it is scoped to the hosting activity. It
     * stays null if onCreate never gets an activity, and loadUserInfo then returns without loading
     * anything.
     */
    private UserCardViewMode viewModel;
    /**
     * Copied from user.noble.weight during the first bind only and left at 0 when the user has no
     * noble. Any positive value selects the noble theme, and the values 50 through 600 pick the
     * drawables in applyNobleTheme.
     */
    private int nobleWeight;
    private boolean isVertical;
    private User user;
    /**
     * Flags about the viewer, given to the builder. Only bit value 4 is read here (canManageUser,
     * showManageMenu), and it grants room-manager actions.
     */
    private int userFlags = 0;
    /**
     * Compared with user ids throughout: roomId equal to the logged-in id makes the viewer the
     * anchor, and a card user whose uid equals roomId is the anchor.
     */
    private int roomId;
    /**
     * Chooses the statistic in the count slot: starlight with a top-contributor avatar when true,
     * diamonds sent with a coin icon when false.
     */
    private boolean showStarlight;
    private boolean atEnabled = true;
    private final String tag = getClass().getSimpleName();

    /**
     * Package-private, so outside this package dialogs are created only through
     * UserCardDialogBuilder, which also fills the fields that onCreate relies on.
     */
    UserCardDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below depends on builder state: getLayoutId reads isVertical and bindViews
        // reads user.uid. All setters must therefore be called before show, because onCreate runs
        // only once.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View content = inflater.inflate(getLayoutId(), null, false);
            // The content fills the whole window. Taps around the card land on the root view,
            // which onClick dismisses, and taps on the card land on cl_user_info, which onClick
            // ignores.
            addContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FragmentActivity activity = (FragmentActivity) context;
            // This check only covers a null context. A context that is not a FragmentActivity
            // already fails at the cast above.
            if (activity != null) {
                viewModel = ViewModelProviders.of(activity).get(UserCardViewMode.class);
            }
            // Runs after viewModel is assigned, because bindViews ends by calling loadUserInfo,
            // which returns early while viewModel is null.
            bindViews(content);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window setup is repeated on every start, so orientation-specific animations and flags
        // follow isVertical at each show.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and the theme
            // drawables set on backgroundView show through.
            window.setBackgroundDrawable(new ColorDrawable(0x0));
            // 处理动画
            if (isVertical) {
                window.setWindowAnimations(R.style.BizUserCardAnim);
                // In vertical mode the card window is also made fullscreen, but only on KitKat or
                // later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                window.setWindowAnimations(R.style.BottomToTopAnim);
            }
            WindowManager.LayoutParams p = window.getAttributes();
            // With no dimming and a full-screen window anchored at the bottom centre, the card's
            // position comes entirely from the inflated layout.
            p.dimAmount = 0;
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(p);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private int getLayoutId() {
        // Vertical and horizontal modes have separate layouts. Both must provide every view id
        // that bindViews looks up, or the calls below fail on a null view.
        return (isVertical ? R.layout.biz_usercard_dialog_ver : R.layout.biz_usercard_dialog_hor);
    }

    private void bindViews(View content) {
        backgroundView = content.findViewById(R.id.v_bg);
        nobleCoverView = content.findViewById(R.id.iv_noble_cover);
        manageText = content.findViewById(R.id.tv_manage);
        closeView = content.findViewById(R.id.iv_close);
        nameText = content.findViewById(R.id.tv_name);
        noText = content.findViewById(R.id.tv_no);
        noLayout = content.findViewById(R.id.ll_no);
        verifyText = content.findViewById(R.id.tv_verify);
        nobleGuideLayout = content.findViewById(R.id.fl_noble_guide);
        descText = content.findViewById(R.id.tv_desc);
        followNumText = content.findViewById(R.id.tv_follow_num);
        fansText = content.findViewById(R.id.tv_fans);
        countText = content.findViewById(R.id.tv_count);
        countMarkText = content.findViewById(R.id.tv_count_mark);

        View dividerView = content.findViewById(R.id.v_divider);
        LinearLayout bottomLayout = content.findViewById(R.id.ll_bottom);
        // 底部最右侧
        attrImageView = content.findViewById(R.id.iv_attr);
        attrLayout = content.findViewById(R.id.ll_attr);
        // 底部左侧
        followText = content.findViewById(R.id.tv_follow);

        avatarImageView = content.findViewById(R.id.iv_user);
        verifyImageView = content.findViewById(R.id.verify_image_view);

        TextView atText = content.findViewById(R.id.tv_at);
        // 不能操作自己
        if (user.uid == UserInfoCache.getUserId()) {
            manageText.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

        } else {
            manageText.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        //@禁用
        if (atEnabled) {
            atText.setEnabled(true);
        } else {
            atText.setEnabled(false);
        }

        // Every listener is this dialog, so onClick tells the actions apart by view id. A new
        // clickable view needs both a line here and a branch there.
        manageText.setOnClickListener(this);
        closeView.setOnClickListener(this);
        nobleGuideLayout.setOnClickListener(this);
        avatarImageView.setOnClickListener(this);
        content.findViewById(R.id.fl_follow).setOnClickListener(this);
        atText.setOnClickListener(this);
        content.findViewById(R.id.tv_chat).setOnClickListener(this);
        content.findViewById(R.id.tv_homepage).setOnClickListener(this);
        content.findViewById(R.id.cl_user_info).setOnClickListener(this);
        content.findViewById(R.id.root).setOnClickListener(this);

        // Called last because its callbacks write into the views found above.
        loadUserInfo();

    }

    private void loadUserInfo() {
        // Nothing is bound to the card until the user-info request succeeds. Until then the card
        // shows only what the layout itself provides.
        if (user == null || viewModel == null) {
            return;
        }

        // 加载用户信息
        viewModel.getUserInfo(user.uid, roomId).subscribe(new ApiSubscriber<User>() {
            @Override
            public void onSuccess(@NonNull User data) {
                onUserReceived(data);
            }

            // Replaces the builder's user with the server copy, binds it, then binds again 200 ms
            // later. The second pass skips the one-time section because contentBound is already
            // true.
            void onUserReceived(@NonNull User data) {
                user = data;
                bindUserInfo();
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                }, 200);
            }

            final void refreshView() {
                bindUserInfo();
            }

            @Override
            public void onFail(Throwable e) {
                // A failed request is only logged, so the card keeps its unbound layout.
                super.onFail(e);
                Logger.log(tag, e);
            }
        });

        // 获取指定用户的房间信息
        viewModel.getRoomInfoExtend(user.uid).subscribe(new ApiSubscriber<NewRoomInfoExtendModel>() {
            @Override
            public void onSuccess(@NonNull NewRoomInfoExtendModel data) {
                onRoomInfoReceived(data);
            }


            void onRoomInfoReceived(@NonNull NewRoomInfoExtendModel data) {
                // An isFollow of 1 shows the followed state; any other value shows the follow
                // button. user.isfollow is not changed here, so the follow click still checks the
                // value that came with the user-info data.
                updateFollowButton(1 == data.isFollow);
            }


            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                Logger.log(tag, e);

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch first records an analytics event with a fixed id and then performs its
        // action.
        if (id == R.id.tv_manage) {
            //4690
            AnalyticsClient.getInstance().trackEvent(4690);
            showManageMenu();
        } else if (id == R.id.iv_close) {
            //4695
            AnalyticsClient.getInstance().trackEvent(4695);
            dismiss();
        } else if (id == R.id.fl_noble_guide) {
            //4697
            AnalyticsClient.getInstance().trackEvent(4697);
            // Visitors who are not logged in are sent to the login route, and the dialog stays
            // open.
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            // Builds the noble description page URL and opens it in the common webview with a
            // fixed title, a right-hand button flag and sharing turned off. The card is dismissed
            // afterwards.
            String strNoble = UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, null, null, null, null);
            ARouter.getInstance()
                    .build("/h5/common/webview")
                    .withString("title", "至尊贵族")
                    .withString("web", strNoble)
                    .withBoolean("noble_h5_right_btn", true)
                    .withBoolean("shareable", false)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
            dismiss();
        } else if (id == R.id.fl_follow) {
            //911
            AnalyticsClient.getInstance().trackEvent(911);
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            // Does nothing when user info is missing or already marked as followed, so repeated
            // taps send no duplicate follow request.
            if (user == null || user.isFollowed()) {
                return;
            }
            viewModel.follow(user.uid).subscribe(new ApiSubscriber<GeneralResponse<Object>>() {
                @Override
                public void onSuccess(@NonNull GeneralResponse<Object> data) {
                    onFollowed(data);
                }

                // On success this sets the local flag, adds the user to the followed cache and
                // posts FollowStateEvent so other screens can update, then switches the button. A
                // failure only gets the base subscriber handling.
                void onFollowed(@NonNull GeneralResponse<Object> data) {
                    user.isfollow = 1;
                    UserInfoCache.addFollowed(user);
                    EventBus.getDefault().post(new FollowStateEvent(true, user.uid));
                    updateFollowButton(true);
                }

                @Override
                public void onFail(Throwable e) {
                    super.onFail(e);
                }
            });
        } else if (id == R.id.tv_at) {
            //4692
            AnalyticsClient.getInstance().trackEvent(4692);
            // Ignores taps while the dialog is not showing. The card is dismissed before
            // UserHolder is posted, so whatever subscriber starts the mention runs after the card
            // has closed.
            if (!isShowing()) {
                return;
            }
            if (!UserInfoCache.isLoggedIn()) {
                ARouter.getInstance().build("/login/on").navigation();
                return;
            }
            dismiss();
            EventBus.getDefault().post(new UserHolder(user));
        } else if (id == R.id.tv_chat) {
            //4693
            AnalyticsClient.getInstance().trackEvent(4693);
            // Users whose private messages are banned get a toast saying so. Otherwise the uid as
            // a string and the nickname are posted as a StringPair for the chat screen to pick up.
            if (user.isImBanned()) {
                ToastUtils.show(context, "该用户已被关闭私信功能！");
                return;
            }
            EventBus.getDefault().post(new StringPair(String.valueOf(user.uid), user.nickname));
            dismiss();
        } else if (id == R.id.tv_homepage || id == R.id.iv_user) {
            //4688
            if (id == R.id.iv_user) {
                AnalyticsClient.getInstance().trackEvent(4688);
            } else {
                //4694
                AnalyticsClient.getInstance().trackEvent(4694);
            }
            // With a user present, the homepage also receives the whole user serialized as JSON
            // under the UserPageActivity:info key, in addition to the uid.
            if (user == null) {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", user.uid).navigation();
            } else {
                ARouter.getInstance().build("/userpage/user/page").withInt("UserPageActivity:uid", user.uid).withString("UserPageActivity:info", JsonUtils.toJson(user)).navigation();
            }
            dismiss();
        } else if (id == R.id.cl_user_info) {
            // do nothing, just to intercept events
            Logger.log(tag, (Object) "do nothing");
        } else if (id == R.id.root) {
            // 外侧区域关闭弹窗
            dismiss();
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindUserInfo() {
        if (!contentBound) {
            ImageLoaders.loadUriWithPlaceholder(user.getMediumPortraitUri(), R.drawable.img_default_avatar, avatarImageView);

            verifyImageView.setVerify(user.verified);
            if (null != user.noble) {
                // Read only during the first bind, so a noble weight that arrives in a later bind
                // does not change the theme.
                nobleWeight = user.noble.weight;
            }
            Logger.log(tag, (Object) ("NobleWeight" + nobleWeight));

            // Name
            Spannable.Builder nameBuilder = new Spannable.Builder(context)
                    .setImageHeight(DensityUtilsAliases.sp2px(20f))
                    .appendText(user.nickname + " ");

            // 性别
            Drawable gender = User.getGenderDrawableBy(context, user.gender);

            nameBuilder.appendImageWithHeight(DensityUtils.dp2px(12f), gender, new View.OnClickListener[0])
                    .appendText(" ");

            // 贵族勋章
            if (nobleWeight > 0) {
                // The medal drawable comes from NobleResources for the weight. A missing drawable
                // just leaves the medal out.
                Drawable noble = ContextCompat.getDrawable(context, NobleResources.getMedalResId(nobleWeight, true));

                if (null != noble) {
                    nameBuilder.appendImage(noble).appendText(" ");
                }
            }

            // 等级勋章
            nameBuilder.appendUserLevel(new LevelBadgeSpan(context, user.level, true, nameText));

            nameText.setText(nameBuilder.build());

            Spannable.Builder noBuilder = new Spannable.Builder(context);
            // A positive noType shows the number as a badge span of fixed size, 47.33 × 14.67 dp,
            // built from getNoString. Otherwise the plain getNoStrings text is used. The line ends
            // with a tinted icon and the location name.
            if (0 < user.noType) {
                if (null == noBadgeSpan) {
                    noBadgeSpan = new BadgeSpan(context, user.getNoString(), user.noType, noText, DensityUtils.dp2px(47.33f), DensityUtils.dp2px(14.67f));
                }
                noBuilder.appendLevelBadge(noBadgeSpan);
            } else {
                // No
                noBuilder.appendText(user.getNoStrings());
            }
            // 图标+地区
            noBuilder.appendText("  ")
                    .appendImage(createBadgeDrawable())
                    .appendText(" ")
                    .appendText(user.getLocationName());
            noText.setText(noBuilder.build());
        }

        // Noble weight takes priority over number type. noType values greater than 0 other than 4
        // get the valuable theme, and everything else gets the normal theme. The analytics event
        // here fires on every call that reaches the noble branch.
        if (nobleWeight > 0) {
            //4696
            AnalyticsClient.getInstance().trackEvent(4696);
            nobleGuideLayout.setVisibility(View.VISIBLE);

            nobleCoverView.setVisibility(View.VISIBLE);

            applyNobleTheme();
        } else if (0 < user.noType && 4 != user.noType) {
            // 官方
            if (nobleCoverView.getVisibility() == View.VISIBLE) {
                nobleCoverView.setVisibility(View.GONE);
            }
            if (nobleGuideLayout.getVisibility() == View.VISIBLE) {
                nobleGuideLayout.setVisibility(View.GONE);
            }
            applyValuableTheme();
        } else {
            if (nobleCoverView.getVisibility() == View.VISIBLE) {
                nobleCoverView.setVisibility(View.GONE);
            }
            if (nobleGuideLayout.getVisibility() == View.VISIBLE) {
                nobleGuideLayout.setVisibility(View.GONE);
            }
            applyNormalTheme();
        }

        // Runs on every bind because margins depend on whether the verify and description texts
        // are present, and those texts are decided below.
        updateLayoutMargins();

        if (!TextUtils.isEmpty(user.verifiedInfo)) {
            verifyText.setVisibility(View.VISIBLE);
            String who;
            // Chooses the label prefix from the verified level: 1 personal, 2 organization, 3
            // celebrity, 4 influencer, 5 official, and any other value falls back to personal. For
            // example, verified 3 with info "X" gives the celebrity label followed by "：X".
            switch (user.verified) {
                case 1:
                    who = "个人认证";
                    break;
                case 2:
                    who = "机构认证";
                    break;
                case 3:
                    who = "明星认证";
                    break;
                case 4:
                    who = "网红认证";
                    break;
                case 5:
                    who = "官方认证";
                    break;
                default:
                    who = "个人认证";
                    break;
            }
            verifyText.setText(who + "：" + user.verifiedInfo);
        } else {
            verifyText.setVisibility(View.GONE);
        }
        // 简介
        if (!TextUtils.isEmpty(user.description)) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(user.description);
        } else {
            descText.setVisibility(View.GONE);
        }

        // Follows are shown raw, while fans, starlight and diamonds go through formatCount.
        followNumText.setText(user.follows + "");
        fansText.setText(formatCount(user.fans));

        // 处理贡献
        if (showStarlight) {
            // 展示星光
            countText.setText(formatCount(user.starlight));
            countText.setCompoundDrawables(null, null, null, null);
            countMarkText.setText("星光");

            // 贡献最多的人
            if (user.contribute == null || user.contribute.size() <= 0 || null == user.contribute.get(0)) {
                attrLayout.setVisibility(View.GONE);
            } else {
                attrLayout.setVisibility(View.VISIBLE);
                ImageLoaders.loadCirclePlaceholderUrl(context, user.contribute.get(0).getPortrait(), R.drawable.img_default_avatar, attrImageView);
            }
        } else {
            countText.setText(formatCount(user.diamond));
            // The coin icon gets explicit 13 dp bounds, which setCompoundDrawables needs in order
            // to draw it. The starlight branch clears it again.
            Drawable cpoin = ContextCompat.getDrawable(context, R.drawable.biz_recharge_ic_niubi);
            if (cpoin != null) {
                cpoin.setBounds(0, 0, DensityUtils.dp2px(13f), DensityUtils.dp2px(13f));
                countText.setCompoundDrawables(null, null, cpoin, null);
            }
            countMarkText.setText("送出");
            attrLayout.setVisibility(View.GONE);
        }

        // 判断管理权限.
        // - 主播自己 显示"管理"
        // - 房管　显示"管理"
        if ((UserInfoCache.hasRole(User.USER_FENNEVEL_SUPER_MANAGER) && user.uid != roomId) || canManageUser(user)) {
            manageText.setText("管理");
        } else {
            manageText.setText("举报");
        }
        // Set only after a full pass, so a bind that throws part-way leaves the one-time section
        // to be retried on the next call.
        contentBound = true;
    }

    /**
     * Values above 10000 are divided by 10000, formatted with at most one decimal and given the 万
     * suffix. For example, 12345 gives 1.2345, which prints as "1.2万", and 15000 gives "1.5万".
     * Exactly 10000 stays "10000".
     */
    private String formatCount(int max) {
        if (10000 < max) {
            DecimalFormat DF = new DecimalFormat("#.#");
            return DF.format(max / 10000.0F) + "万";
        } else {
            return max + "";
        }
    }

    private void updateLayoutMargins() {
        // Which of the four margin sets applies depends on whether verify info and a description
        // are non-empty. The first number of each pair is used in vertical mode.
        boolean hasVerify = !TextUtils.isEmpty(user.verifiedInfo);
        boolean hasDesc = !TextUtils.isEmpty(user.description);

        // The casts assume each of these views sits directly in a ConstraintLayout in both
        // layouts.
        ConstraintLayout.LayoutParams manageParams = (ConstraintLayout.LayoutParams) manageText.getLayoutParams();
        ConstraintLayout.LayoutParams nameTextLayoutParams = (ConstraintLayout.LayoutParams) nameText.getLayoutParams();
        ConstraintLayout.LayoutParams noLayoutLayoutParams = (ConstraintLayout.LayoutParams) noLayout.getLayoutParams();
        ConstraintLayout.LayoutParams verifyParams = (ConstraintLayout.LayoutParams) verifyText.getLayoutParams();
        ConstraintLayout.LayoutParams descParams = (ConstraintLayout.LayoutParams) descText.getLayoutParams();

        // Margins of views that a case does not touch keep their earlier values. For example, in
        // the description-only case, vertical mode gives manage 14, name 10, number 12 and
        // description 17 dp, and verify keeps its old margin.
        if (!hasVerify && !hasDesc) {
            // 都没有
            manageParams.bottomMargin = DensityUtils.dp2px(isVertical ? 12f : 20f);
            nameTextLayoutParams.bottomMargin = DensityUtils.dp2px(isVertical ? 10f : 11f);
            noLayoutLayoutParams.bottomMargin = DensityUtils.dp2px(isVertical ? 17f : 24f);
        } else if (hasVerify && hasDesc) {
            // 都有
            manageParams.bottomMargin = DensityUtils.dp2px(isVertical ? 11f : 12f);
            nameTextLayoutParams.bottomMargin = DensityUtils.dp2px(isVertical ? 7f : 8f);
            noLayoutLayoutParams.bottomMargin = DensityUtils.dp2px(isVertical ? 7f : 8f);
            verifyParams.bottomMargin = DensityUtils.dp2px(isVertical ? 12f : 12f);
            descParams.bottomMargin = DensityUtils.dp2px(isVertical ? 17f : 24f);
        } else if (hasVerify) {
            // 只有verify
            manageParams.bottomMargin = DensityUtils.dp2px(isVertical ? 14f : 17f);
            nameTextLayoutParams.bottomMargin = DensityUtils.dp2px(isVertical ? 10f : 11f);
            noLayoutLayoutParams.bottomMargin = DensityUtils.dp2px(isVertical ? 10f : 11f);
            verifyParams.bottomMargin = DensityUtils.dp2px(isVertical ? 17f : 24f);
        } else {
            // 只有desc
            manageParams.bottomMargin = DensityUtils.dp2px(isVertical ? 14f : 17f);
            nameTextLayoutParams.bottomMargin = DensityUtils.dp2px(isVertical ? 10f : 11f);
            noLayoutLayoutParams.bottomMargin = DensityUtils.dp2px(isVertical ? 12f : 14f);
            descParams.bottomMargin = DensityUtils.dp2px(isVertical ? 17f : 15f);
        }

        // Setting the params again applies the changed margins and asks for a new layout pass.
        manageText.setLayoutParams(manageParams);
        nameText.setLayoutParams(nameTextLayoutParams);
        noLayout.setLayoutParams(noLayoutLayoutParams);
        verifyText.setLayoutParams(verifyParams);
        descText.setLayoutParams(descParams);
    }

    private void updateFollowButton(boolean followed) {
        // The followed state greys out the text and disables it; the other branch sets text,
        // colour and icon and leaves the enabled state as it was. Taps go to the fl_follow
        // container, whose handler checks user.isFollowed().
        if (followed) {
            followText.setText("已关注");
            followText.setTextColor(Color.parseColor("#FFCCCCCC"));
            followText.setEnabled(false);

            Drawable dd = ContextCompat.getDrawable(context, R.drawable.biz_usercard_ic_followed);
            if (dd != null) {
                // Compound drawables need bounds to be drawn, so both icons get 10 × 10 dp.
                dd.setBounds(0, 0, DensityUtils.dp2px(10f), DensityUtils.dp2px(10f));
                followText.setCompoundDrawables(dd, null, null, null);
            }
        } else {
            followText.setText("关注");
            followText.setTextColor(Color.parseColor("#FFFA3E5A"));
            Drawable noFollowed = ContextCompat.getDrawable(context, R.drawable.biz_usercard_user_ic_add);
            if (noFollowed != null) {
                noFollowed.setBounds(0, 0, DensityUtils.dp2px(10f), DensityUtils.dp2px(10f));
                followText.setCompoundDrawables(noFollowed, null, null, null);
            }
        }
    }

    /**
     * Returns the gray location icon wrapped for tinting, with 11 × 13 dp bounds, or null when the
     * resource cannot be loaded.
     */
    private Drawable createBadgeDrawable() {
        Drawable bg = ContextCompat.getDrawable(context, R.drawable.biz_usercard_ic_zb_gray);
        if (bg == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(bg);
        wrapped.setBounds(0, 0, DensityUtils.dp2px(11f), DensityUtils.dp2px(13f));
        // 按贵族/认证类型着色
        if (nobleWeight > 0) {
            DrawableCompat.setTint(wrapped, Color.parseColor("#fcd9a8"));
        } else if (0 < user.noType && 4 != user.noType) {
            DrawableCompat.setTint(wrapped, Color.parseColor("#ffffff"));
        } else {
            DrawableCompat.setTint(wrapped, Color.parseColor("#cccccc"));
        }

        return wrapped;
    }

    /**
     * The plain theme uses grey and dark texts and a transparent card background. The close icon
     * is tinted through a wrapped copy of its current drawable.
     */
    private void applyNormalTheme() {
        manageText.setTextColor(Color.parseColor("#999999"));
        nameText.setTextColor(Color.parseColor("#333333"));
        noText.setTextColor(Color.parseColor("#999999"));
        verifyText.setTextColor(Color.parseColor("#999999"));
        descText.setTextColor(Color.parseColor("#666666"));
        Drawable cancel = closeView.getDrawable();
        cancel = DrawableCompat.wrap(cancel);
        DrawableCompat.setTint(cancel, Color.parseColor("#999999"));
        backgroundView.setBackgroundResource(R.color.transparent);
    }

    private void applyValuableTheme() {
        // Callers reach this method only when noType is above 0 and not 4, so the white texts
        // apply in that case. The background is still chosen below for any value.
        if (0 < user.noType && 4 != user.noType) {
            manageText.setTextColor(Color.parseColor("#FFFFFFFF"));
            nameText.setTextColor(Color.parseColor("#FFFFFFFF"));
            noText.setTextColor(Color.parseColor("#FFFFFFFF"));
            verifyText.setTextColor(Color.parseColor("#FFFFFFFF"));
            descText.setTextColor(Color.parseColor("#FFFFFFFF"));
            Drawable drawable = DrawableCompat.wrap(closeView.getDrawable());
            DrawableCompat.setTint(drawable, Color.parseColor("#FFFFFFFF"));
        }

        int backgroundRes;
        // Number types 1, 2, 3 and 5 each have their own card background. Type 4 and any unlisted
        // value use the default card background.
        switch (user.noType) {
            case 1:
                backgroundRes = R.drawable.biz_usercard_background_valuable_choiceness;
                break;

            case 2:
                backgroundRes = R.drawable.biz_usercard_background_valuable_rich;
                break;

            case 3:
                backgroundRes = R.drawable.biz_usercard_background_valuable_honour;
                break;

            case 5:
                backgroundRes = R.drawable.biz_usercard_background_valuable_mad;
                break;

            case 4:
            default:
                backgroundRes = R.drawable.biz_usercard_bg_user_card;
                break;
        }
        backgroundView.setBackgroundResource(backgroundRes);
    }

    private void applyNobleTheme() {
        Drawable cancel = closeView.getDrawable();
        cancel = DrawableCompat.wrap(cancel);
        // All noble tiers share the same gold close icon and text colours. Each case below then
        // sets the tier's background, cover image, guide colour and description colour.
        DrawableCompat.setTint(cancel, Color.parseColor("#fcd9a8"));

        manageText.setTextColor(Color.parseColor("#fcd9a8"));
        nameText.setTextColor(Color.parseColor("#ffffad"));
        noText.setTextColor(Color.parseColor("#fcd9a8"));
        verifyText.setTextColor(Color.parseColor("#ffffff"));

        // 不同的配置
        int drawId;
        // Only the exact weights 50, 100, 200, 300, 400, 500 and 600 have resources. Any other
        // positive weight keeps whatever background and cover were set before. Each case picks the
        // _ver drawable in vertical mode.
        switch (nobleWeight) {
            case 50:
                drawId = isVertical ? R.drawable.biz_usercard_noble_knight_bg_ver : R.drawable.biz_usercard_noble_knight_bg;
                backgroundView.setBackgroundResource(drawId);

                drawId = isVertical ? R.drawable.biz_usercard_noble_bg_0_ver : R.drawable.biz_usercard_noble_bg_0;
                nobleCoverView.setImageResource(drawId);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#b0bedc"));
                descText.setTextColor(Color.parseColor("#ffe8c8"));

                break;

            case 100:
                drawId = isVertical ? R.drawable.biz_usercard_noble_viscount_bg_ver : R.drawable.biz_usercard_noble_viscount_bg;
                backgroundView.setBackgroundResource(drawId);

                drawId = isVertical ? R.drawable.biz_usercard_noble_bg_1_ver : R.drawable.biz_usercard_noble_bg_1;
                nobleCoverView.setImageResource(drawId);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#04cddb"));
                descText.setTextColor(Color.parseColor("#ffe8c8"));

                break;

            case 200:
                drawId = isVertical ? R.drawable.biz_usercard_noble_earl_bg_ver : R.drawable.biz_usercard_noble_earl_bg;
                backgroundView.setBackgroundResource(drawId);

                drawId = isVertical ? R.drawable.biz_usercard_noble_bg_2_ver : R.drawable.biz_usercard_noble_bg_2;
                nobleCoverView.setImageResource(drawId);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#1bd19f"));
                descText.setTextColor(Color.parseColor("#ffeacd"));
                break;

            case 300:
                drawId = isVertical ? R.drawable.biz_usercard_noble_marquis_bg_ver : R.drawable.biz_usercard_noble_marquis_bg;
                backgroundView.setBackgroundResource(drawId);

                drawId = isVertical ? R.drawable.biz_usercard_noble_bg_3_ver : R.drawable.biz_usercard_noble_bg_3;
                nobleCoverView.setImageResource(drawId);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#729ce8"));
                descText.setTextColor(Color.parseColor("#ffeacd"));
                break;

            case 400:
                drawId = isVertical ? R.drawable.biz_usercard_noble_duke_bg_ver : R.drawable.biz_usercard_noble_duke_bg;
                backgroundView.setBackgroundResource(drawId);

                drawId = isVertical ? R.drawable.biz_usercard_noble_bg_4_ver : R.drawable.biz_usercard_noble_bg_4;
                nobleCoverView.setImageResource(drawId);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#ec9633"));
                descText.setTextColor(Color.parseColor("#ffeacd"));

                break;

            case 500:
                drawId = isVertical ? R.drawable.biz_usercard_noble_king_bg_ver : R.drawable.biz_usercard_noble_king_bg;
                backgroundView.setBackgroundResource(drawId);

                drawId = isVertical ? R.drawable.biz_usercard_noble_bg_5_ver : R.drawable.biz_usercard_noble_bg_5;
                nobleCoverView.setImageResource(drawId);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#c26be8"));
                descText.setTextColor(Color.parseColor("#fcd9a8"));

                break;

            case 600:
                drawId = isVertical ? R.drawable.biz_usercard_noble_emperor_bg_ver : R.drawable.biz_usercard_noble_emperor_bg;
                backgroundView.setBackgroundResource(drawId);

                drawId = isVertical ? R.drawable.biz_usercard_noble_bg_6_ver : R.drawable.biz_usercard_noble_bg_6;
                nobleCoverView.setImageResource(drawId);
                nobleGuideLayout.setBackgroundColor(Color.parseColor("#fd1c71"));
                descText.setTextColor(Color.parseColor("#fcd8a8"));

                break;
        }
    }

    private boolean canManageUser(User user) {
        // The anchor can manage anyone. A viewer with flag bit 4 can manage a user who is neither
        // the anchor nor the viewer, has room attributes, and has guard bit 1 clear. For example,
        // flags 4, target 7, room 9, viewer 5 and guard 2 give true, while guard 3 gives false.
        return roomId == UserInfoCache.getUserId()
                || ((userFlags & 4) != 0
                && user.uid != roomId
                && user.uid != UserInfoCache.getUserId()
                && user.roomAttr != null
                && (user.roomAttr.guard & 1) == 0);
    }

    private void showManageMenu() {
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        // Needs roomAttr because the priv bits below decide which items appear. Without roomAttr
        // the tap does nothing.
        if (user == null || user.roomAttr == null) {
            return;
        }
        boolean isAnchor = (roomId == UserInfoCache.getUserId());
        // priv bit 2 marks a muted user and bit 4 marks a room manager, the same bits that
        // onRoomManageResult sets and clears.
        boolean prohibit = (user.roomAttr.priv & 2) != 0;
        boolean isAnchorManager = (userFlags & 4) != 0;
        boolean isManager = (user.roomAttr.priv & 4) != 0;

        // Viewers who are neither super managers nor allowed by canManageUser get the report menu
        // directly instead of a manage menu.
        if (!UserInfoCache.hasRole(User.USER_FENNEVEL_SUPER_MANAGER) && !canManageUser(user)) {
            showReportMenu();
        } else {
            BottomDialog.MenuBuilder builder = new BottomDialog.MenuBuilder(context);
            // Only the anchor can grant or revoke manager status and open the manager list. The
            // item id is 4 or -4 depending on the current bit.
            if (isAnchor) {
                // 可以给管理上管理身份
                if (isManager) {
                    builder.addItem(-4, "取消管理");
                } else {
                    builder.addItem(4, "设为管理");
                }
            }

            if (isAnchor) {
                // 管理列表
                builder.addItem(MENU_MANAGE_LIST, "管理列表");
            }
            if (isAnchor || isAnchorManager) {
                // 禁言记录
                builder.addItem(MENU_FORBID_RECORD, "禁言记录");
            }
            // The anchor and flagged managers can mute or unmute, shown as item 2 or -2 according
            // to priv bit 2.
            if (isAnchor || isAnchorManager) {
                // 禁言
                if (!prohibit) {
                    builder.addItem(2, "禁言");
                } else {
                    builder.addItem(-2, "取消禁言");
                }
            }
            // The kick item depends only on the viewer's noble status as reported by
            // UserInfoCache, not on room roles.
            if (UserInfoCache.isNobleWeightOver500Active()) {
                // 踢人
                builder.addItem(MENU_KICK, "踢人");
            }
            builder.addItem(MENU_REPORT, "举报");
            builder.addItem(MENU_CANCEL, "取消");
            // The menu reports the chosen item id to onMenuItemSelected. Report and cancel are
            // always present, and cancel has no case there, so it only closes the menu.
            builder.setOnItemClickListener(this::onMenuItemSelected).show();
        }
    }

    /**
     * 管理菜单项点击回调
     */
    final void onMenuItemSelected(final int id) {
        // Role changes, mute changes and kicks first open a confirm dialog. The listener object
        // carries the id and calls back into one of the on…Action methods below. Lists open
        // directly.
        switch (id) {
            case -4:
                // 取消设置管理
                showConfirmDialog("确认取消管理身份?", new UserCardDismissActionListener(this, id));
                break;

            case 4:
                // 设为管理
                showConfirmDialog("确认设为管理?", new UserCardNeutralActionListener(this, id));
                break;

            case MENU_MANAGE_LIST:
                // 管理列表
                openManageList();
                break;

            case MENU_FORBID_RECORD:
                // 禁言记录
                openSilencedList();
                break;

            case -2:
                // 取消禁言
                showConfirmDialog("取消该用户的禁言?", new UserCardDenyActionListener(this, id));
                break;

            case 2:
                // 禁言
                if (nobleWeight >= 600 && user.getNobleStatus() == 0) {
                    ToastUtils.show("大帝贵族无法被禁言哦~Z");
                    return;
                }

                showConfirmDialog("禁言该用户?", new UserCardAffirmActionListener(this, id));
                break;

            case MENU_KICK:
                // 踢人
                String info = "是否确定将 " + user.nickname + "（" + user.uid + "）踢出直播间?";
                showConfirmDialog(info, new UserCardKickConfirmListener(this));
                break;

            case MENU_REPORT:
                // 举报
                showReportMenu();
                break;
        }
    }

    // Confirm-button callbacks of the menu's confirm dialogs (the listener classes beside this one).
    final void onDismissAction(int id, DialogInterface dialog, int which) {
        // The id was captured when the listener was created, so it is exactly the menu item the
        // user picked.
        applyRoomOperation(id);
    }

    final void onNeutralAction(int id, DialogInterface dialog, int which) {
        applyRoomOperation(id);
    }

    final void onDenyAction(int id, DialogInterface dialog, int which) {
        applyRoomOperation(id);
    }

    final void onAffirmAction(int id, DialogInterface dialog, int which) {
        applyRoomOperation(id);
    }

    final void onKickConfirm(DialogInterface dialog, int which) {
        // Runs the kick checks only after the user has confirmed.
        kickUser();
    }

    private void clearRoomAttr(User user, Integer priv) {
        // A null priv changes nothing. Otherwise the given bits are removed; for example, priv 6
        // with 2 cleared becomes 4. The user must have roomAttr, which showManageMenu checked
        // before offering these actions.
        if (null != priv) {
            user.roomAttr.priv &= ~priv;
        }
    }

    private void addRoomAttr(User user, Integer priv) {
        // Sets the given bits with OR, so adding a bit that is already set changes nothing; for
        // example, priv 4 with 2 added becomes 6.
        if (null != priv) {
            user.roomAttr.priv |= priv;
        }
    }

    private void showConfirmDialog(String content, DialogInterface.OnClickListener affirmListener) {
        // Only the positive button gets a listener, so cancelling the confirm dialog just closes
        // it.
        AwesomeDialog.newConfirmBuilder(context)
                .setMessage(content)
                .setPositiveListener(affirmListener)
                .build()
                .show();
    }

    private void applyRoomOperation(final int key) {
        // Sends the menu id unchanged as the operation key for the card user in this room.
        viewModel.roomManage(user.uid, roomId, key).subscribe(new ApiSubscriber<GeneralResponse>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse data) {
                onRoomManageResult(data);
            }


            void onRoomManageResult(@NonNull GeneralResponse data) {
                // On success the matching priv bit on the local user is set or cleared, with a
                // toast, before the card is dismissed. A failure shows the error message and
                // leaves the card open.
                switch (key) {
                    case -4:
                        // 取消设置管理身份
                        ToastUtils.show("取消设置房管成功");
                        clearRoomAttr(user, 4);
                        break;

                    case -2:
                        // 取消禁言
                        ToastUtils.show("取消禁言成功");
                        clearRoomAttr(user, 2);
                        break;

                    case 2:
                        // 禁言
                        ToastUtils.show("禁言操作成功");
                        addRoomAttr(user, 2);
                        break;

                    case 4:
                        // 设置管理
                        ToastUtils.show("设置房管操作成功");
                        addRoomAttr(user, 4);
                        break;
                }

                dismiss();
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void kickUser() {
        // Priv bit 4 marks the target as a room manager.
        boolean isnoble_manage_anchor = (user.roomAttr.priv & 4) != 0;

        // Refuses to kick the anchor, a room manager, or a user whose noble status is 0 and whose
        // noble weight is at least the viewer's. For example, viewer 500 against target 600 is
        // refused, while viewer 600 against target 500 passes this check.
        if (roomId == user.uid || isnoble_manage_anchor || (UserInfoCache.getNobleWeight() <= user.getNobleWeight() && user.getNoble().status == 0)) {
            ToastUtils.show("不能踢房管/超管/大帝/国王/主播哦~");

        } else {
            // All values are sent as strings: room, target uid and fixed platform and client
            // markers.
            Map<String, String> params = new HashMap<>();
            params.put("roomId", roomId + "");
            params.put("toUid", user.uid + "");
            params.put("platform", "2");
            params.put("client", "android");

            viewModel.forbid(params).subscribe(new ApiSubscriber<ForbidModel>() {
                @Override
                public void onSuccess(@NonNull ForbidModel data) {
                    onForbidResult(data);
                }

                void onForbidResult(@NonNull ForbidModel data) {
                    // Only code 200 counts as success. The kicked uid is posted in an IntHolder
                    // and the card closes. Any other code shows the server's error text.
                    if (data.code == 200) {
                        String message = "已将" + (null == user.nickname ? "" : user.nickname) + "踢出房间";
                        ToastUtils.show(message);
                        EventBus.getDefault().post(new IntHolder(user.uid));
                        dismiss();
                    } else {
                        ToastUtils.show(data.error);
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    // A failed request is only logged, so the card stays open with no message.
                    super.onFail(e);
                    Logger.log("zhangsan", (Object) e.toString());
                }
            });
        }
    }

    private void openSilencedList() {
        // Both list screens receive the room id under the anchorUid key.
        ARouter.getInstance().build("/awesome/silenced").withInt("anchorUid", roomId).navigation();
    }

    private void openManageList() {
        ARouter.getInstance().build("/awesome/manage_list").withInt("anchorUid", roomId).navigation();
    }

    /**
     * 举报菜单列表
     */
    private void showReportMenu() {
        // Menu items come from the report menu resource and are shown in the dark style. A chosen
        // item goes to onReportTypeSelected.
        new BottomDialog.MenuBuilder(context, R.menu.report).darkTheme().setOnItemClickListener(this::onReportTypeSelected).show();
    }

    final void onReportTypeSelected(int id) {
        // Maps menu ids to report type codes 0 to 4. Any other id is ignored, so no request is
        // sent.
        if (id == R.id.report_type_other) {
            // 其它
            reportUser(0);
        } else if (id == R.id.report_type_porno) {
            // 色情低俗
            reportUser(1);
        } else if (id == R.id.report_type_political) {
            // 时政敏感
            reportUser(2);
        } else if (id == R.id.report_type_ad) {
            // 广告骚扰
            reportUser(3);
        } else if (id == R.id.report_type_abuse) {
            // 辱骂攻击
            reportUser(4);
        }
    }

    private void reportUser(int type) {
        // On success the server message is shown, or a thank-you text when it is null. On failure
        // the error message is shown, or a text saying the user was already reported when it is
        // null.
        viewModel.report(user.uid, type).subscribe(new ApiSubscriber<GeneralResponse>() {
            @Override
            public void onSuccess(@NonNull GeneralResponse data) {
                onReportResult(data);
            }

            void onReportResult(@NonNull GeneralResponse data) {
                ToastUtils.show(context, data.message != null ? data.message : "举报成功，感谢您的参与");
            }

            @Override
            public void onFail(Throwable e) {
                super.onFail(e);
                ToastUtils.show(context, e.getMessage() != null ? e.getMessage() : "用户已被您举报，请不要重复举报");
            }
        });
    }

    /**
     * User card dialog build. (Builder Pattern)
     */
    public static class UserCardDialogBuilder {
        /**
         * User card dialog instance.
         */
        private UserCardDialog dialog;

        /**
         * Constructor.
         *
         * @param context The parent context.
         * @param user    The other one user info.
         */
        public UserCardDialogBuilder(Context context, @NonNull User user) {
            // The dialog style doubles as the theme. Context and user go straight into the
            // dialog's private fields, so both must be set before show, when onCreate reads them.
            this.dialog = new UserCardDialog(context, R.style.BizUserCardAnim);
            this.dialog.context = context;
            this.dialog.user = user;
        }

        /**
         * Bit value 4 in these flags gives the viewer room-manager actions on this card.
         */
        public UserCardDialogBuilder setFlags(int flags) {
            dialog.userFlags = flags;
            return this;
        }

        /**
         * Should be the anchor's uid, because the card compares it with the viewer's and the
         * target's uids.
         */
        public UserCardDialogBuilder setRoomId(int roomId) {
            dialog.roomId = roomId;
            return this;
        }

        /**
         * Picks both the layout and the drawables, so changing it after the dialog is created has
         * no effect on the inflated views.
         */
        public UserCardDialogBuilder setVertical(boolean isVertical) {
            dialog.isVertical = isVertical;
            return this;
        }

        public UserCardDialogBuilder setShowStarlight(boolean showStarlight) {
            dialog.showStarlight = showStarlight;
            return this;
        }

        public UserCardDialogBuilder setAtEnabled(boolean atEnabled) {
            dialog.atEnabled = atEnabled;
            return this;
        }

        public UserCardDialog build() {
            // Returns the same instance on every call, so calling build twice gives one shared
            // dialog rather than two.
            return dialog;
        }
    }
}
