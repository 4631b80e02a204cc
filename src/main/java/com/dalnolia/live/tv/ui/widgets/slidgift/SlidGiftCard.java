/*
 * Shows one gift event as a card: background, avatar, gift icon, sender nick and description, a
 * count badge, an optional combo label and a lucky-multiplier overlay. The model field marks
 * whether the card is taken. showGift on an empty card takes the model and slides the card in;
 * when the slide ends, startEntryAnimation bounces the badge and posts hideRunnable. That runnable
 * slides the card out and clears it, and if this is the dispatcher's current card it calls
 * showNextWaiting. Repeat gifts from the same sender go through updateGift, which restarts the
 * hide timer instead of sliding again. One Handler holds both the hide and lucky-hide callbacks,
 * and lastShowTime is the base from which lucky overlay durations are measured.
 */
package com.dalnolia.live.tv.ui.widgets.slidgift;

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
import android.os.SystemClock;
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

import com.sylarix.CoreConfig;
import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.ui.widgets.scrollnumber.ComboImage;
import com.dalnolia.live.tv.ui.widgets.scrollnumber.ScrollImage;
import com.dalnolia.live.tv.view.GiftDispatcher;

/**
 * define: 幻灯片礼物卡片
 */
public class SlidGiftCard extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by initViews, which every constructor calls.
     */
    SlidGiftCard.CardViewHolder views;
    /**
     * null means the card is free: isEmpty, showGift and onClick branch on it, and clearCard
     * resets it.
     */
    public SlidGiftModel model;

    private static final int CARD_BG_RED = R.drawable.round_card_red_bg;
    private static final int TEXT_COLOR_WHITE = R.color.white;
    private static final int SUBTEXT_COLOR_WHITE80 = R.color.white_80;

    /**
     * The landscape constants resolve to the same resources as the portrait ones, so both
     * orientation branches in updateColors paint alike.
     */
    private static final int CARD_BG_RED_LANDSCAPE = R.drawable.round_card_red_bg;
    private static final int TEXT_COLOR_WHITE_LANDSCAPE = R.color.white;
    private static final int SUBTEXT_COLOR_WHITE80_LANDSCAPE = R.color.white_80;

    private static final int CARD_BG_SELECTED = R.drawable.list_item_live_background;
    private static final int TEXT_COLOR_WHITE_SELECTED = R.color.white;
    private static final int SUBTEXT_COLOR_WHITE80_SELECTED = R.color.white_80;

    /**
     * Duration in ms of both the slide-in and slide-out animators.
     */
    private static final int SLIDE_DELAY_MS = 300;
    /**
     * Subtracted from the model's waiting time when the hide is posted, so the 300 ms slide-out
     * ends near that waiting time.
     */
    private static final int ENTRY_DELAY_MS = 300;

    /**
     * Length in ms of each scale bounce on the badge views.
     */
    private static final int BOUNCE_DURATION_MS = 400;
    /**
     * Created in initViews on the constructing thread's looper; because it carries both
     * hideRunnable and luckyHideRunnable, removeCallbacksAndMessages(null) drops both at once.
     */
    private Handler handler;

    /**
     * uptimeMillis of the last markShowTime call; showLuckyResult subtracts the time since then
     * from its 5000 or 3000 ms overlay window.
     */
    private long lastShowTime = 0l;

    /**
     * True only while a slide animator using CardAnimatorListener runs; the bounce and lucky
     * animators do not touch it.
     */
    private boolean animating = false;
    GiftDispatcher container;
    /**
     * Read only by updateColors, so a change shows after the next updateColors call.
     */
    private boolean highlighted = false;

    //显示时间到后滑出
    private Runnable hideRunnable = () -> slideOut();
    /**
     * Ends a lucky overlay: hides whichever layout is visible, stops the frame animation and
     * resets the large text to alpha 0 with its static background, so the next result starts from
     * the same look. If the model was swapped while the overlay ran, the new model has not shown
     * its result yet, so it is shown now.
     */
    private Runnable luckyHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (views.luckySmallLayout != null && views.luckySmallLayout.getVisibility() == VISIBLE) {
                views.luckySmallLayout.setVisibility(View.INVISIBLE);
            }
            if (views.luckyLargeLayout != null && views.luckyLargeLayout.getVisibility() == VISIBLE) {
                views.luckyLargeLayout.setVisibility(View.INVISIBLE);

                if (views.luckyLargeText.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) views.luckyLargeText.getBackground()).stop();
                }
                views.luckyLargeText.setAlpha(0.0f);
                views.luckyLargeText.setBackgroundResource(R.mipmap.bg_lucky_card);
            }

            views.luckyIcon.clearAnimation();
            views.luckyLargeText.clearAnimation();
            views.luckySmallText.clearAnimation();

            if (model != null && !model.hasDisplayedLucky()) {
                showLuckyResult();
            }
        }
    };

    public SlidGiftCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SlidGiftCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Only this constructor and setContainerView set container; the slide-out end handler and
     * isCurrentCard dereference it.
     */
    public SlidGiftCard(Context context, GiftDispatcher container) {
        super(context);
        this.container = container;
        initViews(context);
    }

    public void setContainerView(GiftDispatcher container) {
        this.container = container;
    }

    /**
     * Inflates item_slid_gift with this card as parent, so the layout's views become the card's
     * children; the whole card takes clicks.
     */
    public void initViews(Context context) {
        handler = new Handler();
        views = new CardViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_slid_gift, this));
        setOnClickListener(this);
    }

    public boolean isAnimating() {
        return animating;
    }

    public long getRefreshTimeMS() {
        return lastShowTime;
    }

    public SlidGiftModel getModel() {
        return model;
    }

    @Override
    public void onClick(View v) {
        if (model == null)
            return;
        Intent intent = new Intent("BROAD_GIFT_CARD_USER");
        intent.putExtra("gift_user_id", model.userid);
        BroadcastSender.send(intent);
    }

    public void showGift(SlidGiftModel gift) {
        if (gift == null)
            return;
        clearAnimation();
        // Runs on both paths, so a lucky overlay shown afterwards gets its full window counted
        // from now.
        markShowTime();
        if (isEmpty()) {
            // Drops hide or lucky callbacks left from a previous occupant so they cannot slide out
            // or change the new gift.
            handler.removeCallbacksAndMessages(null);

            model = gift;

            // The custom background is loaded only when CoreConfig is enabled and the model names
            // one; otherwise setImageResource is called with -1 instead.
            if (CoreConfig.getInstance().enabled && !TextUtils.isEmpty(model.appCardSingle)) {
                ImageLoader.load(views.bgImage, model.appCardSingle);
            } else {
                views.bgImage.setImageResource(-1);
            }
            ImageLoader.load(views.avatarImage, model.avatar_url);
            ImageLoader.load(views.giftIcon, model.getGiftImgUrl());

            // The count is set before slideIn; slideIn hides the badge while moving, and
            // startEntryAnimation shows it with the value already in place.
            setCountText(model);
            setText(model);
            slideIn(model.SHOW_TYPE);
            setComboText(model);
        } else {
            // updateGift compares the gift with the current model: the same sender and gift
            // restart the hide timer and lucky result, any other slides in again.
            updateGift(gift);

            // updateGift always assigns gift to model, so these reloads use the incoming data.
            if (CoreConfig.getInstance().enabled && ! TextUtils.isEmpty(model.appCardSingle)) {
                ImageLoader.load(views.bgImage, model.appCardSingle);
            } else {
                views.bgImage.setImageResource(-1);
            }
            ImageLoader.load(views.avatarImage, model.avatar_url);
            ImageLoader.load(views.giftIcon, model.getGiftImgUrl());

            setText(model);
            setCountText(gift);
            setComboText(model);
        }
        updateColors();
    }

    private void setText(SlidGiftModel model) {
        if (model == null)
            return;
        if (views.titleText != null)
            views.titleText.setText("" + model.nick);
        if (views.descText != null)
            views.descText.setText("" + model.desc);
    }

    /**
     * Picks background and text colors with priority highlighted, then portrait, then any other
     * orientation. When CoreConfig is enabled, a model.color that parses overrides both text
     * colors; any parse exception is swallowed and the resource colors stay.
     */
    public void updateColors() {
        if (model == null)
            return;
        views.iconImage.setImageBitmap(null);
        if (highlighted) {
            views.container.setBackgroundResource(CARD_BG_SELECTED);
            views.titleText.setTextColor(getColor2(TEXT_COLOR_WHITE_SELECTED));
            views.descText.setTextColor(getColor2(SUBTEXT_COLOR_WHITE80_SELECTED));
        } else if (isPortrait()) {
            views.container.setBackgroundResource(CARD_BG_RED);
            views.titleText.setTextColor(getColor2(TEXT_COLOR_WHITE));
            views.descText.setTextColor(getColor2(SUBTEXT_COLOR_WHITE80));
        } else {
            views.container.setBackgroundResource(CARD_BG_RED_LANDSCAPE);
            views.titleText.setTextColor(getColor2(TEXT_COLOR_WHITE));
            views.descText.setTextColor(getColor2(SUBTEXT_COLOR_WHITE80));
        }

        if (CoreConfig.getInstance().enabled && ! TextUtils.isEmpty("" + model.color)) {
            try {
                int a = Color.parseColor(model.color);
                // Keeps the RGB and forces the alpha: for #123456 the description gets 0xCC123456,
                // about 80% opaque, and the title gets 0xFF123456, fully opaque.
                a = (a & 0x00FFFFFF) | 0xCC000000;
                views.descText.setTextColor(a);
                a = a | 0xFF000000;
                views.titleText.setTextColor(a);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    private int getColor2(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * Mirrors setCountText so the visible badge is the one that received the number. Types 0 and 2
     * use comboCount; type 1 uses comboCount only for a big gift with newCount below 10, and
     * scrollImage otherwise. Passing false hides both, as slideIn does while the card moves.
     */
    final void setBadgeVisibility(boolean visibility, int showType, SlidGiftModel model) {
        if (visibility) {
            if (showType == 2 || showType == 0) {
                views.comboCount.setVisibility(View.VISIBLE);
                views.scrollImage.setVisibility(View.INVISIBLE);
            } else {
                if (model.isBigGift()) {
                    if (model.newCount >= 10) {
                        views.comboCount.setVisibility(View.INVISIBLE);
                        views.scrollImage.setVisibility(View.VISIBLE);
                    } else {
                        views.comboCount.setVisibility(View.VISIBLE);
                        views.scrollImage.setVisibility(View.INVISIBLE);
                    }
                } else {
                    views.comboCount.setVisibility(View.INVISIBLE);
                    views.scrollImage.setVisibility(View.VISIBLE);
                }
            }
        } else {
            views.comboCount.setVisibility(View.INVISIBLE);
            views.scrollImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Type 2 shows number when newCombo is above 1, else newCount; type 0 shows newCount; type 1
     * shows newCount for big gifts (on scrollImage from 10 up) and number on scrollImage
     * otherwise. Example: a type 1 non-big gift with number 5 puts 5 on scrollImage.
     */
    private void setCountText(SlidGiftModel model) {
        if (model.SHOW_TYPE == 2) {
            if (model.newCombo > 1)
                views.comboCount.setData(model.number);
            else
                views.comboCount.setData(model.newCount);
        } else if (model.SHOW_TYPE == 0) {
            views.comboCount.setData(model.newCount);
        } else {
            if (model.isBigGift()) {
                if (model.newCount >= 10)
                    views.scrollImage.setDataCover(model.newCount);
                else
                    views.comboCount.setData(model.newCount);
            } else
                views.scrollImage.setDataCover(model.number);
        }
    }

    private void markShowTime() {
        lastShowTime = SystemClock.uptimeMillis();
    }

    /**
     * Runs when the card comes to rest. The hide is posted 300 ms early: with a waiting time of
     * 3000 ms, slideOut starts at 2700 ms and ends at 3000 ms. This only posts, so callers remove
     * any earlier hideRunnable first.
     */
    public void startEntryAnimation(int showType) {
        if (model == null)
            return;
        handler.postDelayed(hideRunnable, model.getWaittingTime() - ENTRY_DELAY_MS);
        setBadgeVisibility(true, showType, model);
        playBounceAnimation(views.comboCount);
        playBounceAnimation(views.comboLayout);
        playBounceAnimation(views.scrollImage);
    }

    /**
     * Any orientation other than portrait, including an undefined one, gets the landscape styling.
     */
    public boolean isPortrait() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            return false;
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Moves the card 800 px left over 300 ms. When that ends, overlays and badges are hidden and
     * the card is freed and hidden, and only the dispatcher's current card asks for the next
     * waiting gift. On cancel the card is only freed and hidden.
     */
    private void slideOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", new float[]{0, -800});
        animator.setDuration(SLIDE_DELAY_MS);
        animator.addListener(new CardAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (views.luckySmallLayout != null && views.luckySmallLayout.getVisibility() == VISIBLE) {
                    views.luckySmallLayout.setVisibility(View.INVISIBLE);
                }
                if (views.luckyLargeLayout != null && views.luckyLargeLayout.getVisibility() == VISIBLE) {
                    views.luckyLargeLayout.setVisibility(View.INVISIBLE);
                    views.luckyLargeText.setAlpha(0f);
                    views.luckyLargeText.setBackgroundResource(R.mipmap.bg_lucky_card);
                }
                if (views.comboLayout != null && views.comboLayout.getVisibility() == VISIBLE) {
                    views.comboLayout.setVisibility(View.INVISIBLE);
                }
                if (views.comboCount != null && views.comboCount.getVisibility() == VISIBLE) {
                    views.comboCount.setVisibility(View.INVISIBLE);
                }
                if (views.scrollImage != null && views.scrollImage.getVisibility() == VISIBLE) {
                    views.scrollImage.setVisibility(View.INVISIBLE);
                }
                clearCard();
                setVisibility(View.INVISIBLE);
                if (isCurrentCard()) {
                    // super runs first, so isAnimating() already returns false while
                    // showNextWaiting runs.
                    super.onAnimationEnd(animation);
                    container.showNextWaiting();
                } else {
                    super.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                clearCard();
                setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Sets the pivot at a quarter of the width and half the height, then scales both axes from 1.9
     * to 0.7 to 1 over 400 ms while alpha is held at 1. It uses the measured size, so a view not
     * yet measured pivots at its corner.
     */
    private void playBounceAnimation(final View view) {
        int offsetX = view.getMeasuredWidth() / 4;
        int offsetY = view.getMeasuredHeight() / 2;
        com.nineoldandroids.view.ViewHelper.setPivotX(view, offsetX);
        com.nineoldandroids.view.ViewHelper.setPivotY(view, offsetY);
        ObjectAnimator valueAnimator1 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.9f, 0.7f, 1f});
        valueAnimator1.setDuration(BOUNCE_DURATION_MS);
        valueAnimator1.start();

        ObjectAnimator valueAnimator2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.9f, 0.7f, 1f});
        valueAnimator2.setDuration(BOUNCE_DURATION_MS);
        valueAnimator2.start();

        ObjectAnimator valueAnimator3 = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 1.0f});
        valueAnimator3.setDuration(BOUNCE_DURATION_MS);
        valueAnimator3.start();
    }

    /**
     * Frees the card and cancels its posted callbacks and view animations; visibility is left to
     * the caller, as hideGift and slideOut set INVISIBLE afterwards.
     */
    public void clearCard() {
        model = null;
        stopAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing on detach removes posted hide and lucky callbacks so they do not run on a
        // detached card.
        super.onDetachedFromWindow();
        clearCard();
    }

    final boolean isCurrentCard() {
        // Identity check against the dispatcher's current card; false when there is none.
        SlidGiftCard card = container.getCurrentCard();
        if (card != null) {
            return card.equals(this);
        }
        return false;
    }

    private void stopAnimations() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        clearAnimation();
        if (views != null) {
            if (views.comboCount != null) {
                views.comboCount.clearAnimation();
            }

            if (views.luckyIcon != null)
                views.luckyIcon.clearAnimation();
            if (views.luckyLargeText != null)
                views.luckyLargeText.clearAnimation();
            if (views.luckySmallText != null)
                views.luckySmallText.clearAnimation();

            if (views.luckyLargeText != null && views.luckyLargeText.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) views.luckyLargeText.getBackground()).stop();
            }
        }
    }

    /**
     * The combo label shows only for types 1 and 2 with newCombo above 1, so a type 0 combo
     * (newCount below 10) hides it. The background follows the combo size: 2 to 9 first, 10 to 99
     * second, 100 and up third; for example, newCombo 12 uses bg_combo_second.
     */
    private void setComboText(SlidGiftModel giftModel) {
        if ((giftModel.SHOW_TYPE == 1 || giftModel.SHOW_TYPE == 2) && giftModel.newCombo > 1) {
            views.comboLayout.setVisibility(VISIBLE);
            views.comboText1.setText(" " + String.valueOf(giftModel.newCombo) + " ");

            if (giftModel.newCombo < 10) {
                views.comboLayout.setBackgroundResource(R.mipmap.bg_combo_first);
            } else if (giftModel.newCombo <= 99) {
                views.comboLayout.setBackgroundResource(R.mipmap.bg_combo_second);
            } else {
                views.comboLayout.setBackgroundResource(R.mipmap.bg_combo_thrid);
            }
        } else {
            views.comboLayout.setVisibility(GONE);
        }
    }

    /**
     * Needs a non-null model. For the same pair, the hide is rescheduled by startEntryAnimation.
     * An equal or larger multiplier cancels the pending lucky hide and is shown now. A smaller one
     * is taken quietly: with current 5 and incoming 0, the 5 overlay keeps running, then
     * luckyHideRunnable finds the new model not yet shown and calls showLuckyResult, which hides
     * both layouts. Any other pair clears every callback and reloads the card.
     */
    public synchronized void updateGift(SlidGiftModel gift) {
        if (gift.userid == model.userid && gift.gift_id == model.gift_id) {
            handler.removeCallbacks(hideRunnable);
            if (gift.luckyMulti >= model.luckyMulti) {
                handler.removeCallbacks(luckyHideRunnable);
                model = gift;
                showLuckyResult();
            } else {
                model = gift;
            }
            startEntryAnimation(model.SHOW_TYPE);
        } else {
            handler.removeCallbacksAndMessages(null);
            model = gift;

            ImageLoader.load(views.avatarImage, model.avatar_url);
            ImageLoader.load(views.giftIcon, model.getGiftImgUrl());
            setText(model);
            setCountText(model);
            slideIn(model.SHOW_TYPE);
        }
    }

    /**
     * Marks the model as shown first, so luckyHideRunnable will not repeat it. 250 and up use the
     * large overlay for 5000 ms and 1 to 249 use the small one for 3000 ms, both counted from
     * lastShowTime; below 1 both are hidden. Example: called when the 300 ms slide-in ends, a 300x
     * result hides after about 4700 ms. Exceptions are swallowed.
     */
    final void showLuckyResult() {
        if (model != null) {
            try {
                model.setDisplayedLucky();
                String text;
                if (model.luckyMulti >= 250) {
                    views.luckySmallLayout.setVisibility(View.INVISIBLE);
                    views.luckyLargeLayout.setVisibility(View.VISIBLE);
                    text = model.luckyMulti + "倍";
                    views.luckyLargeText.setText(text);
                    playLargeLuckyAnimation();
                    long time = 5000 - (SystemClock.uptimeMillis() - lastShowTime);
                    handler.postDelayed(luckyHideRunnable, time);
                } else if (model.luckyMulti >= 1) {
                    views.luckyLargeLayout.setVisibility(View.INVISIBLE);
                    views.luckySmallLayout.setVisibility(View.VISIBLE);
                    text = "中" + model.luckyMulti + "倍大奖";
                    views.luckySmallText.setText(text);
                    playSmallLuckyAnimation();

                    long time = 3000 - (SystemClock.uptimeMillis() - lastShowTime);
                    handler.postDelayed(luckyHideRunnable, time);
                } else {
                    views.luckySmallLayout.setVisibility(View.INVISIBLE);
                    views.luckyLargeLayout.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fades the large text in while shrinking it from 2x with a bounce over 500 ms, then spins the
     * icon for 4500 ms, 5000 ms in all, which matches the large overlay window. When the spin
     * starts, the icon is shown and the text background becomes two frames alternating every 200
     * ms.
     */
    private void playLargeLuckyAnimation() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(views.luckyLargeText, "alpha", 0, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(views.luckyLargeText, "scaleX", 2.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(views.luckyLargeText, "scaleY", 2.0f, 1.0f);

        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(alpha, scaleX, scaleY);
        bouncer.setDuration(500);
        bouncer.setInterpolator(new BounceInterpolator());

        AnimatorSet rotate = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(views.luckyIcon, "rotation", 0, 360f);
        anim.setInterpolator(new LinearInterpolator());
        rotate.play(anim);
        rotate.setDuration(4500);
        rotate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                views.luckyIcon.setVisibility(View.VISIBLE);

                AnimationDrawable animDrawable = new AnimationDrawable();
                Drawable frame1 = ContextCompat.getDrawable(views.luckyIcon.getContext(), R.mipmap.bg_lucky_card);
                Drawable frame2 = ContextCompat.getDrawable(views.luckyIcon.getContext(), R.mipmap.bg_lucky_card_light);
                animDrawable.addFrame(frame1, 200);
                animDrawable.addFrame(frame2, 200);

                views.luckyLargeText.setBackgroundDrawable(animDrawable);
                animDrawable.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animLucky = new AnimatorSet();
        animLucky.playSequentially(bouncer, rotate);
        animLucky.start();
    }

    /**
     * Fades in and shrinks from 1.3x over 500 ms. alpha1 waits for both the scaler and a 2300 ms
     * delay that start together, so the fade-out runs from 2300 to 2500 ms, inside the 3000 ms
     * small window.
     */
    private void playSmallLuckyAnimation() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(views.luckySmallText, "alpha", 0, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(views.luckySmallText, "scaleX", 1.3f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(views.luckySmallText, "scaleY", 1.3f, 1.0f);

        AnimatorSet scaler = new AnimatorSet();
        scaler.playTogether(alpha, scaleX, scaleY);
        scaler.setDuration(500);
        scaler.setInterpolator(new LinearInterpolator());

        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(views.luckySmallText, "alpha", 1.0f, 0);
        alpha1.setDuration(200);
        alpha1.setInterpolator(new LinearInterpolator());

        AnimatorSet animLucky = new AnimatorSet();
        animLucky.play(alpha1).after(scaler).after(2300);
        animLucky.start();
    }

    /**
     * Inner class because it uses the card's context and markShowTime; the font asset is read on
     * each construction and applied to both combo texts.
     */
    class CardViewHolder {
        SimpleDraweeView bgImage;
        SimpleDraweeView avatarImage;
        SimpleDraweeView giftIcon;
        ImageView iconImage;
        ComboImage comboCount;
        TextView titleText;
        TextView descText;
        View container;

        FrameLayout luckyLargeLayout;
        TextView luckyLargeText;
        ImageView luckyIcon;
        FrameLayout luckySmallLayout;
        TextView luckySmallText;

        LinearLayout comboLayout;
        private TextView comboText1;
        private TextView comboText2;

        ScrollImage scrollImage;

        CardViewHolder(View view) {

            bgImage = view.findViewById(R.id.img_bg);
            avatarImage = view.findViewById(R.id.img_avatar);
            giftIcon = view.findViewById(R.id.img_gift_icon);
            iconImage = view.findViewById(R.id.img_icon);
            comboCount = view.findViewById(R.id.txt_click_count);
            titleText = view.findViewById(R.id.txt_title);
            descText = view.findViewById(R.id.txt_des);
            container = view.findViewById(R.id.lay_container);

            luckyLargeLayout = view.findViewById(R.id.layout_lucky_large);
            luckyLargeText = view.findViewById(R.id.tv_lucky);
            luckyIcon = view.findViewById(R.id.iv_lucky);
            luckySmallLayout = view.findViewById(R.id.layout_lucky_small);
            luckySmallText = view.findViewById(R.id.tv_lucky_small);

            comboLayout = view.findViewById(R.id.txt_click_count_new);
            comboText1 = view.findViewById(R.id.txt_click_count_new_1);
            comboText2 = view.findViewById(R.id.txt_click_count_new_2);

            scrollImage = view.findViewById(R.id.scroll_image);
            Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/CuYuan.ttf");
            comboText1.setTypeface(typeFace, Typeface.BOLD_ITALIC);
            comboText2.setTypeface(typeFace, Typeface.ITALIC);

            // A tap on the rolling number moves lastShowTime to now; only later showLuckyResult
            // calls see it, since delays already posted are fixed.
            scrollImage.setOnClickListener((v) -> {
                markShowTime();
            });
        }
    }

    public boolean isEmpty() {
        return model == null;
    }

    /**
     * 动画显示布局
     */
    private void slideIn(int showType) {
        // Slides in from 400 px left over 300 ms. Badges are hidden at the start so they appear
        // with the bounce when startEntryAnimation runs at the end, followed by the lucky result.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", new float[]{-400, 0});
        animator.setDuration(SLIDE_DELAY_MS);
        animator.addListener(new CardAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(View.VISIBLE);
                setBadgeVisibility(false, showType, model);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startEntryAnimation(showType);
                showLuckyResult();
            }
        });
        animator.start();
    }
    /**
     * Sets the model without touching views or timers, so isEmpty turns false while nothing is
     * displayed.
     */
    public void setCardMode(SlidGiftModel model) {
        this.model = model;
    }
    /**
     * Needs a non-null model. The hide posted here is always removed again in updateGift: for the
     * same gift, startEntryAnimation reposts it at the waiting time minus 300 ms, and for a
     * different gift all callbacks are cleared and the card slides in.
     */
    protected void updateCard(SlidGiftModel gift, int currentShowType) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(hideRunnable, model.getWaittingTime());
        setBadgeVisibility(true, currentShowType, model);
        setComboText(gift);
        playBounceAnimation(views.comboCount);
        playBounceAnimation(views.comboLayout);
        //视图显示更新
        setCountText(gift);
        updateGift(gift);
    }
    /**
     * Tracks animating for the slide animators; overrides call super so the flag stays in step.
     */
    class CardAnimatorListener implements Animator.AnimatorListener {

        //动画重复
        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        //动画开始
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
        }

        //动画结束
        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        //动画取消
        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }
    }
}
