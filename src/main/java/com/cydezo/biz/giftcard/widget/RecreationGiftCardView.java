/*
 * Shows one gift card that slides in from the left with sender and gift details, a count and a
 * frame-animated background chosen by gift value (clickCount times diamond), then slides back out
 * after the gift's waiting time. showGift binds a gift and slides in. setModel and removeGift fold
 * a repeat of the same sender and gift into the card, playing a level-up transition and restarting
 * the hide timer, while a different gift rebinds the card and slides in again. One Handler carries
 * every delayed hide. The slide, merge and lucky-view callbacks share currentGift, shown,
 * needHide, animating and playDown. slideOut requires an end listener to be set beforehand.
 */
package com.cydezo.biz.giftcard.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.gift.R;
import com.cydezo.biz.giftcard.GiftCardView;
import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.FrameAnimImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 礼物动画
 */

public class RecreationGiftCardView extends RelativeLayout implements View.OnClickListener, GiftCardView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Distance in dp the card travels. init converts it to pixels as slideOffset, the off-screen
     * translationX the card starts at and returns to.
     */
    private static final int SLIDE_OFFSET_DP = 300;
    @NonNull
    private Runnable hideRunnable;
    /**
     * Length in ms of both slide animations. scheduleHide posts the hide timer this much before
     * the waiting time ends.
     */
    private static final int ANIM_DURATION = 300;
    /**
     * 帧动画资源id是否已加载完成的标志
     */
    private static boolean resourcesLoaded = false;

    /**
     * When true, the card stays INVISIBLE even while shown. slideIn's start callback makes the
     * card visible only if this is false.
     */
    boolean needHide;
    /**
     * Frame id lists shared by every instance and filled once by loadDrawableIds. Level lists loop
     * as the card background, and the to-level lists play once as the upgrade transition.
     */
    private static final List<Integer> levelOneFrames = new ArrayList<>();
    static final List<Integer> levelTwoFrames = new ArrayList<>();
    private static final List<Integer> levelThreeFrames = new ArrayList<>();
    private static final List<Integer> toLevelTwoFrames = new ArrayList<>();
    private static final List<Integer> toLevelThreeFrames = new ArrayList<>();
    private static final int LUCKY_FRAME_DELAY = 400;
    @Nullable
    public SlidGiftModel currentGift;
    RecreationGiftCardViewHolder viewHolder;

    /**
     * Created in init on the calling thread's Looper. Every delayed hide goes through it, so
     * removeCallbacksAndMessages(null) clears them all.
     */
    private Handler handler;
    GiftEndListener endAnimListener;
    private int slideOffset;
    /**
     * True once the last lucky multiplier animation has finished. It is written by the lucky
     * views' listeners and read by removeGift and refreshLuckyView, always under lock.
     */
    private volatile boolean playDown;
    private Object lock = new Object();
    private GiftCardClickListener clickListener;
    /**
     * True between the start and the end or cancel of a slide animation, kept by
     * RecreationAnimatorListener. slideOut's end leaves it true if the end listener returns false.
     */
    private boolean animating = false;
    /**
     * Set when a slide-in starts or through setShown. setNeedHide(false) shows the card again only
     * when this is true.
     */
    boolean shown = false;

    /**
     * Each constructor installs a different hide runnable before init, so hideRunnable is set
     * before any timer can be posted.
     */
    public RecreationGiftCardView(Context context) {
        super(context);
        hideRunnable = new RecreationGiftCardUpdateTask(this);
        init(context);
    }

    public RecreationGiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideRunnable = new RecreationGiftCardRefreshTask(this);
        init(context);
    }


    public RecreationGiftCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hideRunnable = new RecreationGiftCardSyncTask(this);
        init(context);
    }


    public void init(Context context) {
        // When a loaded Robust patch reports it handled this call, the original body is skipped.
        // Every method below starts with the same check.
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 3082, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler();
        viewHolder = new RecreationGiftCardViewHolder(LayoutInflater.from(context).inflate(R.layout.biz_giftcard_item_recreation, this));
        setOnClickListener(this);
        slideOffset = DensityUtilsAliases.dp2px(SLIDE_OFFSET_DP);
        // Start off-screen to the left. slideIn animates from here to 0, and slideOut animates
        // back here.
        setTranslationX(0 - slideOffset);
        // The frame lists are static, so they are filled only on the first init in the process and
        // later views reuse them.
        if (!resourcesLoaded) {
            loadDrawableIds(context);
            resourcesLoaded = true;
        }
    }

    /**
     * Looks up frame drawables by name. Level one has one frame, the to-level-two transition has
     * 7, to-level-three has 11, and levels two and three have 17 each (i from 1 to 17).
     * getIdentifier returns 0 for a missing name, and that 0 is still added to the list.
     */
    private void loadDrawableIds(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 3083, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int resID;
        levelOneFrames.add(R.drawable.biz_giftcard_recreation_level_1_1);
        for (int i = 1; i <= 7; i++) {
            resID = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_recreation_to_2_%d", i), "drawable", packageName);
            toLevelTwoFrames.add(resID);
        }
        for (int i = 1; i <= 11; i++) {
            resID = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_recreation_to_3_%d", i), "drawable", packageName);
            toLevelThreeFrames.add(resID);
        }
        for (int i = 1; i < 18; i++) {
            resID = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_recreation_level_2_%d", i), "drawable", packageName);
            levelTwoFrames.add(resID);
            resID = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_recreation_level_3_%d", i), "drawable", packageName);
            levelThreeFrames.add(resID);
        }
    }

    @Override
    public void setNeedHide(boolean needHide) {
        if (PatchProxy.proxy(new Object[]{new Byte(needHide ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3084, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.needHide = needHide;
        // Hiding takes effect at once. Un-hiding restores visibility only for a card that has slid
        // in, so an idle card parked off-screen stays as it is.
        if (this.needHide) {
            setVisibility(INVISIBLE);
        } else if (shown) {
            setVisibility(VISIBLE);
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    @Nullable
    public SlidGiftModel getModel() {
        return currentGift;
    }

    @Override
    public void setVisiable(int visiable) {
        if (PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, patchRedirect, false, 3085, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(visiable);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3086, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks on an empty card are dropped. Otherwise the listener gets the sender id and gift
        // id of the gift on show.
        if (currentGift != null && clickListener != null) {
            clickListener.onGiftCardClick(v, currentGift.userid, currentGift.giftId);
        }
    }

    @Override
    public void showGift(@Nullable SlidGiftModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 3087, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null model is ignored. Pending callbacks are cleared first so an older hide timer
        // cannot slide the new card out, then the card is rebound and slid in.
        if (model != null) {
            clearAnimation();
            handler.removeCallbacksAndMessages(null);
            setLevelBackground(model);
            setGiftInfo(model);
            setGiftCount(model);
            slideIn();
            // Assigned after slideIn starts the animator. slideIn's end callback runs once the
            // slide finishes and reads this value through scheduleHide.
            currentGift = model;
        }
    }

    @Override
    public void setModel(@NonNull SlidGiftModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 3088, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Merges a repeat gift into the card on show. It expects currentGift to be set already,
        // because it reads its waiting time for the first hide timer. playUpgradeAnim must run
        // before currentGift changes, since it compares the old value with the new one. removeGift
        // then replaces that timer.
        if (model != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(hideRunnable, currentGift.getWaitingTime());
            playUpgradeAnim(model);
            setGiftCount(model);
            removeGift(model);
            currentGift = model;
        }
    }

    private void playUpgradeAnim(SlidGiftModel newModel) {
        if (PatchProxy.proxy(new Object[]{newModel}, this, patchRedirect, false, 3089, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no gift on show there is nothing to compare, so no transition plays.
        if (currentGift == null || newModel == null) {
            return;
        }
        boolean playToTwo = false;
        boolean playToThree = false;
        // 按礼物价值（连击数 * 钻石数）判断是否升级到二级或三级
        int currentValue = currentGift.clickCount * currentGift.diamond;
        int newValue = newModel.clickCount * newModel.diamond;
        // A level-two transition needs the old value in 0..65 and the new value in 66..999. For
        // example, 3 clicks of a 20-diamond gift (60) becoming 4 clicks (80) plays it. A
        // level-three transition needs the old value in 66..999 and the new value above 999, for
        // example 40 x 20 = 800 becoming 50 x 20 = 1000.
        playToTwo = (currentValue >= 0 && currentValue <= 65) && (newValue >= 66 && newValue <= 999);
        playToThree = (currentValue >= 66 && currentValue <= 999) && (newValue > 999);

        // The transition runs on the foreground view while the background is hidden. Near its last
        // frame, the background takes over with the level-two loop, so the loop starts just as the
        // one-shot transition ends.
        if (playToTwo) {
            viewHolder.foreground.setFrameResId(toLevelTwoFrames);
            viewHolder.foreground.setOnFrameAnimListener(new FrameAnimImageView.OnFrameAnimListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3104, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    viewHolder.background.setVisibility(INVISIBLE);
                }

                @Override
                public void onNearLastFrame(int stopFrame) {
                    if (PatchProxy.proxy(new Object[]{new Integer(stopFrame)}, this, patchRedirect, false, 3105, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    viewHolder.foreground.setVisibility(INVISIBLE);
                    viewHolder.background.setVisibility(VISIBLE);
                    viewHolder.background.stop();
                    viewHolder.background.setFrameResId(levelTwoFrames);
                    viewHolder.background.startWithDuration(false, 84);
                }

                @Override
                public void onFrame(int frame) {

                }

                @Override
                public void onFinish() {

                }
            });
            viewHolder.foreground.setVisibility(VISIBLE);
            viewHolder.foreground.start();
        } else if (playToThree) {
            viewHolder.foreground.setFrameResId(toLevelThreeFrames);
            viewHolder.foreground.setOnFrameAnimListener(new FrameAnimImageView.OnFrameAnimListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3106, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    viewHolder.background.setVisibility(INVISIBLE);
                }

                @Override
                public void onNearLastFrame(int stopFrame) {
                    if (PatchProxy.proxy(new Object[]{new Integer(stopFrame)}, this, patchRedirect, false, 3107, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    viewHolder.foreground.setVisibility(INVISIBLE);
                    viewHolder.background.setVisibility(VISIBLE);
                    viewHolder.background.stop();
                    viewHolder.background.setFrameResId(levelThreeFrames);
                    viewHolder.background.startWithDuration(false, 84);
                }

                @Override
                public void onFrame(int frame) {

                }

                @Override
                public void onFinish() {

                }
            });
            viewHolder.foreground.setVisibility(VISIBLE);
            viewHolder.foreground.start();
        } else {
            // With no transition, the background is re-picked when the count went down or the
            // value jumped from level one to level three. A rise within one level keeps the
            // current frames.
            if (newModel.clickCount < currentGift.clickCount || (currentValue <= 65 && newValue > 999)) {
                setLevelBackground(newModel);
            }
        }
    }

    private void setGiftInfo(@Nullable SlidGiftModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 3090, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        // A gift with a lucky multiplier hides the plain icon, because refreshLuckyView shows a
        // lucky view in its place. Otherwise the icon is loaded from the gift's image url.
        if (model.luckyMulti <= 0) {
            ImageLoaders.loadUrl(model.getGiftImgUrl(), viewHolder.giftIcon);
            viewHolder.giftIcon.setVisibility(VISIBLE);
        } else {
            viewHolder.giftIcon.setVisibility(INVISIBLE);
        }
        if (viewHolder.nickName != null) {
            viewHolder.nickName.setText(model.nick);
        }
        if (viewHolder.giftName != null) {
            viewHolder.giftName.setText(model.desc);
        }
    }

    private void setGiftCount(@NonNull SlidGiftModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 3091, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count view is made visible again here because slideOut's end leaves it INVISIBLE.
        viewHolder.countView.setVisibility(VISIBLE);
        viewHolder.countView.showCount(model);
    }

    private void setLevelBackground(@Nullable SlidGiftModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 3092, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model != null) {
            //根据礼物价值设置一级、二级、三级的背景图
            int currentValue = model.clickCount * model.diamond;
            // Value bands are 0..65 for level one, 66..999 for level two, and 1000 and up for
            // level three. For example, 12 clicks x 100 diamonds = 1200 picks level three. A
            // negative product falls to the last branch and gets level one. Only the frame list is
            // set here; slideIn's end callback starts the loop.
            if ((currentValue >= 0 && currentValue <= 65)) {
                viewHolder.background.setFrameResId(levelOneFrames);
            } else if ((currentValue >= 66 && currentValue <= 999)) {
                viewHolder.background.setFrameResId(levelTwoFrames);
            } else if ((currentValue >= 1000)) {
                viewHolder.background.setFrameResId(levelThreeFrames);
            } else {
                viewHolder.background.setFrameResId(levelOneFrames);
            }
        }
    }

    public void scheduleHide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentGift != null) {
            // Fires ANIM_DURATION early so the slide-out finishes at the gift's waiting time. For
            // a 3000 ms wait, the timer is posted for 2700 ms. Without a gift, nothing is
            // scheduled.
            handler.postDelayed(hideRunnable, currentGift.getWaitingTime() - ANIM_DURATION);
        }
    }

    @Override
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    final void onHideTimeout() {
        // Starts the slide-out animation. The card is reset when that animation ends.
        slideOut();
    }

    @Override
    public void hide() {
    }


    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forgets the gift and cancels pending timers and running animations, after which
        // isFullScreen reports true.
        currentGift = null;
        cancelPending();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Resets after detaching, so posted hide timers are dropped and the lucky views are
        // hidden.
        reset();
    }

    private void cancelPending() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null checks let this run even when the handler or view holder has not been built.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        clearAnimation();
        if (viewHolder != null) {
            if (viewHolder.countView != null) {
                viewHolder.countView.clearAnimation();
            }
            if (viewHolder.luckyBig != null) {
                viewHolder.luckyBig.hide();
            }
            if (viewHolder.luckySmall != null) {
                viewHolder.luckySmall.hide();
            }
        }
    }

    /**
     * 合并已有的gift数据
     */
    @Override
    public synchronized void removeGift(@NonNull SlidGiftModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, patchRedirect, false, 3097, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same sender with the same gift is a repeat to merge. The hide timer is dropped and
        // restarted below, and the card stays where it is. This line dereferences currentGift, so
        // a gift must already be on show.
        if ((model.userid == currentGift.userid && model.giftId == currentGift.giftId)) {
            handler.removeCallbacks(hideRunnable);
            //幸运倍数不低于当前值，或幸运动画已播完时，刷新倍数
            if (model.luckyMulti >= currentGift.luckyMulti) {
                currentGift = model;
                refreshLuckyView();
            } else if (model.luckyMulti < currentGift.luckyMulti && isPlayingDown()) {
                currentGift = model;
                refreshLuckyView();
            } else {
                currentGift = model;
            }
            //每次合并都重新计时隐藏
            scheduleHide();
        } else {
            // Clears every pending callback, not only the hide timer, before the new gift slides
            // in. slideIn's end callback schedules the new hide.
            handler.removeCallbacksAndMessages(null);
            //两次礼物不同，马上执行打断动画，切换到新礼物
            currentGift = model;
            setLevelBackground(currentGift);
            setGiftInfo(currentGift);
            setGiftCount(currentGift);
            slideIn();
        }
    }

    final void refreshLuckyView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentGift == null) {
            return;
        }
        try {
            // Multipliers of 250 and up use the big lucky view, and 1 to 249 use the small one;
            // either replaces the gift icon. For example, 300 picks the big view and 10 picks the
            // small one. At 0 or below, the icon returns only once the previous lucky animation
            // has finished.
            if (currentGift.luckyMulti >= 250) {
                viewHolder.luckyBig.setVisibility(VISIBLE);
                viewHolder.luckyBig.setLuckyRate(currentGift.luckyMulti);
                viewHolder.luckyBig.startFrameAnim();
                viewHolder.giftIcon.setVisibility(INVISIBLE);
                viewHolder.luckySmall.setVisibility(INVISIBLE);
            } else if (currentGift.luckyMulti >= 1) {
                viewHolder.luckySmall.setVisibility(VISIBLE);
                viewHolder.luckySmall.setLuckyRate(currentGift.luckyMulti);
                viewHolder.luckySmall.startFrameAnim();
                viewHolder.giftIcon.setVisibility(INVISIBLE);
                viewHolder.luckyBig.setVisibility(INVISIBLE);
            } else {
                if (isPlayingDown()) {
                    viewHolder.giftIcon.setVisibility(VISIBLE);
                    viewHolder.luckyBig.setVisibility(INVISIBLE);
                    viewHolder.luckySmall.setVisibility(INVISIBLE);
                }
            }
        } catch (Exception e) {
            // Failures from the lucky views are logged with their message instead of propagating.
            Logger.e("GiftCardView", e.getMessage());
        }

    }

    @Override
    public boolean isFullScreen() {
        // Reports true whenever no gift is bound, which is the state reset leaves.
        return currentGift == null;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        //do nothing
    }

    private void slideOut() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Animates from 0 to the off-screen offset over ANIM_DURATION ms.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, 0 - slideOffset);
        slideAnimator.setDuration(ANIM_DURATION);
        slideAnimator.addListener(new RecreationAnimatorListener() {
            public static ChangeQuickRedirect patchRedirect2;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect2, false, 3108, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Once the card is off screen, the lucky views, the count and both frame
                // animations are hidden or stopped, so the next showGift starts from a blank card.
                if (viewHolder.luckyBig != null && viewHolder.luckyBig.getVisibility() == VISIBLE) {
                    viewHolder.luckyBig.hide();
                    viewHolder.luckyBig.setVisibility(INVISIBLE);
                }
                if (viewHolder.luckySmall != null && viewHolder.luckySmall.getVisibility() == VISIBLE) {
                    viewHolder.luckySmall.hide();
                    viewHolder.luckySmall.setVisibility(INVISIBLE);
                }
                if (viewHolder.countView != null && viewHolder.countView.getVisibility() == VISIBLE) {
                    viewHolder.countView.setVisibility(INVISIBLE);
                }
                if (viewHolder.background != null) {
                    viewHolder.background.stop();
                }
                if (viewHolder.foreground != null) {
                    viewHolder.foreground.stop();
                }

                // reset clears currentGift and timers before the end listener runs, so the
                // listener sees an empty card.
                reset();
                setVisibility(INVISIBLE);
                //UI隐藏，回调链后置
                if (endAnimListener == null) {
                    throw new IllegalArgumentException("onGiftEndAnimlistener is null, GiftCardView must set OnGiftEndAnimlistener");
                } else if (endAnimListener.onEndAnimation()) {
                    super.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect2, false, 3109, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A cancelled slide-out still resets and hides the card but does not call the end
                // listener.
                super.onAnimationCancel(animation);
                reset();
                if (viewHolder.background != null) {
                    viewHolder.background.stop();
                }
                if (viewHolder.foreground != null) {
                    viewHolder.foreground.stop();
                }
                setVisibility(INVISIBLE);
            }
        });
        slideAnimator.start();
    }

    private void slideIn() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Animates from the off-screen offset to 0 over ANIM_DURATION ms.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(this, "translationX", 0 - slideOffset, 0);
        slideAnimator.setDuration(ANIM_DURATION);
        slideAnimator.addListener(new RecreationAnimatorListener() {
            public static ChangeQuickRedirect patchRedirect3;

            @Override
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, patchRedirect3, false, 3110, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animator);
                // The card is marked shown as the slide starts, so setNeedHide(false) during or
                // after the slide can restore visibility. needHide keeps it invisible in the
                // meantime.
                shown = true;
                if (!needHide) {
                    setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect3, false, 3111, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // Once the card is in place, the background loop starts, the hide timer is armed
                // from currentGift, and any lucky multiplier is shown.
                viewHolder.background.startWithDuration(false, 84);
                scheduleHide();
                refreshLuckyView();
            }
        });
        slideAnimator.start();
    }

    private void setPlayDown(boolean playDown) {
        // playDown is written from the lucky views' callbacks and read by removeGift and
        // refreshLuckyView, and both sides go through lock.
        synchronized (lock) {
            this.playDown = playDown;
        }
    }

    private boolean isPlayingDown() {
        synchronized (lock) {
            return playDown;
        }
    }

    @Override
    public void setOnGiftCardClickListener(GiftCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setOnGiftEndAnimlistener(GiftEndListener listener) {
        this.endAnimListener = listener;
    }

    /**
     * Base listener for both slides: animating is true from start until end or cancel. Subclasses
     * call super, so skipping super.onAnimationEnd leaves animating set.
     */
    class RecreationAnimatorListener implements Animator.AnimatorListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onAnimationStart(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 3112, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            animating = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 3113, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 3114, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            animating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    class RecreationGiftCardViewHolder {
        FrameAnimImageView background;
        RelativeLayout giftRoot;
        TextView nickName;
        TextView giftName;
        ImageView giftIcon;
        GiftCountView countView;
        FrameAnimImageView foreground;
        GiftCardLuckyBigView luckyBig;
        GiftCardLuckySmallView luckySmall;

        RecreationGiftCardViewHolder(@NonNull View itemView) {
            // Binds the card's child views once, during init.
            giftRoot = (RelativeLayout) itemView.findViewById(R.id.rl_gift_card);
            background = (FrameAnimImageView) itemView.findViewById(R.id.gift_card_background);
            nickName = (TextView) itemView.findViewById(R.id.tv_nick_name);
            giftName = (TextView) itemView.findViewById(R.id.tv_gift_name);
            giftIcon = (ImageView) itemView.findViewById(R.id.im_gift_icon);
            countView = (GiftCountView) itemView.findViewById(R.id.ci_gift_count);
            foreground = (FrameAnimImageView) itemView.findViewById(R.id.iv_gift_card_foreground);
            luckyBig = (GiftCardLuckyBigView) itemView.findViewById(R.id.im_gift_lucky_big);
            luckySmall = (GiftCardLuckySmallView) itemView.findViewById(R.id.im_gift_lucky_small);
            // Gives the count view one card background per level, followed by ten digit images
            // (0..9) per level, looked up by name. A missing name gives id 0.
            List<Integer> cardBackgrounds = new ArrayList<>();
            cardBackgrounds.add(R.drawable.biz_giftcard_recreation_level_1_n_x);
            cardBackgrounds.add(R.drawable.biz_giftcard_recreation_level_2_n_x);
            cardBackgrounds.add(R.drawable.biz_giftcard_recreation_level_3_n_x);
            int resID;
            Resources resources = itemView.getContext().getResources();
            String packageName = itemView.getContext().getPackageName();
            List<Integer> ones = new ArrayList<>();
            List<Integer> twos = new ArrayList<>();
            List<Integer> threes = new ArrayList<>();
            for (int i = 0; i <= 9; i++) {
                resID = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_recreation_level_1_n_%d", i), "drawable", packageName);
                ones.add(resID);
                resID = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_recreation_level_2_n_%d", i), "drawable", packageName);
                twos.add(resID);
                resID = resources.getIdentifier(String.format(Locale.US, "biz_giftcard_recreation_level_3_n_%d", i), "drawable", packageName);
                threes.add(resID);

            }
            countView.setResourceIds(cardBackgrounds, ones, twos, threes);

            // Lucky animations clear playDown when they start and set it when they end. removeGift
            // and refreshLuckyView read this flag to decide whether a lower multiplier may replace
            // the current lucky view.
            luckyBig.setOnAnimationEndLisenter(new GiftCardLuckyBigView.OnAnimationEndListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationStart() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3116, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setPlayDown(false);
                }

                @Override
                public void onAnimationEnd() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3115, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setPlayDown(true);
                }
            });
            // Same playDown bookkeeping, here for the small lucky view.
            luckySmall.setOnAnimationEndLisenter(new GiftCardLuckySmallView.OnAnimationEndListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onAnimationStart() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3118, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    setPlayDown(false);
                }

                @Override
                public void onAnimationEnd() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3117, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    setPlayDown(true);
                }

            });

        }

    }
}
