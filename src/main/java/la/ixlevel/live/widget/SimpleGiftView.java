/*
 * Shows gift notifications in two reusable rows and merges repeated combo sends into a row already
 * showing that combo. Gifts wait in a synchronized pending list; dispatchPending routes only its
 * head, first as a combo update to a matching row, else to an empty row. Each show restarts two
 * row timers: after 150 ms the row pulls the next matching combo from anywhere in the list, and
 * after 3 s it slides out. Once idle, it takes the first queued gift neither row can merge.
 * showGift plays lucky-reward overlays on a row showing the same sender and gift.
 */
package la.ixlevel.live.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.DimenUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.cache.GiftConfigManager;
import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.GiftNotify;
import com.cydezo.biz.core.report.UrlHelper;
import la.ixlevel.live.utils.event.UserClickEvent;

import org.greenrobot.eventbus.EventBus;

public class SimpleGiftView extends FrameLayout {
    private static final String TAG = "SimpleGiftView";
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    private static final int SLIDE_OUT_DURATION = 100;
    private static final int SLIDE_IN_DURATION = 150;
    /**
     * Order matters here: dispatchPending routes only the head, while the row callbacks scan the
     * whole list.
     */
    List<GiftNotify> pending = Collections.synchronizedList(new LinkedList<>());
    private GiftItem firstItem;
    private GiftItem secondItem;
    /**
     * onItemIdle ends any lucky or bonus animation still running on the row before giving it a new
     * gift. onItemExpired only looks for combo updates for that same row.
     */
    private GiftItem.GiftItemListener itemListener = new GiftItem.GiftItemListener() {
        @Override
        public void onItemIdle(GiftItem item) {
            item.cancelAnimations();
            SimpleGiftView.this.dispatchToFree(item);
        }

        @Override
        public void onItemExpired(GiftItem item) {
            SimpleGiftView.this.dispatchMatching(item);
        }
    };

    public SimpleGiftView(Context context) {
        super(context);
        initViews();
    }

    public SimpleGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleGiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void addGift(GiftNotify notify) {
        // Uses GiftNotify equals. When an equal entry exists, the new one goes right after the
        // last such entry, keeping repeats together in arrival order; e.g. with [A, B, A] another
        // A lands at index 3. Otherwise it goes to the front, ahead of everything queued.
        int lastSame = pending.lastIndexOf(notify);

        if(lastSame <= -1) {
            pending.add(0 , notify);
        } else {
            pending.add(lastSame + 1, notify);
        }

        dispatchPending();
    }
    public void enqueueGift(GiftNotify notify) {
        // Same grouping as addGift, but a gift with no equal entry is appended at the back and
        // waits behind all earlier ones.
        int lastSame = this.pending.lastIndexOf(notify);
        if (lastSame <= -1) {
            this.pending.add(notify);
        } else {
            this.pending.add(lastSame + 1, notify);
        }
        dispatchPending();
    }

    /**
     * Merging into a showing combo wins over taking an empty row, and firstItem is tried before
     * secondItem at each step. When nothing fits, the head stays and blocks everything behind it
     * until a row callback runs.
     */
    synchronized private void dispatchPending() {
        if (this.pending.size() > 0) {
            GiftNotify notify = this.pending.get(0);
            if (this.firstItem.canAccept(notify)) {
                // Passing false lets maybeShowLucky run, since the row is already on screen.
                this.firstItem.show(notify, false);
                this.pending.remove(0);
            } else if (this.secondItem.canAccept(notify)) {
                this.secondItem.show(notify, false);
                this.pending.remove(0);
            } else if (this.firstItem.isAvailable()) {
                this.firstItem.display(notify);
                this.pending.remove(0);
            } else if (this.secondItem.isAvailable()) {
                this.secondItem.display(notify);
                this.pending.remove(0);
            }
        }
    }

    private void dispatchMatching(GiftItem item) {
        // Called when a row's 150 ms timer fires. The first queued gift that continues the row's
        // combo, anywhere in the list, is shown on it. At most one is taken per call; show
        // restarts the timer, which brings the next call.
        for (int i = 0; i < this.pending.size(); i++) {
            GiftNotify notify = this.pending.get(i);
            if (item.canAccept(notify)) {
                item.show(notify, false);
                this.pending.remove(i);
                return;
            }
        }
    }

    private void dispatchToFree(GiftItem item) {
        for (int i = 0; i < this.pending.size(); i++) {
            GiftNotify notify = this.pending.get(i);
            // Skips gifts that either row could merge, because those arrive as combo updates. The
            // first other gift becomes this row's content. The caller's row was just reset and is
            // unoccupied, so its own canAccept is false here.
            if (!this.firstItem.canAccept(notify) && !this.secondItem.canAccept(notify)) {
                item.display(notify);
                this.pending.remove(i);
                return;
            }
        }
    }

    private void initViews() {
        // Inflated into this view; both rows are already in the layout, and GiftItem only binds to
        // their children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_simple_gift_view, this, true);
        firstItem = new GiftItem(
                findViewById(R.id.child_item1),
                R.id.child_item1_image,
                R.id.child_item1_effecttext,
                R.id.child_item1_avatar,
                R.id.child_item1_vip,
                R.id.child_item1_username,
                R.id.child_item1_content,
                R.id.tv_lucky1,
                R.id.iv_lucky1,
                R.id.tv_lucky_small1);

        secondItem = new GiftItem(
                findViewById(R.id.child_item2),
                R.id.child_item2_image,
                R.id.child_item2_effecttext,
                R.id.child_item2_avatar,
                R.id.child_item2_vip,
                R.id.child_item2_username,
                R.id.child_item2_content,
                R.id.tv_lucky2,
                R.id.iv_lucky2,
                R.id.tv_lucky_small2);
        firstItem.setListener3(itemListener);
        secondItem.setListener3(itemListener);
        EffectTextView.loadDrawables(getContext());
    }

    /**
     * 在显示同一用户同一礼物的子项上显示幸运奖励
     */
    public void showGift(GiftNotify notify) {
        // matches compares the attrId and sender uid of a row's opening gift. The first matching
        // row gets the lucky overlay; when neither matches, nothing is shown or queued.
        if (firstItem != null && firstItem.matches(notify)) {
            firstItem.showLuckyIfAny(notify);
        } else if (secondItem != null && secondItem.matches(notify)) {
            secondItem.showLuckyIfAny(notify);
        }
    }

    /**
     * A row is occupied while it holds a gift, exiting while its slide-out runs (gift already
     * cleared), and available when neither. display makes it occupied, reset makes it exiting, and
     * the end of slideOut makes it available again.
     */
    private static class GiftItem {
        private boolean exiting;
        private boolean occupied;
        private GiftItemListener listener;
        private GiftNotify notify;
        private SimpleDraweeView giftImage;
        private EffectTextView comboText;
        private VerifyImageView verifyIcon;
        private SimpleDraweeView avatar;
        private TextView nameView;
        private TextView descView;

        private View itemView;
        private TextView luckyMultiText;
        private ImageView luckyCard;
        private TextView bonusText;
        /**
         * Runs 3 s after the latest show. The occupied check makes a run after the row has already
         * reset do nothing.
         */
        private Runnable resetRunnable = new Runnable() {
            @Override
            public void run() {
                if (GiftItem.this.isOccupied()) {
                    GiftItem.this.reset();
                }
            }
        };
        /**
         * Runs 150 ms after each show and asks the view for the next matching combo. It does
         * nothing once the row is no longer occupied.
         */
        private Runnable exitRunnable = new Runnable() {
            @Override
            public void run() {
                if (GiftItem.this.isOccupied() && GiftItem.this.listener != null) {
                    GiftItem.this.listener.onItemExpired(GiftItem.this);
                }
            }
        };
        /**
         * luckyAnimator holds the card overlay and comboAnimator the bonus text overlay. Both are
         * ended by cancelAnimations and checked by isAnimating.
         */
        AnimatorSet luckyAnimator;
        AnimatorSet comboAnimator;

        public GiftNotify getNotify() {
            return this.notify;
        }

        public GiftItem(View itemView, int giftImage, int comboText, int avatar,int verify, int name,int content,int luckyMultiText, int luckyCard, int bonusText) {
            this.itemView = itemView;
            this.giftImage = (SimpleDraweeView) this.itemView.findViewById(giftImage);
            this.comboText = (EffectTextView) this.itemView.findViewById(comboText);
            this.verifyIcon = (VerifyImageView) this.itemView.findViewById(verify);
            this.avatar = (SimpleDraweeView) this.itemView.findViewById(avatar);
            this.nameView = (TextView) this.itemView.findViewById(name);
            this.descView = (TextView) this.itemView.findViewById(content);
            this.luckyMultiText = (TextView) this.itemView.findViewById(luckyMultiText);
            this.luckyCard = (ImageView) this.itemView.findViewById(luckyCard);
            this.bonusText = (TextView) this.itemView.findViewById(bonusText);
            // Taps before any gift do nothing; after that they post the sender of the row's
            // current gift.
            this.avatar.setOnClickListener(v -> {
                if (this.notify != null) {
                    EventBus.getDefault().post(new UserClickEvent(new User(this.notify.user.uid.intValue(), this.notify.user.nickname, this.notify.user.nobleInfo)));
                }
            });
        }

        public boolean matches(GiftNotify other) {
            // Looser than sameGift: any gift with the same attrId from the same uid matches,
            // whatever its combo id.
            return this.notify != null && other != null && other.attrId.intValue() == this.notify.attrId.intValue() && other.user.uid.intValue() == this.notify.user.uid.intValue();
        }

        public boolean canAccept(GiftNotify other) {
            // Only an occupied row that is not sliding out can take a gift, and only when sameGift
            // pairs the gift with the one that opened the row.
            return isOccupied() && !this.exiting ? sameGift(other, this.notify) : false;
        }

        // 同一对象，或连击 id、礼物、用户和 owid 均相同的连击礼物
        private static boolean sameGift(GiftNotify first, GiftNotify second) {
            // Zero combo ids never pair, so gifts without a combo merge only when they are the
            // very same object.
            return first != null && second != null && (second == first ||
                    !second.comboId.equals(0) &&
                            !first.comboId.equals(0) &&
                            second.comboId.equals(first.comboId) &&
                            second.gid.equals(first.gid) &&
                            second.user.uid.equals(first.user.uid) &&
                            second.owid.equals(first.owid));
        }

        private boolean isOccupied() {
            return this.occupied;
        }

        private boolean isAvailable() {
            return !isOccupied() && !this.exiting;
        }

        public void show(GiftNotify notify, boolean shouldHideLucky) {
            // Restarting both timers gives each combo hit another 3 s on screen and another
            // matching check in 150 ms. The row's stored notify is not replaced here, so later
            // comparisons still use the gift that opened the row.
            restartTimeouts();
            showCombo(notify.combo.intValue());
            // display passes true because it plays the lucky overlay itself once the slide-in
            // ends.
            if(!shouldHideLucky) {
                maybeShowLucky(notify);
            }
        }

        public void setListener3(GiftItemListener listener) {
            this.listener = listener;
        }

        private void display(GiftNotify notify) {
            this.notify = notify;
            this.occupied = true;
            GiftConfig config = GiftConfigManager.getInstance().getGiftById(notify.attrId.intValue(), notify.gid, notify.owid);
            this.nameView.setText(notify.user.nickname);
            this.verifyIcon.setVerify(notify.user.verified);

            if (config != null) {
                // Exceptions while setting the description or image are swallowed, leaving those
                // views as they were.
                try {
                    this.descView.setText(config.desc);
                    this.giftImage.setImageURI(UrlHelper.getSmallImageUri(config.icon));
                } catch (Exception e) { }
            } else {
                // Without a config the gift image is cleared.
                this.descView.setText("送出了礼物");
                this.giftImage.setImageURI((Uri) null);
            }

            try {
                // A failed avatar load is ignored and the row still shows.
                com.sylarix.utils.image.ImageLoader.load(this.avatar, UrlHelper.resolveImageUrl(notify.user.portrait));
            } catch (Exception ignored) { }

            // The gift image stays hidden until the row's slide-in ends. It then slides in itself,
            // and the opening gift's lucky overlay plays.
            this.giftImage.setVisibility(View.INVISIBLE);
            this.giftImage.setAlpha(0);
            slideInView(this.itemView, new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(View view) {
                    super.onAnimationEnd(view);
                    GiftItem.this.showView(GiftItem.this.giftImage);
                    showLuckyIfAny(notify);
                }
            });
            // Called right away rather than after the slide, so the timers start and the combo
            // count appears while the row is still entering.
            show(notify, true);
        }

        private void showLuckyIfAny(GiftNotify notify) {
            // A multiplier of 250 or more plays the card (300 gives "300倍"). From 1 to 249 it
            // plays the bonus text (5 gives "中5倍奖励"). Zero, negative or missing shows nothing.
            if (notify.luckyMulti == null){
                return;
            }
            int luckyMulti = notify.luckyMulti.intValue();
            if (luckyMulti >= 250) {
                showLuckyMulti(luckyMulti);
            } else if (luckyMulti >= 1) {
                showBonus(luckyMulti);
            }
        }

        private void maybeShowLucky(GiftNotify notify) {
            // While an overlay runs, a gift whose multiplier is below that of the row's opening
            // gift is ignored; an equal or higher one ends the current overlay and plays its own.
            // Missing multipliers count as 0, so with both missing the running overlay is ended
            // and nothing replaces it.
            if (isAnimating()) {
                int luckyMultiFrom =notify.luckyMulti != null?notify.luckyMulti : 0;
                int luckyMultiUsing = getNotify().luckyMulti != null ? getNotify().luckyMulti : 0;
                if (luckyMultiFrom < luckyMultiUsing) {
                    return;
                }
                cancelAnimations();
                showLuckyIfAny(notify);
            } else {
                showLuckyIfAny(notify);
            }
        }

        private void showLuckyMulti(int luckyMulti) {
            // Plays in sequence: a 500 ms bouncing fade-in from double size, then a 4500 ms full
            // turn of the card. During the turn the text background alternates between two card
            // images every 200 ms, so the whole overlay takes 5 s.
            String textToSet = (luckyMulti) + "倍";
            luckyMultiText.setText(textToSet);
            //出现动画
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(luckyMultiText, "alpha", 0, 1);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(luckyMultiText, "scaleX", 2, 1);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(luckyMultiText, "scaleY", 2, 1);
            AnimatorSet appearingAnimator = new AnimatorSet();
            appearingAnimator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
            appearingAnimator.setDuration(500);
            appearingAnimator.setInterpolator(new BounceInterpolator());
            //卡牌动画
            AnimatorSet waitingAnimator = new AnimatorSet();
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(luckyCard, "rotation", 0, 360);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            waitingAnimator.play(rotateAnimator);
            waitingAnimator.setDuration(4500);
            waitingAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    luckyCard.setVisibility(View.VISIBLE);
                    //准备动画材料
                    Drawable front = luckyMultiText.getContext().getResources().getDrawable(R.mipmap.bg_lucky_card);
                    Drawable back = luckyMultiText.getContext().getResources().getDrawable(R.mipmap.bg_lucky_card_light);
                    AnimationDrawable animationDrawable = new AnimationDrawable();
                    animationDrawable.addFrame(front, 200);
                    animationDrawable.addFrame(back, 200);
                    luckyMultiText.setBackgroundDrawable(animationDrawable);
                    animationDrawable.start();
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

            luckyAnimator = new AnimatorSet();
            luckyAnimator.playSequentially(appearingAnimator, waitingAnimator);
            luckyAnimator.start();
            // Added after start, which still catches the end. On end it hides the text, stops the
            // flicker, restores the plain card background and hides the card; the same happens
            // when cancelAnimations calls end().
            luckyAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    luckyMultiText.setAlpha(0);
                    if(luckyMultiText.getBackground() instanceof AnimationDrawable) {
                        ((AnimationDrawable)luckyMultiText.getBackground()).stop();
                    }
                    luckyMultiText.setBackgroundResource(R.mipmap.bg_lucky_card);
                    luckyCard.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        private void showBonus(int luckyMulti) {
            // Fades in while shrinking from 1.3x over 500 ms. The fade-out waits for both that and
            // a 2300 ms delay, so it runs from 2300 ms to 2500 ms.
            String textToSet = new StringBuffer("中").append(luckyMulti).append("倍奖励").toString();
            this.bonusText.setText(textToSet);
            //显示
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.bonusText, "alpha", 0, 1);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.bonusText, "scaleX", 1.3f, 1);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.bonusText, "scaleY", 1.3f, 1);
            AnimatorSet appearingAnimator = new AnimatorSet();
            appearingAnimator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
            appearingAnimator.setDuration(500);
            //淡出
            alphaAnimator = ObjectAnimator.ofFloat(this.bonusText, "alpha", 1, 0);
            alphaAnimator.setDuration(200);
            // Stored in comboAnimator so that isAnimating and cancelAnimations see it.
            this.comboAnimator = new AnimatorSet();
            this.comboAnimator.play(alphaAnimator).after(appearingAnimator).after(2300);
            this.comboAnimator.start();
        }

        private void cancelAnimations() {
            // end() rather than cancel() jumps values to their final state and runs end listeners;
            // for the card overlay this hides it and resets its background.
            if (luckyAnimator != null && luckyAnimator.isStarted()) {
                luckyAnimator.end();
            }
            if(comboAnimator != null && comboAnimator.isStarted()) {
                comboAnimator.end();
            }
        }
        private boolean isAnimating() {
            return (luckyAnimator != null && luckyAnimator.isStarted()) ||
                    (comboAnimator != null && comboAnimator.isStarted());
        }
        private void scheduleTimeouts() {
            // Both delays count from the latest show, so repeated hits keep pushing the 3 s reset
            // forward.
            this.itemView.postDelayed(this.resetRunnable, 3000);
            this.itemView.postDelayed(this.exitRunnable, 150);
        }
        private void cancelTimeouts() {
            this.itemView.removeCallbacks(this.resetRunnable);
            this.itemView.removeCallbacks(this.exitRunnable);
        }

        private void restartTimeouts() {
            // Removing first leaves at most one pending run of each runnable.
            cancelTimeouts();
            scheduleTimeouts();
        }

        public void reset() {
            // Cleared before the slide-out, so canAccept and the timers see the row as empty at
            // once; slideOut sets exiting, which keeps it unavailable until the slide ends.
            this.notify = null;
            this.occupied = false;
            slideOut(this.itemView);
        }

        private void showCombo(int combo) {
            // Combo 0 hides the count.
            if (combo == 0) {
                if (comboText.getVisibility() != View.GONE) {
                    comboText.setVisibility(View.GONE);
                }

                return;
            }

            // notify here is the row's opening gift, so the count updates only when the new combo
            // is not below it. Opened at 3, a later 5 shows "x5", while a later 2 leaves the text
            // unchanged. notify must already be set, as display does.
            if (notify.combo.intValue() <= combo) {
                if (comboText.getVisibility() != View.VISIBLE) {
                    comboText.setVisibility(View.VISIBLE);
                }
                comboText.setEffectText("x" + combo);
                pulse(comboText);
            }
        }

        private void pulse(View v) {
            // Grows to 1.5x and back to 1x; setDuration on the outer set gives each half 40 ms at
            // linear speed.
            AnimatorSet set1 = new AnimatorSet();
            AnimatorSet set2 = new AnimatorSet();
            AnimatorSet set3 = new AnimatorSet();

            ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "scaleX", 1.5f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(v, "scaleY", 1.5f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(v, "scaleX", 1f);
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(v, "scaleY", 1f);
            set1.play(anim1).with(anim3);
            set2.play(anim2).with(anim4);
            set3.play(set1).before(set2);
            set3.setDuration(40);
            set3.setInterpolator(new LinearInterpolator());
            set3.start();
        }

        private void showView(View view) {
            slideInView(view, null);
        }

        private void slideInView(View view, ViewPropertyAnimatorListener listener) {
            // Any running animation is cancelled first. The view starts one view-width to the left
            // (100 dp when it has no width yet) and moves into place while fading to full opacity
            // over 150 ms.
            ViewCompat.animate(view).cancel();
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(0);
            if(view.getWidth() != 0){
                view.setTranslationX((float) (-view.getWidth()));
            } else {
                view.setTranslationX((float) (-DimenUtil.dpToPx(100.0F)));
            }
            ViewCompat.animate(view)
                    .setInterpolator(SimpleGiftView.INTERPOLATOR)
                    .setDuration(150)
                    .translationX(0.0f)
                    .alpha(1.0f)
                    .setListener(listener)
                    .start();
        }

        private void slideOut(final View view) {
            // A GONE row is made visible so the exit can be seen; it moves up by its own height
            // while fading out over 100 ms.
            ViewCompat.animate(view).cancel();
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
            this.exiting = true;
            view.setAlpha(1.0f);
            ViewCompat.animate(view)
                    .setInterpolator(SimpleGiftView.INTERPOLATOR)
                    .setDuration(100)
                    .translationY((float) (-view.getHeight()))
                    .alpha(0.0f)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            // Visibility and transforms are reset so the next slideInView starts
                            // from a known state. exiting is cleared before the idle report, so
                            // dispatchToFree can give the row a new gift.
                            view.setVisibility(View.INVISIBLE);
                            view.setAlpha(1.0f);
                            view.setTranslationY(0.0f);
                            view.setTranslationX(0.0f);
                            exiting = false;
                            if (listener != null) {
                                listener.onItemIdle(GiftItem.this);
                            }
                        }
                    })
                    .start();
        }

        public interface GiftItemListener {
            void onItemIdle(GiftItem item);

            void onItemExpired(GiftItem item);
        }
    }
}
