/*
 * A card view that shows one gift event: sender avatar and nick, a description, the gift icon, a
 * count widget, a combo badge and a lucky-multiplier banner. It slides in from the left and posts
 * a delayed hide on its handler. It then slides out and, if it is the queue's next card, asks its
 * GiftPlayQueue to play the next one. `bindModel` is the entry point: a free card (null
 * `giftModel`) gets a full bind and slide-in, and a busy card goes through `updateModel`.
 * `giftModel`, `refreshTime`, the `animating` flag and the handler's pending
 * `hideTask`/`resetTask` are the state shared between these steps, and `clearModel` resets it to
 * the free state.
 */
package com.cydezo.biz.widget.giftcard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.widget.R;
import com.cydezo.biz.widget.giftcard.scrollnumber.ComboImage;
import com.cydezo.biz.widget.giftcard.scrollnumber.ScrollImage;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.DensityUtils;
import tv.fennevel.api.impl.endpoint.EnvConfig;

/**
 * The layout is inflated into this RelativeLayout itself, and the whole card is its own click
 * target.
 */
public class SlidGiftCard extends RelativeLayout implements View.OnClickListener {
    private static final String LOG_TAG = "giftcard";
    /**
     * Slide-in and slide-out both last this long, and `scheduleHide` subtracts it from the waiting
     * time so the slide-out ends when the waiting time runs out.
     */
    private static final int DURATION_SLIDE = 300;
    private static final int DURATION_FAST = 300;
    private static final int DURATION_SCALE = 400;

    /**
     * Three background/text-colour sets chosen in `updateColors`: highlighted first, then
     * portrait, then any other orientation. The portrait and default sets name the same resources.
     */
    private static final int BG_ROUND_RED_CARD = R.drawable.biz_widget_round_card_red_bg;
    private static final int TEXT_TITLE_COLOR_PORTRAIT = R.color.white;
    private static final int TEXT_DESC_COLOR_PORTRAIT = R.color.white_80;

    private static final int BG_RED_CARD_DEFAULT = R.drawable.biz_widget_round_card_red_bg;
    private static final int TEXT_TITLE_COLOR_DEFAULT = R.color.white;
    private static final int TEXT_DESC_COLOR_DEFAULT = R.color.white_80;

    private static final int BG_SHOWING_CARD = R.drawable.biz_widget_shape_showing_gift_card_bg;
    private static final int TEXT_TITLE_COLOR_SHOWING = R.color.white;
    private static final int TEXT_DESC_COLOR_SHOWING = R.color.white_80;
    /**
     * Null means the card is free. `isModelEmpty` reads it, and `clearModel` resets it.
     */
    @Nullable
    public SlidGiftModel giftModel;
    ViewHolder2 views;
    /**
     * Created in `initView` on the constructing thread's looper. It holds `hideTask` and
     * `resetTask`, and `removeCallbacksAndMessages(null)` drops both at once.
     */
    private Handler handler;
    /**
     * `SystemClock.uptimeMillis()` of the last bind or scroll-image click. The lucky-result delays
     * in `showLuckyResult` count down from this stamp.
     */
    private long refreshTime = 0;
    /**
     * Kept by `AnimationStateListener`: true from the start of a slide-in or slide-out until it
     * ends or is cancelled.
     */
    private boolean animating = false;
    /**
     * The most recent slide-out, kept so `bindModel` can stop it when a new gift arrives
     * mid-slide.
     */
    private ObjectAnimator slideOutAnimator;
    /**
     * Only read in `updateColors`, so a change shows on the next bind.
     */
    private boolean highlighted = false;
    /**
     * Set by the two-argument constructor or `setContainerView`. The XML constructors leave it
     * null, and `isTopCard` dereferences it at the end of every slide-out.
     */
    GiftPlayQueue containerView;
    @NonNull
    private Runnable hideTask = () -> hideWithSlide();

    @Nullable
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            if (views.smallLuckyLayout != null && views.smallLuckyLayout.getVisibility() == VISIBLE) {
                views.smallLuckyLayout.setVisibility(INVISIBLE);
            }
            if (views.largeLuckyLayout != null && views.largeLuckyLayout.getVisibility() == VISIBLE) {
                views.largeLuckyLayout.setVisibility(INVISIBLE);

                // The background is only an `AnimationDrawable` after `playLargeLuckyAnimation`
                // has reached its icon phase, so the type is checked before stopping it.
                if (views.luckyText.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) (views.luckyText.getBackground())).stop();
                }
                views.luckyText.setAlpha(0);
                views.luckyText.setBackgroundResource(R.drawable.biz_widget_bg_lucky_card);
            }

            views.luckyIcon.clearAnimation();
            views.luckyText.clearAnimation();
            views.smallLuckyText.clearAnimation();
            // `showLuckyResult` marks the model as displayed, so this re-shows at most once per
            // model.
            if (giftModel != null && !giftModel.hasDisplayedLucky()) {
                showLuckyResult();
            }
        }
    };

    public SlidGiftCard(Context context, GiftPlayQueue containerView) {
        super(context);
        this.containerView = containerView;
        initView(context);
    }

    public void setContainerView(GiftPlayQueue mContainerView) {
        this.containerView = mContainerView;
    }

    /**
     * The XML constructors leave `containerView` null until `setContainerView` is called.
     */
    public SlidGiftCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlidGiftCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with `this` as root attaches the layout to the card, and the holder then finds
     * each child inside it.
     */
    public void initView(Context context) {
        handler = new Handler();
        views = new ViewHolder2(LayoutInflater.from(context).inflate(R.layout.biz_widget_item_slid_gift, this));
        setOnClickListener(this);
    }

    public boolean isAnimating() {
        return animating;
    }

    public long getRefreshTimeMS() {
        return refreshTime;
    }

    @Nullable
    public SlidGiftModel getModel() {
        return giftModel;
    }

    @Override
    public void onClick(View view) {
        if (giftModel != null) {
            Intent intent = new Intent("BROAD_GIFT_CARD_USER");
            intent.putExtra("gift_user_id", giftModel.userid);
            BroadcastHelper.sendIntent(intent);
        }

    }

    /**
     * A null model is ignored and leaves the card unchanged.
     */
    public void bindModel(@Nullable final SlidGiftModel model) {
        if (model == null) {
            return;
        }
        this.clearAnimation();
        if (slideOutAnimator != null && slideOutAnimator.isRunning()) {
            // A gift bound while the card slides out must not be cleared by that slide's end.
            slideOutAnimator.removeAllListeners();
            // Listeners were removed first, so this cancel neither clears the model through the
            // cancel callback nor calls `playNext`. The `clearModel` after it frees the card, so
            // the new gift takes the full bind and slide-in branch.
            slideOutAnimator.cancel();
            animating = false;
            clearModel();
        }
        // Stamped before either branch, so lucky-result delays for this gift count from this
        // moment.
        this.recordRefreshTime();
        if (isModelEmpty()) {
            // Drops any hide or reset still pending from an earlier gift before the new one is
            // shown.
            this.handler.removeCallbacksAndMessages(null);
            this.giftModel = model;
            // The card background image is loaded only when `EnvConfig` reports secure and the
            // model has a non-empty `appCardSingle`. Otherwise it is set transparent, so a
            // previous gift's image does not remain.
            if (EnvConfig.getInstance().secure && !TextUtils.isEmpty(this.giftModel.appCardSingle))
                ImageLoaders.loadUrlWithErrorRes(this.giftModel.appCardSingle, this.views.bgImage, DensityUtils.dp2px(100));
            else
                this.views.bgImage.setImageResource(R.color.transparent);
            ImageLoaders.loadUrlWithPlaceholder(this.giftModel.avatarUrl, R.drawable.img_default_avatar, this.views.avatarImage);
            ImageLoaders.loadUrlWithPlaceholder(this.giftModel.getGiftImgUrl(), R.drawable.img_default_avatar, this.views.giftIconImage);
            // The count is set before sliding in, but `slideIn` hides both count widgets on start,
            // and `scheduleHide` reveals the right one when the slide ends.
            this.setCountText(this.giftModel);
            this.setText(this.giftModel);
            this.slideIn(this.giftModel.showType);
            setComboText(this.giftModel);
        } else {
            // `updateModel` decides between refreshing the same sender's gift and swapping in a
            // different one; the images, text, count and combo are then refreshed for whichever
            // model it kept.
            updateModel(model);
            if (EnvConfig.getInstance().secure && !TextUtils.isEmpty(this.giftModel.appCardSingle))
                ImageLoaders.loadUrlWithErrorRes(this.giftModel.appCardSingle, this.views.bgImage, DensityUtils.dp2px(100));
            else
                this.views.bgImage.setImageResource(R.color.transparent);
            ImageLoaders.loadUrlWithPlaceholder(this.giftModel.avatarUrl, R.drawable.img_default_avatar, this.views.avatarImage);
            ImageLoaders.loadUrlWithPlaceholder(this.giftModel.getGiftImgUrl(), R.drawable.img_default_avatar, this.views.giftIconImage);
            this.setText(this.giftModel);
            this.setCountText(model);
            this.setComboText(this.giftModel);
        }
        // Runs after both branches, so a `setHighlighted` change or an orientation change made in
        // between is applied here.
        updateColors();
    }

    private void setText(@Nullable SlidGiftModel model) {
        if (model == null) {
            return;
        }
        if (views.titleText != null) {
            // Concatenating with an empty string turns any field into text; a null field is shown
            // as the word null.
            views.titleText.setText(model.nick + "");
        }
        if (views.descText != null) {
            views.descText.setText(model.desc + "");
        }
    }


    public void updateColors() {
        if (giftModel == null) {
            return;
        }
        // The icon image is cleared on every colour refresh.
        views.iconImage.setImageBitmap(null);
        if (highlighted) {
            views.container.setBackgroundResource(BG_SHOWING_CARD);
            views.titleText.setTextColor(resolveColor(TEXT_TITLE_COLOR_SHOWING));
            views.descText.setTextColor(resolveColor(TEXT_DESC_COLOR_SHOWING));
        } else if (isPortrait()) {
            views.container.setBackgroundResource(BG_ROUND_RED_CARD);
            views.titleText.setTextColor(resolveColor(TEXT_TITLE_COLOR_PORTRAIT));
            views.descText.setTextColor(resolveColor(TEXT_DESC_COLOR_PORTRAIT));
        } else {
            views.container.setBackgroundResource(BG_RED_CARD_DEFAULT);
            views.titleText.setTextColor(resolveColor(TEXT_TITLE_COLOR_DEFAULT));
            views.descText.setTextColor(resolveColor(TEXT_DESC_COLOR_DEFAULT));
        }
        // When the environment reports secure, a model colour replaces the resource text colours.
        // Appending an empty string makes a null colour the text null, which `parseColor` rejects.
        // The catch then keeps the resource colours.
        if (EnvConfig.getInstance().secure && !TextUtils.isEmpty(giftModel.color + "")) {
            try {
                // The parsed alpha is masked off and replaced. Example: #3366FF gives 0x3366FF;
                // the description becomes 0xCC3366FF (about 80% opaque) and the title 0xFF3366FF
                // (opaque).
                int color = Color.parseColor(giftModel.color) & 0xFFFFFF;
                color |= 0xCC000000;
                views.descText.setTextColor(color);
                color |= 0xff000000;

                views.titleText.setTextColor(color);
            } catch (Exception e) {

            }
        }
    }

    private int resolveColor(@ColorRes int res) {
        return ContextCompat.getColor(this.getContext(), res);
    }

    /**
     * Chooses which count widget is visible. Types 0 and 2 always use `clickCountView`. Any other
     * type uses `scrollImage`, except big gifts with `newCount` below 10. Example: type 1, a big
     * gift and `newCount` 12 show `scrollImage`. Passing false hides both widgets, as `slideIn`
     * does during the slide.
     */
    final void updateCardVisibility(boolean visible, int type, @NonNull SlidGiftModel model) {
        if (visible) {
            if (type != 0 && type != 2) {
                if (model.isBigGift()) {
                    if (model.newCount >= 10) {
                        views.clickCountView.setVisibility(INVISIBLE);
                        views.scrollImage.setVisibility(VISIBLE);
                    } else {
                        views.clickCountView.setVisibility(VISIBLE);
                        views.scrollImage.setVisibility(INVISIBLE);
                    }
                } else {
                    views.clickCountView.setVisibility(INVISIBLE);
                    views.scrollImage.setVisibility(VISIBLE);
                }
            } else {
                views.clickCountView.setVisibility(VISIBLE);
                views.scrollImage.setVisibility(INVISIBLE);
            }
        } else {
            views.clickCountView.setVisibility(INVISIBLE);
            views.scrollImage.setVisibility(INVISIBLE);
        }
    }


    /**
     * Mirrors the widget choice in `updateCardVisibility` but keys on `model.showType`. For type
     * 2, `number` is shown once the combo exceeds 1, otherwise `newCount`. Example: `showType` 2,
     * `newCombo` 3 and `number` 30 show 30.
     */
    private void setCountText(@NonNull SlidGiftModel model) {
        if (model.showType == 2) {
            if (model.newCombo > 1) {
                views.clickCountView.setData(model.number);
            } else {
                views.clickCountView.setData(model.newCount);
            }
        } else if (model.showType == 0) {
            views.clickCountView.setData(model.newCount);
        } else if (model.isBigGift()) {
            if (model.newCount >= 10) {
                views.scrollImage.setDataCover(model.newCount);
            } else {
                views.clickCountView.setData(model.newCount);
            }
        } else {
            views.scrollImage.setDataCover(model.number);
        }
    }

    private void recordRefreshTime() {
        // uptimeMillis is the same clock the handler uses. Every read that is compared with this
        // stamp must use it as well.
        refreshTime = SystemClock.uptimeMillis();
    }

    /**
     * Does nothing when the card holds no gift. The hide is posted 300 ms early so the slide-out
     * finishes at the waiting time. Example: a waiting time of 3000 ms posts the hide at 2700 ms,
     * and the card is gone at 3000 ms. A waiting time under 300 ms gives a negative delay, which
     * Handler treats as zero.
     */
    public void scheduleHide(int type) {
        if (this.giftModel != null) {
            Message message = new Message();
            this.handler.postDelayed(this.hideTask, this.giftModel.getWaitingTime() - DURATION_SLIDE);
            this.updateCardVisibility(true, type, this.giftModel);
            // The count widget is revealed first, then the widgets pop with the scale animation.
            playScaleAnimation(this.views.clickCountView);
            playScaleAnimation(this.views.comboLayout);
            playScaleAnimation(this.views.scrollImage);
        }
    }

    /**
     * Any orientation other than landscape or portrait also counts as not portrait, which selects
     * the default colour set.
     */
    public boolean isPortrait() {
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else {
            return orientation == Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Only stores the flag; it is applied the next time `updateColors` runs.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    final void hideWithSlide() {
        this.slideOut();
    }

    private void slideOut() {
        // Moves the card 800 px left (pixels, not dp), while `slideIn` starts from -400 px.
        ObjectAnimator displacementAnimator = ObjectAnimator.ofFloat(this, "translationX", new float[]{0.0F, -800.0F});
        displacementAnimator.setDuration(DURATION_SLIDE);
        slideOutAnimator = displacementAnimator;
        displacementAnimator.addListener(new SlidGiftCard.AnimationStateListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On a normal end, every overlay is hidden and the model is cleared, so the card
                // is free and invisible before the queue is advanced.
                if (views.smallLuckyLayout != null && views.smallLuckyLayout.getVisibility() == VISIBLE) {
                    views.smallLuckyLayout.setVisibility(INVISIBLE);
                }
                if (views.largeLuckyLayout != null && views.largeLuckyLayout.getVisibility() == View.VISIBLE) {
                    views.largeLuckyLayout.setVisibility(INVISIBLE);
                    views.luckyText.setAlpha(0);
                    views.luckyText.setBackgroundResource(R.drawable.biz_widget_bg_lucky_card);
                }
                if (views.comboLayout != null && views.comboLayout.getVisibility() == VISIBLE) {
                    views.comboLayout.setVisibility(INVISIBLE);
                }
                if (views.clickCountView != null && views.clickCountView.getVisibility() == VISIBLE) {
                    views.clickCountView.setVisibility(INVISIBLE);
                }
                if (views.scrollImage != null && views.scrollImage.getVisibility() == VISIBLE) {
                    views.scrollImage.setVisibility(INVISIBLE);
                }
                clearModel();
                setVisibility(INVISIBLE);
                // Only the card the queue reports as next advances the queue. Every card goes
                // through the base listener.
                if (isTopCard()) {
                    super.onAnimationEnd(animation);
                    containerView.playNext();
                } else {
                    super.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled slide-out frees the card but does not advance the queue.
                super.onAnimationCancel(animation);
                clearModel();
                setVisibility(INVISIBLE);
            }

        });
        displacementAnimator.start();
    }

    private void playScaleAnimation(@NonNull View view) {
        // The pivot sits at a quarter of the width and half the height. Before the view is
        // measured, both are 0, so it scales from its top-left corner.
        int px = view.getMeasuredWidth() / 4;
        int py = view.getMeasuredHeight() / 2;
        view.setPivotX((float) px);
        view.setPivotY((float) py);
        // Scale overshoots to 1.9, dips to 0.7 and settles at 1.0 over 400 ms. The alpha animator
        // holds full opacity for the same time.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.9F, 0.7F, 1.0F});
        animator.setDuration(400L);
        animator.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.9F, 0.7F, 1.0F});
        animator2.setDuration(400L);
        animator2.start();
        animator2 = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 1.0F});
        animator2.setDuration(400L);
        animator2.start();
    }

    /**
     * Marks the card free and, through `stopAnimations`, removes every pending handler task, so no
     * later hide or reset acts on a freed card.
     */
    public void clearModel() {
        giftModel = null;
        stopAnimations();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing here stops pending handler tasks from running after the card has left the
        // window.
        clearModel();
    }

    final boolean isTopCard() {
        // True only when the queue's next card is this instance. A null result gives false.
        SlidGiftCard currentCard = containerView.getNextCard();
        return currentCard != null && currentCard.equals(this);
    }

    private void stopAnimations() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // `clearAnimation` affects view `Animation` objects only, not the `ObjectAnimator`s used
        // elsewhere in this class.
        this.clearAnimation();
        if (views != null) {
            if (views.clickCountView != null) {
                views.clickCountView.clearAnimation();
            }
            if (views.luckyIcon != null) {
                views.luckyIcon.clearAnimation();
            }
            if (views.luckyText != null) {
                views.luckyText.clearAnimation();
            }
            if (views.smallLuckyText != null) {
                views.smallLuckyText.clearAnimation();
            }
            if (views.luckyText != null && views.luckyText.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) (views.luckyText.getBackground())).stop();
            }
        }
    }

    private void setComboText(@NonNull SlidGiftModel model) {
        // The combo badge appears only for show types 1 and 2 with a combo above 1; otherwise it
        // is GONE and takes no space. The padded number picks one of three backgrounds: below 10,
        // 10–99 and 100 or more. Example: combo 12 shows " 12 " on the second background.
        if ((model.showType == 1 || model.showType == 2) && model.newCombo > 1) {
            views.comboLayout.setVisibility(VISIBLE);
            views.comboText1.setText(" " + String.valueOf(model.newCombo) + ' ');
            if (model.newCombo < 10) {
                views.comboLayout.setBackgroundResource(R.drawable.biz_widget_bg_combo_first);
            } else if (model.newCombo <= 99) {
                views.comboLayout.setBackgroundResource(R.drawable.biz_widget_bg_combo_second);
            } else {
                views.comboLayout.setBackgroundResource(R.drawable.biz_widget_bg_combo_thrid);
            }
        } else {
            views.comboLayout.setVisibility(GONE);
        }

    }


    /**
     * 更新卡片显示
     *
     * @param newModel
     */
    public synchronized void updateModel(@NonNull SlidGiftModel newModel) {
        if (newModel.userid == this.giftModel.userid && newModel.giftId == this.giftModel.giftId) {
            this.handler.removeCallbacks(this.hideTask);
            // An equal or higher multiplier replaces any pending reset and shows the result now. A
            // lower one only swaps the model, and a pending reset shows it later. Example: current
            // 10, new 10 is shown at once; current 10, new 5 waits for the reset.
            if (newModel.luckyMulti >= this.giftModel.luckyMulti) {
                //  设置有幸运连击
                this.handler.removeCallbacks(this.resetTask);
                this.giftModel = newModel;
                showLuckyResult();
            } else {
                this.giftModel = newModel;
            }
            // Hide is rescheduled from now, so each repeat of the same gift extends the card's
            // time on screen.
            this.scheduleHide(this.giftModel.showType);
        } else {
            // A different gift drops both pending tasks. `slideIn`'s end later schedules a new
            // hide and shows the lucky result.
            this.handler.removeCallbacksAndMessages(null);
            this.giftModel = newModel;
            ImageLoaders.loadUrlWithPlaceholder(this.giftModel.avatarUrl, R.drawable.img_default_avatar, this.views.avatarImage);
            ImageLoaders.loadUrl(this.giftModel.getGiftImgUrl(), this.views.giftIconImage);
            this.setText(this.giftModel);
            this.setCountText(this.giftModel);
            this.slideIn(this.giftModel.showType);
        }
    }


    //    -----------幸运礼物
    final void showLuckyResult() {
        // Nothing is shown while the card holds no gift.
        if (this.giftModel == null) {
            return;
        }

        try {
            // Marked before the branches, so a multiplier below 1 also counts as displayed and
            // `resetTask` does not retry it.
            this.giftModel.setDisplayedLucky();
            // Multipliers of 250 or more use the large banner, and 1 to 249 use the small one.
            if (this.giftModel.luckyMulti >= 250) {
                this.views.smallLuckyLayout.setVisibility(View.INVISIBLE);
                this.views.largeLuckyLayout.setVisibility(View.VISIBLE);
                String str = this.giftModel.luckyMulti + "倍";
                this.views.luckyText.setText(str);
                this.playLargeLuckyAnimation();
                // The reset fires 5 s after the last refresh, not after this call. Example:
                // refreshed 1200 ms ago gives a 3800 ms delay. A delay that has already passed
                // runs at once.
                long duration = 5000L - (SystemClock.uptimeMillis() - this.refreshTime);
                this.handler.postDelayed(this.resetTask, duration);
            } else if (this.giftModel.luckyMulti >= 1) {
                this.views.largeLuckyLayout.setVisibility(View.INVISIBLE);
                this.views.smallLuckyLayout.setVisibility(View.VISIBLE);
                String str = "中" + this.giftModel.luckyMulti + "倍大奖";
                this.views.smallLuckyText.setText(str);
                this.playSmallLuckyAnimation();
                // The same countdown with 3 s: refreshed 500 ms ago gives 2500 ms.
                long duration = 3000L - (SystemClock.uptimeMillis() - this.refreshTime);
                this.handler.postDelayed(this.resetTask, duration);
            } else {
                this.views.smallLuckyLayout.setVisibility(View.INVISIBLE);
                this.views.largeLuckyLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * The text fades in and shrinks from 2x to 1x with a bounce over 500 ms. The icon then turns
     * once over 4500 ms, so both phases total the 5 s used by the large reset delay.
     */
    private void playLargeLuckyAnimation() {
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(this.views.luckyText, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this.views.luckyText, "scaleX", new float[]{2.0F, 1.0F});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.views.luckyText, "scaleY", new float[]{2.0F, 1.0F});
        AnimatorSet cardAnimator = new AnimatorSet();
        cardAnimator.playTogether(new Animator[]{animator0, animator1, animator2});
        cardAnimator.setDuration(500L);
        cardAnimator.setInterpolator(new BounceInterpolator());
        AnimatorSet iconAnimator = new AnimatorSet();
        animator1 = ObjectAnimator.ofFloat(this.views.luckyIcon, "rotation", new float[]{0.0F, 360.0F});
        animator1.setInterpolator(new LinearInterpolator());
        iconAnimator.play(animator1);
        iconAnimator.setDuration(4500L);
        iconAnimator.addListener(new Animator.AnimatorListener() {
            // When the icon phase starts, the text background becomes a two-frame
            // `AnimationDrawable` switching every 200 ms. It is not one-shot, so it loops until
            // `resetTask` or `stopAnimations` stops it.
            public void onAnimationStart(Animator animation) {
                SlidGiftCard.this.views.luckyIcon.setVisibility(View.VISIBLE);
                AnimationDrawable drawable = new AnimationDrawable();
                Drawable light0 = ContextCompat.getDrawable(SlidGiftCard.this.views.luckyIcon.getContext(), R.drawable.biz_widget_bg_lucky_card);
                Drawable light1 = ContextCompat.getDrawable(SlidGiftCard.this.views.luckyIcon.getContext(), R.drawable.biz_widget_bg_lucky_card_light);
                if (light0 != null) {
                    drawable.addFrame(light0, 200);
                }
                if (light1 != null) {
                    drawable.addFrame(light1, 200);
                }
                SlidGiftCard.this.views.luckyText.setBackground(drawable);
                drawable.start();
            }

            public void onAnimationEnd(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(new Animator[]{cardAnimator, iconAnimator});
        animatorSet.start();
    }

    /**
     * The text fades in and shrinks from 1.3x over 500 ms, then fades out over 200 ms.
     */
    private void playSmallLuckyAnimation() {
        // 文本
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this.views.smallLuckyText, "alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this.views.smallLuckyText, "scaleX", new float[]{1.3F, 1.0F});
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(this.views.smallLuckyText, "scaleY", new float[]{1.3F, 1.0F});
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(new Animator[]{animator1, animator2, animator3});
        animatorSet1.setDuration(500L);
        animatorSet1.setInterpolator(new LinearInterpolator());
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(this.views.smallLuckyText, "alpha", new float[]{1.0F, 0.0F});
        animator4.setDuration(200L);
        animator4.setInterpolator(new LinearInterpolator());
        // 集合
        AnimatorSet animatorSet2 = new AnimatorSet();
        // `after(2300L)` adds a delay that starts with the fade-in, so the fade-out waits for both
        // and runs from 2300 to 2500 ms, inside the 3 s small reset.
        animatorSet2.play(animator4).after(animatorSet1).after(2300L);
        animatorSet2.start();
    }

    /**
     * True only while no gift is bound. `bindModel` uses it to choose between a full bind and
     * `updateModel`.
     */
    public boolean isModelEmpty() {
        return this.giftModel == null;
    }

    private void slideIn(final int type) {
        // Enters from 400 px left in 300 ms. On start it makes the card visible and hides both
        // count widgets. On end it schedules the hide and shows any lucky result.
        ObjectAnimator displacementAnimator = ObjectAnimator.ofFloat(this, "translationX", new float[]{-400.0F, 0.0F});
        displacementAnimator.setDuration(DURATION_SLIDE);
        displacementAnimator.addListener(new SlidGiftCard.AnimationStateListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                SlidGiftCard.this.setVisibility(VISIBLE);
                // Hides both count widgets while the card slides, so `scheduleHide` can reveal the
                // right one when it lands.
                SlidGiftCard.this.updateCardVisibility(false, type, SlidGiftCard.this.giftModel);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                SlidGiftCard.this.scheduleHide(type);
                SlidGiftCard.this.showLuckyResult();
            }
        });
        displacementAnimator.start();
    }

    /**
     * Sets the model without touching any view or timer, so the card counts as busy for
     * `isModelEmpty`.
     */
    public void setCardMode(SlidGiftModel gift_mode) {
        giftModel = gift_mode;
    }

    /**
     * Requires a bound `giftModel`, whose waiting time is read before the new model is applied.
     * `updateModel`, called last, removes pending hides in both of its branches and schedules its
     * own. The full-length hide posted here is therefore replaced.
     */
    public void showGift(@NonNull final SlidGiftModel model, final int type) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(hideTask, giftModel.getWaitingTime());
        // The count widget choice here still uses the previously bound model, while the combo
        // badge and count below already use the new one.
        updateCardVisibility(true, type, giftModel);
        setComboText(model);
        playScaleAnimation(views.clickCountView);
        playScaleAnimation(views.comboLayout);
        setCountText(model);
        updateModel(model);
    }


    /**
     * A view holder for the card view.
     */
    class ViewHolder2 {
        ImageView avatarImage;
        ImageView bgImage;
        ImageView giftIconImage;
        ImageView iconImage;
        TextView titleText;
        TextView descText;
        ComboImage clickCountView;
        private TextView comboText1;
        private TextView comboText2;
        View container;
        FrameLayout largeLuckyLayout;
        FrameLayout smallLuckyLayout;
        TextView luckyText;
        ImageView luckyIcon;
        TextView smallLuckyText;
        LinearLayout comboLayout;
        ScrollImage scrollImage;

        ViewHolder2(@NonNull View view) {
            // Each child is looked up by id in the view passed in; these fields are only as valid
            // as the inflated layout.
            this.bgImage = (ImageView) view.findViewById(R.id.img_bg);
            // Grab avatarImage.
            this.avatarImage = (ImageView) view.findViewById(R.id.img_avatar);
            this.giftIconImage = (ImageView) view.findViewById(R.id.img_gift_icon);
            this.iconImage = (ImageView) view.findViewById(R.id.img_icon);
            this.clickCountView = (ComboImage) view.findViewById(R.id.txt_click_count);
            this.titleText = (TextView) view.findViewById(R.id.txt_title);
            // Grab description text.
            this.descText = (TextView) view.findViewById(R.id.txt_des);
            // Grab the root container.
            this.container = view.findViewById(R.id.lay_container);

            this.largeLuckyLayout = (FrameLayout) view.findViewById(R.id.layout_lucky_large);
            this.luckyText = (TextView) view.findViewById(R.id.tv_lucky);
            this.luckyIcon = (ImageView) view.findViewById(R.id.iv_lucky);
            this.smallLuckyLayout = (FrameLayout) view.findViewById(R.id.layout_lucky_small);
            this.smallLuckyText = (TextView) view.findViewById(R.id.tv_lucky_small);
            comboLayout = (LinearLayout) view.findViewById(R.id.txt_click_count_new);
            comboText1 = (TextView) view.findViewById(R.id.txt_click_count_new_1);
            comboText2 = (TextView) view.findViewById(R.id.txt_click_count_new_2);
            scrollImage = (ScrollImage) view.findViewById(R.id.scroll_image);
            // The font is loaded from assets each time a holder is built and applied to both combo
            // texts in different styles.
            Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/CuYuan2.ttf");
            comboText1.setTypeface(typeFace, Typeface.BOLD_ITALIC);
            comboText2.setTypeface(typeFace, Typeface.ITALIC);
            // A tap on the scroll image stamps the refresh time instead of sending the card's user
            // broadcast.
            scrollImage.setOnClickListener(v -> onScrollClicked(v));
        }

        /**
         * Only moves `refreshTime`, which shortens later lucky-reset delays. It does not
         * reschedule the hide.
         */
        final void onScrollClicked(View v) {
            recordRefreshTime();
        }
    }

    /**
     * The base listener for the slide animators keeps `animating` in step. Subclasses call `super`
     * so the flag stays correct.
     */
    class AnimationStateListener implements Animator.AnimatorListener {
        AnimationStateListener() {
        }

        public void onAnimationStart(Animator animator) {
            SlidGiftCard.this.animating = true;
        }

        public void onAnimationEnd(Animator animator) {
            SlidGiftCard.this.animating = false;
        }

        public void onAnimationCancel(Animator animator) {
            SlidGiftCard.this.animating = false;
        }

        public void onAnimationRepeat(Animator animator) {

        }
    }
}
