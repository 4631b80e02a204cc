/*
 * A card slides in from the left to show a sender's nickname, gift description, icon and count
 * over a frame-animated background whose level is picked from clickCount times diamond (0–65,
 * 66–999, 1000 and up). showGift fills the views and slides the card in; when the slide ends, the
 * background loop starts, hideRunnable is posted and the lucky effect plays. setModel takes later
 * updates: it plays a one-step level transition and hands the model to removeGift, which either
 * refreshes the same sender and gift and reschedules the hide, or re-shows the card for a new one.
 * The handler queue, giftModel and the playDown flag are shared by all these steps. The frame id
 * lists are static and filled once by the first instance.
 */
package com.cydezo.biz.giftcard.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydezo.biz.gift.R;
import com.cydezo.biz.giftcard.GiftCardView;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.FrameAnimImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 礼物卡
 */
public class GameGiftCardView extends RelativeLayout implements View.OnClickListener, GiftCardView {

    /** 第一级：总价值0-65 */
    private static final List<Integer> level1FrameIds = new ArrayList<>();
    /** 第二级：总价值66-999 */
    static final List<Integer> level2FrameIds = new ArrayList<>();
    /** 第三级：总价值1000及以上 */
    private static final List<Integer> level3FrameIds = new ArrayList<>();
    /** 第一次切换 */
    private static final List<Integer> toLevel2FrameIds = new ArrayList<>();
    /** 第二次切换 */
    private static final List<Integer> toLevel3FrameIds = new ArrayList<>();

    /**
     * Card width in dp. init turns it into pixels, and both slides use that as the off-screen
     * translation distance.
     */
    private final static int CARD_WIDTH_DP = 300;

    private final static int ANIM_DURATION = 300; //滑动动画耗时
    private final static int WAIT_DURATION = 400; //动画结束后等待时间
    /**
     * Pixel width from CARD_WIDTH_DP; slideIn animates translationX from minus this to 0, and
     * slideOut does the reverse.
     */
    private int cardWidth;

    /**
     * Null before the first showGift and after clearGift; most methods return early or skip their
     * work while it is null.
     */
    @Nullable
    public SlidGiftModel giftModel;//当前礼物数据
    private GiftCardView.GiftCardClickListener clickListener; //点击事件
    GiftEndListener giftEndListener;//当前动画结束监听事件
    private Handler handler;
    /**
     * True once a lucky view reports its animation end, false when one starts; removeGift and
     * playLuckyAnimation read it to decide whether a new lucky state may replace the current one.
     */
    private volatile boolean playDown;//幸运图动画播放完毕
    private Object lock = new Object();
    /**
     * Static, so the static frame lists are filled by the first card created in the process and
     * reused by later cards.
     */
    private static boolean resourcesLoaded;//帧动画资源已加载
    /**
     * Opaque ARGB color for the nickname and gift name when not in full screen.
     */
    private final int textColor = 0xFF552300;
    /**
     * Toggled only by AnimatingListener, so it tracks the slide animations and not the frame
     * animations.
     */
    private boolean animating = false;

    ViewHolder2 viewHolder;
    /**
     * In full screen the background is one horizontal drawable, the text is white, level
     * transitions are skipped and slideIn does not start the background loop.
     */
    boolean fullScreen;

    /**
     * Posted to handler by scheduleHide and setModel and removed by removeGift; each constructor
     * chooses which task it is.
     */
    @NonNull
    private Runnable hideRunnable;

    public GameGiftCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hideRunnable = new GameGiftCardHideTask(this);
        init(context);
    }

    public GameGiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideRunnable = new GameGiftCardUpdateTask(this);
        init(context);
    }

    public GameGiftCardView(Context context) {
        super(context);
        hideRunnable = new GameGiftCardHideTask(this);
        init(context);
    }

    public void init(Context context) {
        handler = new Handler();
        // Inflating with this view as root attaches the layout to the card; ViewHolder2 then finds
        // the children and wires the count digits and the lucky callbacks.
        viewHolder = new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.biz_giftcard_item_game, this));
        setOnClickListener(this);
        // 初始时移动礼物卡到屏幕外
        cardWidth = DensityUtilsAliases.dp2px(CARD_WIDTH_DP);
        // The card starts one full width off screen to the left, which is where slideIn begins.
        setTranslationX(0 - cardWidth);
        if (!resourcesLoaded) {
            loadFrameResources(context);
            resourcesLoaded = true;
        }
    }

    /**
     * 根据资源名加载帧动画对应的资源
     */
    private void loadFrameResources(Context context) {
        // With no context the method returns and every frame list stays empty.
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        String pkgName = context.getPackageName();

        //第一级
        level1FrameIds.add(R.drawable.biz_giftcard_game_level_1_1);

        // Resource ids are found by name, frames 1 to 10. getIdentifier returns 0 for a missing
        // name, so a missing drawable adds a 0 entry instead of shortening the list.
        for (int j = 1; j <= 10; j++) {
            int id;
            id = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_game_to_2_%d", j), "drawable", pkgName);
            toLevel2FrameIds.add(id);
        }

        for (int j = 1; j <= 10; j++) {
            int id;
            id = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_game_to_3_%d", j), "drawable", pkgName);
            toLevel3FrameIds.add(id);
        }

        //第二级、第三级
        for (int j = 1; j <= 24; j++) {
            // One loop fills the level 2 and level 3 loops together, 24 frames each, in
            // frame-number order.
            int id;
            id = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_game_level_2_%d", j), "drawable", pkgName);
            level2FrameIds.add(id);

            id = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_game_level_3_%d", j), "drawable", pkgName);
            level3FrameIds.add(id);
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    @Nullable
    public SlidGiftModel getModel() {
        return giftModel;
    }

    @Override
    public void setVisiable(int visiable) {
        setVisibility(visiable);
    }

    @Override
    public void onClick(View v) {
        // A click is reported only while a model is shown and a listener is set; it passes the
        // model's userid and giftId.
        if (giftModel != null && clickListener != null) {
            clickListener.onGiftCardClick(v, giftModel.userid, giftModel.giftId);
        }
    }

    @Override
    public void showGift(@Nullable SlidGiftModel giftModel) {
        if (giftModel != null) {
            // Removing every handler callback cancels a pending hide, so a card being re-shown is
            // not hidden during its slide.
            clearAnimation();
            handler.removeCallbacksAndMessages(null);//移除掉隐藏的消息

            setLevelBackground(giftModel);
            setGiftInfo(giftModel);
            setGiftCount(giftModel);
            slideIn();
            // The model is stored after slideIn starts. The slide's end callback reads giftModel
            // later, so scheduleHide and playLuckyAnimation see this new model.
            this.giftModel = giftModel;
        }
    }

    /**
     * 保存SlidGiftModel
     */
    @Override
    public void setModel(@NonNull SlidGiftModel giftModel) {
        if (giftModel != null) {
            setVisibility(View.VISIBLE);
            // Pending callbacks are cleared, then the hide is posted using the waiting time of the
            // model stored before this update.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(hideRunnable, this.giftModel.getWaitingTime());
            // The transition compares against the previous model, so it must run before giftModel
            // is replaced.
            if (!fullScreen)
                playLevelTransition(giftModel);
            setGiftCount(giftModel);
            // removeGift compares the incoming model with the one still stored, so it runs before
            // the assignment below.
            removeGift(giftModel);
            this.giftModel = giftModel; //变更当前的model
        }
    }

    /**
     * Runs at most one of the two transition animations or a background re-pick; it needs both the
     * stored and incoming models to be non-null.
     */
    private void playLevelTransition(SlidGiftModel giftModel) {
        if (this.giftModel != null && giftModel != null) {
            boolean firstTransition;
            int oldValue = this.giftModel.clickCount * this.giftModel.diamond;
            int newValue = giftModel.clickCount * giftModel.diamond;
            // The value is clickCount times diamond, and only a one-step move animates. Old
            // 3×20=60 to new 4×20=80 plays the level 2 transition. Old 60 to new 1200 matches
            // neither flag and re-picks the background.
            firstTransition = oldValue >= 0 && oldValue <= 65 && newValue >= 66 && newValue <= 999;
            boolean secondTransition = oldValue >= 66 && oldValue <= 999 && newValue > 999;
            if (firstTransition) {//播放第一次背景变化
                // The foreground plays the 10 transition frames over the card, and onStart hides
                // the looping background behind it.
                viewHolder.foregroundView.setFrameResId(toLevel2FrameIds);
                viewHolder.foregroundView.setOnFrameAnimListener(new FrameAnimImageView.OnFrameAnimListener() {
                    @Override
                    public void onStart() {
                        //只隐藏非礼物区域内容
                        viewHolder.backgroundView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNearLastFrame(int index) {
                        // Near the end of the transition the foreground is hidden and the
                        // background restarts on the level 2 frames, so the loop takes over
                        // without a gap.
                        viewHolder.foregroundView.setVisibility(View.INVISIBLE);
                        viewHolder.backgroundView.setVisibility(View.VISIBLE);//进入第二级循环背景帧动画
                        viewHolder.backgroundView.stop();
                        viewHolder.backgroundView.setFrameResId(level2FrameIds);
                        viewHolder.backgroundView.startWithDuration(false, 84);
                    }

                    @Override
                    public void onFrame(int index) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // The foreground must be visible before start, because slideOut and the transition
                // listener leave it invisible or stopped.
                viewHolder.foregroundView.setVisibility(View.VISIBLE);
                viewHolder.foregroundView.start();

            } else if (secondTransition) {//播放第二次背景变化
                // Same hand-off as above, but with the to-level-3 frames, switching the background
                // to the level 3 loop.
                viewHolder.foregroundView.setFrameResId(toLevel3FrameIds);
                viewHolder.foregroundView.setOnFrameAnimListener(new FrameAnimImageView.OnFrameAnimListener() {
                    @Override
                    public void onStart() {
                        viewHolder.backgroundView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNearLastFrame(int index) {
                        viewHolder.foregroundView.setVisibility(View.INVISIBLE);
                        viewHolder.backgroundView.setVisibility(View.VISIBLE);//进入第三级循环背景帧动画
                        viewHolder.backgroundView.stop();
                        viewHolder.backgroundView.setFrameResId(level3FrameIds);
                        viewHolder.backgroundView.startWithDuration(false, 84);
                    }

                    @Override
                    public void onFrame(int index) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                viewHolder.foregroundView.setVisibility(View.VISIBLE);
                viewHolder.foregroundView.start();
            } else {
                // With no transition, the background is recomputed when the click count went down
                // or the value jumped from level one to level three, so a rise within the same
                // level leaves the looping frames untouched.
                if (giftModel.clickCount < this.giftModel.clickCount || (oldValue <= 65 && newValue > 999)) {//获取当前点击数量，决定背景
                    setLevelBackground(giftModel);
                }
            }
        }
    }

    /**
     * 设置礼物信息，图片等
     */
    private void setGiftInfo(@Nullable SlidGiftModel giftModel) {
        if (giftModel == null) {
            return;
        }

        //没有幸运倍数时显示礼物图标
        if (giftModel.luckyMulti <= 0) {
            ImageLoaders.loadUrl(giftModel.getGiftImgUrl(), viewHolder.iconView);
            viewHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconView.setVisibility(View.INVISIBLE);
        }

        if (viewHolder.nickView != null) {
            viewHolder.nickView.setText(giftModel.nick);
        }

        if (viewHolder.nameView != null) {
            viewHolder.nameView.setText(giftModel.desc);
        }

        // Text color follows fullScreen: white there, textColor otherwise, matching what hide
        // applies.
        if (fullScreen) {
            viewHolder.nickView.setTextColor(Color.WHITE);
            viewHolder.nameView.setTextColor(Color.WHITE);
        } else {
            viewHolder.nickView.setTextColor(textColor);
            viewHolder.nameView.setTextColor(textColor);
        }
    }

    /**
     * 设置礼物数量TextView相关
     */
    private void setGiftCount(@NonNull SlidGiftModel giftModel) {
        // Made visible on every update because slideOut sets the count view invisible.
        viewHolder.countView.setVisibility(View.VISIBLE);
        viewHolder.countView.showCount(giftModel);
    }

    /**
     * 设置背景
     */
    private void setLevelBackground(@Nullable SlidGiftModel giftModel) {
        if (giftModel != null) {
            if (!fullScreen) {
                // For example, 5 clicks of a 20-diamond gift gives 100, which picks the level 2
                // loop. 20 clicks of 60 gives 1200, which picks level 3.
                int num = giftModel.clickCount * giftModel.diamond;
                if (num >= 0 && num <= 65) {
                    viewHolder.backgroundView.setFrameResId(level1FrameIds);
                } else if (num >= 66 && num <= 999) {
                    viewHolder.backgroundView.setFrameResId(level2FrameIds);
                } else if (num >= 1000) {
                    viewHolder.backgroundView.setFrameResId(level3FrameIds);
                } else {
                    viewHolder.backgroundView.setFrameResId(level1FrameIds);
                }
            } else {
                // Full screen uses a one-frame list holding the horizontal background drawable.
                viewHolder.backgroundView.setFrameResId(Arrays.asList(R.drawable.biz_giftcard_game_hor_background));
            }
        }
    }

    @Override
    public void setShown(boolean shown) {
    }

    @Override
    public void setNeedHide(boolean needHide) {
    }

    /**
     * 延时隐藏
     */
    public void scheduleHide() {
        if (giftModel != null) {
            // The hide fires 300 ms before the model's waiting time. For example, a waiting time
            // of 3000 posts the hide at 2700 ms.
            handler.postDelayed(hideRunnable, giftModel.getWaitingTime() - 300/*还原动画耗时*/);
        }
    }

    /**
     * Despite the name, this does not slide the card out. It stops the background, re-picks the
     * level frames, restarts the loop outside full screen and re-applies the text colors.
     */
    @Override
    public void hide() {
        if (giftModel != null) {
            if (viewHolder.backgroundView != null) {
                viewHolder.backgroundView.stop();
            }
            setLevelBackground(giftModel);
            if (fullScreen) {
                viewHolder.nickView.setTextColor(Color.WHITE);
                viewHolder.nameView.setTextColor(Color.WHITE);
            } else {
                viewHolder.backgroundView.startWithDuration(false, 84);
                viewHolder.nickView.setTextColor(textColor);
                viewHolder.nameView.setTextColor(textColor);
            }
        }
    }

    /**
     * Gives package code a direct way to start the slide-out animation.
     */
    final void slideOutNow() {
        slideOut();
    }

    /**
     * Drops the model and cancels pending callbacks and animations. Called on detach and when
     * slideOut ends or is cancelled.
     */
    public void clearGift() {
        giftModel = null;
        stopAnimations();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing on detach stops posted callbacks from running against a card that is off the
        // window.
        clearGift();
    }

    private void stopAnimations() {
        if (handler != null) {
            // Every posted message is removed, including hideRunnable, not just one callback.
            handler.removeCallbacksAndMessages(null);
        }
        clearAnimation();
        if (viewHolder == null) {
            return;
        }
        if (viewHolder.countView != null) {
            viewHolder.countView.clearAnimation();
        }
        // Lucky views are hidden, but their visibility is left as it is; slideOut's end handler
        // also sets them invisible.
        if (viewHolder.luckyBigView != null) {
            viewHolder.luckyBigView.hide();
        }
        if (viewHolder.luckySmallView != null) {
            viewHolder.luckySmallView.hide();
        }
    }

    /**
     * 更新当前礼物卡的数据
     */
    @Override
    public synchronized void removeGift(@NonNull SlidGiftModel giftModel) {
        // Same sender and same gift means the card only refreshes. Ids are compared with ==, as
        // primitives.
        if (giftModel.userid == this.giftModel.userid && giftModel.giftId == this.giftModel.giftId) {
            //移除定时
            handler.removeCallbacks(hideRunnable);
            // An equal or higher multiplier always replays the lucky effect. A lower one replays
            // only after the current effect has ended. For example, with 300 stored and 10
            // arriving while the big effect still runs, the model is stored without replay.
            if (giftModel.luckyMulti >= this.giftModel.luckyMulti) {//当前幸运大于卡片幸运
                this.giftModel = giftModel;
                playLuckyAnimation();//幸运显示
            } else if (giftModel.luckyMulti < this.giftModel.luckyMulti && isPlayDown()) {
                this.giftModel = giftModel;
                playLuckyAnimation();//幸运显示
            } else {
                this.giftModel = giftModel;
            }

            scheduleHide();
        } else {//不同用户或礼物，重新展示
            // A different sender or gift gets the full showGift treatment, but without
            // clearAnimation first.
            handler.removeCallbacksAndMessages(null);
            this.giftModel = giftModel;
            setLevelBackground(this.giftModel);
            setGiftInfo(this.giftModel);
            setGiftCount(this.giftModel);
            slideIn();
        }
    }

    /**
     * Picks the lucky view from luckyMulti: 250 or more plays the big effect, 1 to 249 plays the
     * small one, and 0 or less may bring back the icon. For example, 250 plays the big effect and
     * 249 plays the small one.
     */
    final void playLuckyAnimation() {
        if (giftModel == null) {
            return;
        }
        try {
            if (giftModel.luckyMulti >= 250) {// 250倍以后播放大的幸运动效
                viewHolder.luckyBigView.setVisibility(View.VISIBLE);
                viewHolder.luckyBigView.setLuckyRate(giftModel.luckyMulti);
                viewHolder.luckyBigView.startFrameAnim();//播放大的幸运动效
                viewHolder.iconView.setVisibility(View.INVISIBLE);
                viewHolder.luckySmallView.setVisibility(View.INVISIBLE);
            } else if (giftModel.luckyMulti >= 1) {//1倍以上 249倍以下播放小的幸运动效
                viewHolder.luckySmallView.setVisibility(View.VISIBLE);
                viewHolder.luckySmallView.setLuckyRate(giftModel.luckyMulti);
                viewHolder.luckySmallView.startFrameAnim();//播放小的幸运动效
                viewHolder.iconView.setVisibility(View.INVISIBLE);
                viewHolder.luckyBigView.setVisibility(View.INVISIBLE);
            } else {
                // With no multiplier, the icon returns only after the last lucky effect has
                // reported its end, so a running effect is not cut off.
                if (isPlayDown()) {
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                    viewHolder.luckyBigView.setVisibility(View.INVISIBLE);
                    viewHolder.luckySmallView.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            Logger.error("GiftCardView", e.getMessage());
        }
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void setOnGiftCardClickListener(GiftCardView.GiftCardClickListener onGiftCardClickListener) {
        this.clickListener = onGiftCardClickListener;
    }

    @Override
    public void setOnGiftEndAnimlistener(GiftEndListener giftEndListener) {
        this.giftEndListener = giftEndListener;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    private void slideOut() {
        // Moves the card from its shown position to one width off the left edge, the reverse of
        // slideIn.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", 0, 0 - cardWidth);
        animator.setDuration(ANIM_DURATION);
        animator.addListener(new AnimatingListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only views that are visible are hidden, then both frame animations are stopped
                // before the model is cleared.
                if (viewHolder.luckyBigView != null && viewHolder.luckyBigView.getVisibility() == View.VISIBLE) {
                    viewHolder.luckyBigView.hide();
                    viewHolder.luckyBigView.setVisibility(View.INVISIBLE);
                }
                if (viewHolder.luckySmallView != null && viewHolder.luckySmallView.getVisibility() == View.VISIBLE) {
                    viewHolder.luckySmallView.hide();
                    viewHolder.luckySmallView.setVisibility(View.INVISIBLE);
                }

                if (viewHolder.countView != null && viewHolder.countView.getVisibility() == View.VISIBLE) {
                    viewHolder.countView.setVisibility(View.INVISIBLE);
                }

                if (viewHolder.backgroundView != null) {
                    viewHolder.backgroundView.stop();
                }
                if (viewHolder.foregroundView != null) {
                    viewHolder.foregroundView.stop();
                }
                clearGift();
                setVisibility(View.INVISIBLE);
                // The end listener is required. Without it, this callback throws after the card
                // has already been cleared and hidden.
                if (giftEndListener == null) {
                    throw new IllegalArgumentException("onGiftEndAnimlistener is null, GiftCardView must set OnGiftEndAnimlistener");
                }
                //返回true时才调用super，重置动画状态
                if (giftEndListener.onEndAnimation()) {
                    // If the listener returns false, animating is not reset, so isAnimating keeps
                    // returning true afterwards.
                    super.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel, animating is reset first. The card is then cleared and hidden without
                // calling giftEndListener.
                super.onAnimationCancel(animation);
                clearGift();
                if (viewHolder.backgroundView != null) {
                    viewHolder.backgroundView.stop();
                }
                if (viewHolder.foregroundView != null) {
                    viewHolder.foregroundView.stop();
                }
                setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    private void slideIn() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", 0 - cardWidth, 0);
        animator.setDuration(ANIM_DURATION);
        animator.addListener(new AnimatingListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The card becomes visible when the slide starts, so it is seen moving in from the
                // left.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After arrival the background loop starts (not in full screen), then the hide is
                // scheduled and the lucky effect for the current model plays.
                super.onAnimationEnd(animation);
                if (!fullScreen) {
                    viewHolder.backgroundView.startWithDuration(false, 84);//帧动画
                }
                scheduleHide();
                playLuckyAnimation();
            }
        });
        animator.start();
    }

    /**
     * Written under lock by the lucky views' start and end callbacks; the field is also volatile.
     */
    private void setPlayDown(boolean down) {
        synchronized (lock) {
            playDown = down;
        }
    }

    private boolean isPlayDown() {
        synchronized (lock) {
            return playDown;
        }
    }

    /**
     * Inner class, so its constructor can use the outer card's setPlayDown and textColor.
     */
    class ViewHolder2 {
        RelativeLayout giftCardRoot;//礼物卡root
        FrameAnimImageView backgroundView;//帧动画背景
        TextView nickView;//用户昵称
        TextView nameView;//礼物名称
        ImageView iconView;//礼物图标
        GiftCountView countView;//礼物数量
        FrameAnimImageView foregroundView;
        GiftCardLuckyBigView luckyBigView;
        GiftCardLuckySmallView luckySmallView;

        ViewHolder2(@NonNull View root) {
            giftCardRoot = (RelativeLayout) root.findViewById(R.id.rl_gift_card);
            backgroundView = (FrameAnimImageView) root.findViewById(R.id.gift_card_background);
            nickView = (TextView) root.findViewById(R.id.tv_nick_name);
            nameView = (TextView) root.findViewById(R.id.tv_gift_name);
            iconView = (ImageView) root.findViewById(R.id.im_gift_icon);
            countView = (GiftCountView) root.findViewById(R.id.ci_gift_count);
            foregroundView = (FrameAnimImageView) root.findViewById(R.id.iv_gift_card_foreground);
            luckyBigView = (GiftCardLuckyBigView) root.findViewById(R.id.im_gift_lucky_big);
            luckySmallView = (GiftCardLuckySmallView) root.findViewById(R.id.im_gift_lucky_small);

            // One "x" prefix drawable per level, in level order 1, 2, 3.
            List<Integer> numPrefiexIds = new ArrayList<>();
            numPrefiexIds.add(R.drawable.biz_giftcard_game_level_1_n_x);
            numPrefiexIds.add(R.drawable.biz_giftcard_game_level_2_n_x);
            numPrefiexIds.add(R.drawable.biz_giftcard_game_level_3_n_x);

            Resources resources = root.getContext().getResources();
            String pkgName = root.getContext().getPackageName();

            List<Integer> level1ResIds = new ArrayList<>();
            List<Integer> level2ResIds = new ArrayList<>();
            List<Integer> level3ResIds = new ArrayList<>();
            // Digits 0 to 9 for each level; index i holds the drawable named with digit i, so each
            // list has 10 entries in digit order.
            for (int i = 0; i <= 9; i++) {
                int level1Id = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_game_level_1_n_%d", i), "drawable", pkgName);
                level1ResIds.add(level1Id);

                int level2Id = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_game_level_2_n_%d", i), "drawable", pkgName);
                level2ResIds.add(level2Id);

                int level3Id = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_game_level_3_n_%d", i), "drawable", pkgName);
                level3ResIds.add(level3Id);
            }

            countView.setResourceIds(numPrefiexIds, level1ResIds, level2ResIds, level3ResIds);

            // The big and small lucky views share one playDown flag, so whichever started or ended
            // last decides its value.
            luckyBigView.setOnAnimationEndLisenter(new GiftCardLuckyBigView.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    setPlayDown(true);
                }

                @Override
                public void onAnimationStart() {
                    setPlayDown(false);
                }
            });

            luckySmallView.setOnAnimationEndLisenter(new GiftCardLuckySmallView.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    setPlayDown(true);
                }

                @Override
                public void onAnimationStart() {
                    setPlayDown(false);
                }
            });

            // Gives the text its default non-full-screen color until setGiftInfo or hide sets it
            // again.
            nickView.setTextColor(textColor);
            nameView.setTextColor(textColor);
        }
    }

    /**
     * Base slide listener that keeps animating up to date. Subclasses call super to keep the flag
     * correct; slideOut's end handler does so only when the end listener returns true.
     */
    class AnimatingListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
