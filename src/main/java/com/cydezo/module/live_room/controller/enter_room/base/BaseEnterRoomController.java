/*
 * Shows a welcome banner whenever a user joins the live room. It picks one of three layouts (high,
 * general, high-level) by entry kind, slides the banner in from the left, scrolls its text, and
 * slides it out again. The banner views sit in a ViewStub that the first show call inflates
 * through onEnterEnd and dismissEnter. After that, each show method fills its layout, builds the
 * welcome text with Spannable.Builder, and calls setEntered to start the slide-in and post the
 * hide task. tryHide and the three scroll listeners share scrollLock, the scrolling flags and
 * pendingHide, so a banner whose text is still scrolling waits for a scroll end before it leaves.
 */
package com.cydezo.module.live_room.controller.enter_room.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.model.FansMedalBean;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;
import com.cydezo.biz.spannable.span.LevelBadgeSpan;
import com.cydezo.biz.strategy.badge.ImageBindings;
import com.cydezo.biz.strategy.config.BadgeDrawableMapper;
import com.cydezo.biz.usercard.UserCardDialog;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.widget.FrameAnimImageView;
import com.cydezo.lib.widget.HorizontalTextView;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.mounts.MountsContract;
import com.cydezo.module_live_room.R;

import java.util.List;

import la.ixlevel.live.proto.gateway.RoomJoinNotify;
import la.ixlevel.live.proto.gateway.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(BaseEnterRoomPresenter.class)
public class BaseEnterRoomController<P extends EnterRoomContract.Presenter2> extends BaseController<P> implements EnterRoomContract.View2<P> {

    public BaseEnterRoomController(ControllerActivity activity) {
        super(activity);
    }

    protected AnimatorSet enterAnimator;
    protected AnimatorSet exitAnimator;
    /**
     * Created in init2 and emptied in onDestroy. It carries the delayed hide task, so init2 must
     * run before setEntered.
     */
    protected Handler handler;

    /**
     * 动画时间
     */
    protected final int animDuration = 500;

    /**
     * Root of the inflated banner; it stays null until dismissEnter inflates the stub. Its
     * translationX moves between hiddenOffset (off-screen) and 0 (shown).
     */
    protected FrameLayout enterRoomLayout;

    /**
     * Guards the check of the scrolling flags and the setting and clearing of pendingHide, in both
     * tryHide and the scroll-end callbacks.
     */
    protected Object scrollLock = new Object();

    /**
     * 是否正在滚动
     */
    protected boolean generalTextScrolling;

    /**
     * Like generalTextScrolling, each flag is true from its own text view's scroll start until its
     * scroll end.
     */
    protected boolean highTextScrolling;

    protected boolean highLevelTextScrolling;

    /**
     * Set by tryHide when some text is still scrolling. The first scroll-end callback that sees it
     * clears it and starts the slide-out.
     */
    protected boolean pendingHide;

    /**
     * 隐掉的距离，往左边
     */
    protected final int hiddenOffset = -DensityUtils.dp2px(226);
    /**
     * 16 dp. It is the image height of every welcome text and the width a noble icon is scaled to.
     */
    protected final int smallPadding = DensityUtilsAliases.dp2px(16);
    protected final int largePadding = DensityUtilsAliases.dp2px(52);

    /**
     * The 40 dp size is set on generalLevelImage for noble and golden entries; the 28 dp size
     * below is set for pretty entries.
     */
    protected final int goldGuardIconSize = DensityUtilsAliases.dp2px(40);
    protected final int yinGuardIconSize = DensityUtilsAliases.dp2px(28);

    /**
     * 贵族
     */
    // 顶上的容器
    protected FrameLayout highLayout;
    // 左上角贵族标识图标
    protected FrameAnimImageView highTagImage;
    // 背景图像
    protected FrameAnimImageView highBgImage;
    // 显示内容的TextView，如"欢迎xx进入直播间"
    protected HorizontalTextView highUserText;
    // 左边的Badge
    protected TextView leftBadge;
    // 右边的Badge
    protected TextView rightBadge;

    /**
     * 比较低的级别
     */
    // 贵族、座驾进场等容器
    protected RelativeLayout generalLayout;
    // 左边的进场图标，如：(贵族、座驾)等
    protected ImageView generalEnterImage;
    // 贵族等级
    protected ImageView generalLevelImage;
    // 内容文本控件
    protected HorizontalTextView generalUserText;


    /**
     * 大厅等级
     */
    protected RelativeLayout highLevelLayout;

    protected HorizontalTextView highLevelUserText;


    /**
     * The same instance is posted on every setEntered call, so onDestroy's
     * removeCallbacksAndMessages drops any run still pending.
     */
    private Runnable hideRunnable = new EnterRoomRefreshTask(this);
    /**
     * Non-null only until the first inflation. dismissEnter sets it to null, and that null is how
     * onEnterEnd and dismissEnter know the banner views already exist.
     */
    protected ViewStub viewStub;

    @Override
    public void init2() {
        super.init2();
        this.handler = new Handler();
        // The view model is scoped to the hosting activity, so its room id and page index are the
        // activity's own.
        roomViewModel = ViewModelProviders.of(getActivityController()).get(RoomViewModel.class);
        // userRole holds the room id. showUserCard later passes it to setRoomId.
        userRole = roomViewModel.getRoomId();
    }

    protected int userRole;

    /**
     * Only looks up the stub here. Inflation waits for the first entry, so a room with no entries
     * never builds the banner views. The presenter registered here is unregistered in onDestroy.
     */
    @Override
    public void initView() {
        viewStub = (ViewStub) findView(R.id.vs_enter_room);

        presenter.register();
    }

    /**
     * Inflates the stub and binds every banner view once. Any later call returns at once, because
     * viewStub is set to null at the end.
     */
    @Override
    public void dismissEnter() {
        if (viewStub == null) {
            return;
        }

        viewStub.inflate();

        this.enterRoomLayout = (FrameLayout) findView(R.id.fl_enter_room);
        this.highLayout = (FrameLayout) findView(R.id.fl_high);
        this.highTagImage = (FrameAnimImageView) findView(R.id.iv_enter_tag_high);
        this.highBgImage = (FrameAnimImageView) findView(R.id.iv_enter_bg_high);
        this.highUserText = (HorizontalTextView) findView(R.id.tv_user_high);
        this.leftBadge = (TextView) findView(R.id.leftView);
        this.rightBadge = (TextView) findView(R.id.rightView);
        this.generalLayout = (RelativeLayout) findView(R.id.rl_general);
        this.generalEnterImage = (ImageView) findView(R.id.iv_enter_general);
        this.generalLevelImage = (ImageView) findView(R.id.iv_user_level_general);
        this.generalUserText = (HorizontalTextView) findView(R.id.tv_user_general);
        this.highLevelLayout = (RelativeLayout) findView(R.id.rl_high_level);
        this.highLevelUserText = (HorizontalTextView) findView(R.id.hv_user_high_level);

        // A width of 226 dp matches hiddenOffset of -226 dp, so translating by hiddenOffset puts
        // the whole banner left of its resting place.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) enterRoomLayout.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(226);
        layoutParams.topMargin = DensityUtils.dp2px(60);
        enterRoomLayout.setLayoutParams(layoutParams);

        // Each of the three listeners marks its text as scrolling on start. On end it clears its
        // own flag under scrollLock; if tryHide deferred a hide, it consumes pendingHide and
        // slides out after animDuration.
        this.highUserText.setOnScrollListener(new HorizontalTextView.OnScrollListener() {

            @Override
            public void onScrollStart() {
                highTextScrolling = true;
            }

            @Override
            public void onScrollEnd() {
                synchronized (scrollLock) {
                    highTextScrolling = false;
                    if (pendingHide) {
                        pendingHide = false;
                        slideOut(animDuration);
                    }
                }
            }
        });

        this.generalUserText.setOnScrollListener(new HorizontalTextView.OnScrollListener() {

            @Override
            public void onScrollStart() {
                generalTextScrolling = true;
            }

            @Override
            public void onScrollEnd() {
                synchronized (scrollLock) {
                    generalTextScrolling = false;
                    if (pendingHide) {
                        pendingHide = false;
                        slideOut(animDuration);
                    }
                }
            }
        });

        this.highLevelUserText.setOnScrollListener(new HorizontalTextView.OnScrollListener() {

            @Override
            public void onScrollStart() {
                highLevelTextScrolling = true;
            }

            @Override
            public void onScrollEnd() {
                synchronized (scrollLock) {
                    highLevelTextScrolling = false;
                    if (pendingHide) {
                        pendingHide = false;
                        slideOut(animDuration);
                    }
                }
            }
        });
        // Starts from a clean state, so a flag left from before inflation can neither block a hide
        // nor trigger one.
        this.highLevelTextScrolling = false;

        this.highTextScrolling = false;
        this.generalTextScrolling = false;
        this.pendingHide = false;
        this.viewStub = null;

        // Reapplies the last attach state, because onAttachedChanged skips the layout while it is
        // still null.
        onAttachedChanged(visible);
        // Starts off-screen; setEntered slides the banner in from here.
        this.enterRoomLayout.setTranslationX(hiddenOffset);
    }

    /**
     * Reports the presenter's entered flag, which slideOut and onEnterStart set back to false.
     */
    @Override
    public boolean isEnterVisible() {
        return presenter.isEntered();
    }

    /**
     * 主要是控制是否让进场里的座驾来控制有无
     *
     * @return true为座驾，false为不是座驾
     */
    @Override
    public boolean isAttached() {
        // Looks up the mounts service lazily and caches it. Returns false while no service is
        // found.
        if (mountsController == null) {
            mountsController = findService(MountsContract.View2.class);
        }
        return mountsController != null && mountsController.isMountAllowed();
    }

    /**
     * Cached lazily by isAttached, slideOut and showRiderCount. It stays null, and is looked up
     * again on the next call, as long as no service is found.
     */
    protected MountsContract.View2 mountsController;

    /**
     * Clears the entered flag and tells the presenter the entry is finished. slideOut calls this
     * when the mounts service disallows mounts.
     */
    @Override
    public void onEnterStart() {
        presenter.setEntered(false);
        presenter.onEnterFinished();
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    /**
     * entered chooses the path taken after the slide-in: true starts the high layout's frame
     * animations and the highUserText scroll, false starts only generalUserText. Timing from a
     * call at 0 ms: the slide-in waits 500 ms, runs 500 ms and ends at 1000 ms. The text starts
     * scrolling at 1500 ms. hideRunnable runs at 2000 ms, and a slideOut from tryHide then waits
     * 500 ms and runs 300 ms.
     */
    @Override
    public void setEntered(final boolean entered) {
        // Makes sure the views exist before they are animated.
        onEnterEnd();

        // 重置任务的状态
        this.highLevelTextScrolling = false;
        this.highTextScrolling = false;
        this.generalTextScrolling = false;
        this.pendingHide = false;

        ObjectAnimator animation = ObjectAnimator.ofFloat(enterRoomLayout, "translationX", hiddenOffset, 0);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (entered) {
                    highTagImage.startWithDelay(false, 100, 500);
                    highBgImage.startWithDelay(false, 100, 500);
                    highUserText.startScrollDelayed(500);
                } else {
                    generalUserText.startScrollDelayed(500);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animation.setDuration(animDuration);
        animation.setStartDelay(animDuration);

        // A tension of 0.6 first pulls the banner slightly further left of hiddenOffset, then
        // carries it past 0 before it settles there.
        animation.setInterpolator(new AnticipateOvershootInterpolator(0.6f));
        animation.start();

        // 2s后尝试隐藏进入房间的图层
        handler.postDelayed(hideRunnable, 4 * animDuration);
    }

    /**
     * 尝试进行隐藏，如果文本正在滚动，将会设置为需要隐藏，等待滚动停止后才隐藏
     */
    final void tryHide() {
        // Reads all three flags and sets pendingHide in one step under scrollLock. A scroll end
        // therefore cannot slip in between and leave pendingHide set with no callback left to
        // consume it.
        synchronized (scrollLock) {
            if (!generalTextScrolling && !highTextScrolling && !highLevelTextScrolling) {
                this.pendingHide = false;

                // 不在滚动，可以隐藏
                slideOut(animDuration);
            } else {
                // 那就需要等待其停止
                this.pendingHide = true;
            }
        }
    }

    /**
     * Moves the banner from 0 back to hiddenOffset over 300 ms, after startDelay ms. Both end and
     * cancel run the same cleanup, so the entered flag is cleared and the animations are reset
     * even when the slide-out is cut short.
     */
    private void slideOut(int startDelay) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(enterRoomLayout, "translationX", 0, hiddenOffset);

        animation.setDuration(300);

        animation.setInterpolator(new AnticipateInterpolator(0.6f));
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                presenter.setEntered(false);
                if (mountsController == null) {
                    mountsController = findService(MountsContract.View2.class);
                }
                // Only a found service whose isMountAllowed is false receives onGameStart and has
                // the entry finished through onEnterStart. If no service is found, this step is
                // skipped.
                if (mountsController != null && !mountsController.isMountAllowed()) {
                    mountsController.onGameStart();
                    onEnterStart();
                }
                if (highTagImage != null) {
                    highTagImage.stop();
                }

                if (highBgImage != null) {
                    highBgImage.stop();
                }

                if (generalUserText != null) {
                    generalUserText.clearAnimation();
                    generalUserText.reset();
                }

                if (highUserText != null) {
                    highUserText.clearAnimation();
                    highUserText.reset();
                }

            }

            // Repeats the onAnimationEnd steps, so a cancelled slide-out still leaves the entered
            // flag false and the frame animations stopped.
            @Override
            public void onAnimationCancel(Animator animation) {
                presenter.setEntered(false);
                if (mountsController == null) {
                    mountsController = findService(MountsContract.View2.class);
                }
                if (mountsController != null && !mountsController.isMountAllowed()) {
                    mountsController.onGameStart();
                    onEnterStart();
                }
                if (highTagImage != null) {
                    highTagImage.stop();
                }

                if (highBgImage != null) {
                    highBgImage.stop();
                }

                if (generalUserText != null) {
                    generalUserText.clearAnimation();
                    generalUserText.reset();
                }

                if (highUserText != null) {
                    highUserText.clearAnimation();
                    highUserText.reset();
                }
            }
        });

        // tryHide and the scroll listeners pass animDuration, so the slide-out begins 500 ms after
        // the hide is decided.
        animation.setStartDelay(startDelay);
        animation.start();
    }

    /**
     * 立即隐藏，不延迟
     */
    private void hideNow() {
        // The same slide-out, with no start delay.
        slideOut(0);
    }

    /**
     * Fills the high layout. tagImages and bgImages are frame lists for the two animated images;
     * leftBadgeBg and rightBadgeBg are backgrounds for the side badges. The text reads 欢迎, guard
     * icon, noble icon, level badge, nickname, 进入直播间, and each helper adds its item and a space
     * only when it applies. Ends with setEntered(true), the path that starts the frame animations.
     */
    @Override
    public void showDadiEnter(List<Integer> tagImages, List<Integer> bgImages, int leftBadgeBg, int rightBadgeBg, RoomJoinNotify joinNotify) {
        // Inflates the banner on the first entry even when joinNotify is null, so none of the
        // views used below is null past this point.
        onEnterEnd();
        if (joinNotify == null) return;

        // Only one of the three layouts is visible at a time; each show method sets the visibility
        // of all three.
        generalLayout.setVisibility(View.INVISIBLE);
        highLevelLayout.setVisibility(View.INVISIBLE);
        highLayout.setVisibility(View.VISIBLE);

        this.highTagImage.setFrameResId(tagImages);
        this.highBgImage.setFrameResId(bgImages);

        this.enterRoomLayout.setOnClickListener(new EnterRoomProfileClickListener(this, joinNotify));
        this.highUserText.getView().setOnClickListener(new EnterRoomClickListenerI(this, joinNotify));

        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(smallPadding);
        builder.appendText("欢迎");

        // 守护图标
        appendGuardIcon(joinNotify, builder);

        // 贵族名字带图标
        appendNobleIcon(builder, joinNotify.user.noType, smallPadding, highUserText.getView());

        // 等级
        appendLevelSpan(builder, highUserText.getView(), joinNotify.user);

        // 用户名字

        builder.appendText(" " + joinNotify.user.nickname);

        builder.appendText("进入直播间");

        highUserText.setText(builder.build());
        leftBadge.setBackgroundResource(leftBadgeBg);
        rightBadge.setBackgroundResource(rightBadgeBg);

        setEntered(true);
    }
    /**
     * True only for a non-empty badge with a non-null, non-zero guard. For example, ("x", 2) gives
     * true, while ("x", 0) and ("", 2) give false.
     */
    private boolean isValidBadge(String badge, Integer guard) {
        if (TextUtils.isEmpty(badge)) {
            return false;
        }
        if (guard == null || guard == 0) {
            return false;
        }
        return true;
    }

    /**
     * Uses the general layout with a 40 dp level image. The text holds the guard icon, noble icon
     * and level badge. setEntered(false) scrolls generalUserText.
     */
    @Override
    public void showNobleEnter(@DrawableRes int bgId, @DrawableRes int levelBadgeId, RoomJoinNotify joinNotify) {
        onEnterEnd();

        if (joinNotify == null) return;

        this.highLayout.setVisibility(View.INVISIBLE);
        this.highLevelLayout.setVisibility(View.INVISIBLE);
        this.generalLayout.setVisibility(View.VISIBLE);

        this.generalEnterImage.setImageResource(bgId);
        // Noble, pretty and golden entries share generalLevelImage, so each one sets the image's
        // size before setting the picture.
        ViewGroup.LayoutParams layoutParams = generalLevelImage.getLayoutParams();
        layoutParams.width = goldGuardIconSize;
        layoutParams.height = goldGuardIconSize;
        generalLevelImage.setLayoutParams(layoutParams);
        this.generalLevelImage.setImageResource(levelBadgeId);

        this.enterRoomLayout.setOnClickListener(new EnterRoomClickListenerH(this, joinNotify));
        this.generalUserText.getView().setOnClickListener(new EnterRoomClickListenerG(this, joinNotify));

        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(smallPadding);
        builder.appendText("欢迎");
        // 守护图标
        appendGuardIcon(joinNotify, builder);

        // 贵族名字带图标
        appendNobleIcon(builder, joinNotify.user.noType, smallPadding, generalUserText.getView());

        // 等级

        appendLevelSpan(builder, generalUserText.getView(), joinNotify.user);


        builder.appendText(" " + joinNotify.user.nickname);

        builder.appendText("进入直播间");

        this.generalUserText.setText(builder.build());

        setEntered(false);
    }

    /**
     * Like showNobleEnter, but with a 28 dp level image and no noble icon. Here 欢迎 carries its own
     * trailing space.
     */
    @Override
    public void showPrettyEnter(@DrawableRes int bgId, @DrawableRes int levelBadgeId, RoomJoinNotify joinNotify) {
        onEnterEnd();

        if (joinNotify == null) return;

        this.highLayout.setVisibility(View.INVISIBLE);
        this.highLevelLayout.setVisibility(View.INVISIBLE);
        this.generalLayout.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = generalLevelImage.getLayoutParams();
        layoutParams.width = yinGuardIconSize;
        layoutParams.height = yinGuardIconSize;
        generalLevelImage.setLayoutParams(layoutParams);
        this.generalEnterImage.setImageResource(bgId);
        this.generalLevelImage.setImageResource(levelBadgeId);

        this.enterRoomLayout.setOnClickListener(new EnterRoomClickListenerF(this, joinNotify));
        this.generalUserText.getView().setOnClickListener(new EnterRoomClickListenerE(this, joinNotify));

        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(smallPadding);
        builder.appendText("欢迎 ");

        // 守护图标
        appendGuardIcon(joinNotify, builder);

        // 等级

        appendLevelSpan(builder, generalUserText.getView(), joinNotify.user);


        builder.appendText(" " + joinNotify.user.nickname);

        builder.appendText("进入直播间");

        this.generalUserText.setText(builder.build());

        setEntered(false);
    }

    /**
     * Uses a 40 dp level image. The text has the noble icon and level badge but no guard icon.
     */
    @Override
    public void showGoldenEnter(@DrawableRes int bgId, @DrawableRes int levelBadgeId, RoomJoinNotify joinNotify) {
        onEnterEnd();

        if (joinNotify == null) return;

        this.highLayout.setVisibility(View.INVISIBLE);
        this.highLevelLayout.setVisibility(View.INVISIBLE);
        this.generalLayout.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = generalLevelImage.getLayoutParams();
        layoutParams.width = goldGuardIconSize;
        layoutParams.height = goldGuardIconSize;
        generalLevelImage.setLayoutParams(layoutParams);
        this.generalEnterImage.setImageResource(bgId);
        this.generalLevelImage.setImageResource(levelBadgeId);

        this.enterRoomLayout.setOnClickListener(new EnterRoomClickListenerD(this, joinNotify));
        this.generalUserText.getView().setOnClickListener(new EnterRoomClickListenerC(this, joinNotify));

        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(smallPadding);
        builder.appendText("欢迎 ");
        // 贵族名字带图标
        appendNobleIcon(builder, joinNotify.user.noType, smallPadding, generalUserText.getView());

        // 等级

        appendLevelSpan(builder, generalUserText.getView(), joinNotify.user);


        builder.appendText(" " + joinNotify.user.nickname);

        builder.appendText("进入直播间");

        this.generalUserText.setText(builder.build());

        setEntered(false);
    }

    /**
     * Uses the high-level layout with bgId as its background. The text holds only the level badge
     * and the nickname.
     */
    @Override
    public void showLevelEnter(@DrawableRes int bgId, RoomJoinNotify joinNotify) {
        onEnterEnd();

        if (joinNotify == null) return;

        this.highLayout.setVisibility(View.INVISIBLE);
        this.generalLayout.setVisibility(View.INVISIBLE);
        this.highLevelLayout.setVisibility(View.VISIBLE);

        this.highLevelLayout.setBackgroundResource(bgId);

        this.enterRoomLayout.setOnClickListener(new EnterRoomClickListenerB(this, joinNotify));
        this.highLevelUserText.getView().setOnClickListener(new EnterRoomAvatarClickListener(this, joinNotify));

        Spannable.Builder builder = new Spannable.Builder(getContext());
        builder.setImageHeight(smallPadding);
        builder.appendText("欢迎");
        // 等级
        appendLevelSpan(builder, highLevelUserText.getView(), joinNotify.user);


        builder.appendText(" " + joinNotify.user.nickname);

        builder.appendText("进入直播间");

        this.highLevelUserText.setText(builder.build());

        setEntered(false);
    }

    /**
     * Passes count to the mounts service if one is found; otherwise the count is dropped.
     */
    @Override
    public void showRiderCount(int count) {
        if (mountsController == null) {
            mountsController = findService(MountsContract.View2.class);
        }
        if (mountsController != null) {
            mountsController.playMount(count);
        }
    }

    /**
     * Appends a fans medal span sized to imageHeight and measured against textView, followed by a
     * space.
     */
    private void appendMedalSpan(Spannable.Builder builder, TextView textView, String medalName, int medalLevel, boolean isActive, FansMedalBean medal, int imageHeight, boolean isActor, int medalId, String anchorName) {
        if (isActor) {
            builder.appendIconSpan(new FansMedalSpan(getContext(), medalName, medalLevel, isActive, medal, textView, imageHeight));
        } else {
            builder.appendIconSpan(new FansMedalSpan(getContext(), medalName, medalLevel, isActive, medal, textView, imageHeight));
        }
        builder.appendText(" ");
    }

    /**
     * A guard of 1 appends the gold guard drawable, 2 appends the yin guard drawable, and any
     * other value appends nothing. Each icon is followed by a space. joinNotify.roomAttr must be
     * non-null.
     */
    private void appendGuardIcon(RoomJoinNotify joinNotify, Spannable.Builder builder) {
        boolean isMonthly = joinNotify.roomAttr.guard == 1;
        boolean isYear = joinNotify.roomAttr.guard == 2;
        if (isMonthly) {
            builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.module_live_room_ic_goldguard_normal));
            builder.appendText(" ");
        } else if (isYear) {
            builder.appendImage(ContextCompat.getDrawable(getContext(), R.drawable.module_live_room_ic_yinguard_normal));
            builder.appendText(" ");
        }
    }

    /**
     * Skips a null user and any level below 18. For example, level 17 adds nothing, while level 18
     * adds a level badge span sized against textView plus a space.
     */
    private void appendLevelSpan(Spannable.Builder builder, TextView textView, User user) {
        if (user == null || user.level < 18) return;

        builder.appendUserLevel(new LevelBadgeSpan(
                getContext(),
                user.level,
                textView)
        );
        builder.appendText(" ");
    }

    /**
     * BadgeDrawableMapper returns -1 when noType has no badge. Otherwise the drawable is scaled to
     * imageWidth for textView and appended with a space, or skipped if scaling returns null.
     */
    private void appendNobleIcon(Spannable.Builder builder, int noType, int imageWidth, TextView textView) {
        if (BadgeDrawableMapper.getBadgeDrawable(noType) != -1) {
            Drawable badgeDrawable = ImageBindings.getScaledDrawable(BadgeDrawableMapper.getBadgeDrawable(noType), imageWidth, 0, 0, textView, false);
            if (badgeDrawable != null) {
                builder.appendImage(badgeDrawable);
                builder.appendText(" ");
            }
        }
    }

    /**
     * Triggers the one-time inflation. setEntered and each show method call this first; once the
     * stub is gone it does nothing.
     */
    @Override
    public void onEnterEnd() {
        if (viewStub != null) {
            dismissEnter();
        }
    }

    /**
     * A null token removes every queued callback, including a pending hideRunnable, so the hide
     * cannot run after teardown. The view cleanups are null-checked because the banner may never
     * have been inflated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.unregister();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator = null;
        }

        if (exitAnimator != null) {
            exitAnimator.cancel();
            exitAnimator = null;
        }

        if (generalEnterImage != null) {
            generalEnterImage.clearAnimation();
        }

        if (highTagImage != null) {
            highTagImage.stop();
        }

        if (highBgImage != null) {
            highBgImage.stop();
        }

        if (highUserText != null) {
            highUserText.release();
        }

        if (generalUserText != null) {
            generalUserText.release();
        }

        if (highLevelUserText != null) {
            highLevelUserText.release();
        }
    }

    /**
     * Each click handler logs event 3919 with its own enricher built from joinNotify, then opens
     * the joining user's card. joinNotify.user must be non-null.
     */
    final void onHighClick(RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new EnterRoomLogEnricherJ(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    final void onHighLevelNameClick(RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new EnterRoomLogEnricherI(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    final void onGeneralClick(final RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new EnterRoomLogEnricherH(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    final void onGeneralNameClick(RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new EnterRoomLogEnricherG(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    final void onLevelClick(RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new EnterRoomLogEnricherF(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    final void onHighUserClick(RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new GuardLogEventProvider(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    final void onLevelNameClick(RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new RiderLogEventProvider(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    final void onGoldClick(RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new LevelLogEventProvider(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    final void onGoldNameClick(RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new PrettyLogEventProvider(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    final void onHighLevelUserClick(RoomJoinNotify joinNotify, View v) {
        AnalyticsClient.getInstance().trackEvent(3919, new NobleLogEventProvider(joinNotify));
        showUserCard(joinNotify.user.uid);
    }

    protected RoomViewModel roomViewModel;

    /**
     * Builds a user model from uid alone, with an empty name. The card opens with the stored room
     * id, the view model's page index as flags, and visible as the vertical setting.
     */
    private void showUserCard(int uid) {
        la.ixlevel.live.models.User user = new la.ixlevel.live.models.User(uid, "");
        new UserCardDialog.UserCardDialogBuilder(getActivity(), user)
                .setRoomId(userRole)
                .setFlags(roomViewModel.getPageIndex())
                .setVertical(visible).build().show();
    }

    /**
     * Stores visible for later use: dismissEnter reapplies it after inflation and showUserCard
     * passes it on. The banner itself changes only inside GameLiveActivity, where true hides it
     * with GONE and false shows it.
     */
    @Override
    public void onAttachedChanged(boolean visible) {
        super.onAttachedChanged(visible);
        this.visible = visible;
        if (getActivity() instanceof GameLiveActivity && enterRoomLayout != null) {
            enterRoomLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Starts false, so a banner inflated before any attach change is shown in GameLiveActivity.
     */
    protected boolean visible = false;

    /**
     * Each fill method writes the uid as a decimal string into evtname and returns the same model.
     * For example, uid 1024 gives "1024".
     */
    static final LogEventModel fillHighClickEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }

    static final LogEventModel fillHighLevelNameEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }

    static final LogEventModel fillGeneralClickEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }

    static final LogEventModel fillGeneralNameEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }

    static final LogEventModel fillLevelClickEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }

    static final LogEventModel fillHighUserEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }

    static final LogEventModel fillLevelNameEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }

    static final LogEventModel fillGoldClickEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }

    static final LogEventModel fillGoldNameEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }

    /**
     * Like the other fill methods, it changes the given model in place and returns it rather than
     * building a new one.
     */
    static final LogEventModel fillHighLevelUserEvent(RoomJoinNotify joinNotify, LogEventModel model) {
        model.evtname = joinNotify.user.uid + "";
        return model;
    }
}
