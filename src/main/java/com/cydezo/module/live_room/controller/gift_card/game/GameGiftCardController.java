/*
 * Drives the gift card in a game room: it filters gift notices and slides the card down while a
 * game is entered. init2 registers a StateObserver on the activity-scoped
 * GameEnterRoomStateViewModel, and each change reaches onGameEnteredChanged. Outside full screen,
 * updateCardVisibility compares gameEntered with cardHidden and calls hideGiftCard or showGiftCard
 * only when they disagree. Those methods set cardHidden and start a 300 ms translationY slide
 * between 0 and 50 dp. The hide check runs again after each base animation, and onDestroy cancels
 * the animators last started.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.support.constraint.ConstraintSet;

import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.controller.enter_room.game.GameEnterRoomStateViewModel;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module.live_room.util.DisplayModeUtil;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.GiftNotify;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameGiftCardPresenter.class)
public class GameGiftCardController extends BaseGiftCardController<GameGiftCardContract.Presenter2> implements GameGiftCardContract.View2 {

    private static final String TAG = "GameGiftCardController";

    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;

    /**
     * Last value delivered by the enter-room state LiveData.
     */
    private boolean gameEntered;
    //当前是否隐藏着
    private boolean cardHidden;

    /**
     * Held while gameEntered and cardHidden are checked and the matching slide is started, both in
     * updateCardVisibility and in onAnimationEnd.
     */
    private Object lock = new Object();

    public GameGiftCardController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void init2() {
        super.init2();

        // The activity is the lifecycle owner, so updates arrive only while it is at least
        // started. Any other code that gets this ViewModel from the same activity shares it.
        ViewModelProviders.of(getActivity()).get(GameEnterRoomStateViewModel.class).getStateLiveData().observe(getActivity(), new StateObserver(this));
    }


    final void onGameEnteredChanged(Boolean visible) {
        gameEntered = visible;
        // In full screen only the flag is stored and the card stays where it is; a later call made
        // outside full screen applies it.
        if (!fullScreen) {
            updateCardVisibility();
        }
    }


    private void updateCardVisibility() {
        synchronized (lock) {
            // Acts only on a mismatch: gameEntered true with cardHidden false slides the card down
            // 50 dp, and repeating the same value starts nothing.
            if (gameEntered && !cardHidden) {
                hideGiftCard();
            } else if (!gameEntered && cardHidden) {
                showGiftCard();
            }
        }

    }

    @Override
    public void onAttachedChanged(boolean attached) {
        super.onAttachedChanged(attached);
        resetCards();
    }

    @Override
    public void onViewReady() {
        int giftCardId = R.id.fl_gift_card;
        int contentLayoutId = R.id.layout_gift_content;
        // Cloning first keeps the other children's constraints, and clear drops the card's old
        // anchors. The card is then pinned 148 dp tall to the content's top-left, 32 dp down.
        constraintSet.clone(giftContentLayout);
        constraintSet.clear(giftCardId);
        constraintSet.constrainHeight(giftCardId, DensityUtils.dp2px(148.0f));
        constraintSet.connect(giftCardId, ConstraintSet.LEFT, contentLayoutId, ConstraintSet.LEFT, 0);
        constraintSet.connect(giftCardId, ConstraintSet.TOP, contentLayoutId, ConstraintSet.TOP, 0);
        constraintSet.setMargin(giftCardId, ConstraintSet.TOP, DensityUtils.dp2px(32.0f));
        constraintSet.applyTo(giftContentLayout);
    }

    @Override
    public void onViewDestroyed() {
        int giftCardId = R.id.fl_gift_card;
        int contentLayoutId = R.id.layout_gift_content;
        constraintSet.clone(giftContentLayout);
        constraintSet.clear(giftCardId);
        constraintSet.constrainHeight(giftCardId, DensityUtils.dp2px(148.0f));
        constraintSet.connect(giftCardId, ConstraintSet.LEFT, contentLayoutId, ConstraintSet.LEFT, 0);
        constraintSet.connect(giftCardId, ConstraintSet.TOP, contentLayoutId, ConstraintSet.TOP, 0);
        // Same as onViewReady except for an 86 dp top margin.
        constraintSet.setMargin(giftCardId, ConstraintSet.TOP, DensityUtils.dp2px(86.0f));
        constraintSet.applyTo(giftContentLayout);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        synchronized (lock) {
            // Repeats the hide check once a base animation finishes, in case the card is still
            // marked shown while a game is entered.
            if (gameEntered && !cardHidden) {
                hideGiftCard();
            }
        }
    }

    @Override
    public void hideGiftCard() {
        if (giftCardContainer != null) {
            cardHidden = true;
            applyCompactLayout();
        }

    }

    @Override
    public void showGiftCard() {
        if (giftCardContainer != null) {
            cardHidden = false;
            animateShowGiftCard();
        }

    }


    public void applyCompactLayout() {
        if (giftCardContainer != null) {
            // The slide always starts at 0, whatever the current offset. Each call replaces
            // hideAnimator, so onDestroy cancels only the latest set.
            ObjectAnimator animator = ObjectAnimator.ofFloat(giftCardContainer, "translationY",
                    0, DensityUtils.dp2px(50.0f));
            animator.setDuration(300);
            hideAnimator = new AnimatorSet();
            hideAnimator.playSequentially(animator);
            hideAnimator.start();

        }
    }


    /**
     * 显示礼物推送动画
     */
    private void animateShowGiftCard() {
        if (giftCardContainer != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(giftCardContainer, "translationY",
                    DensityUtils.dp2px(50.0f), 0);
            animator.setDuration(300);
            showAnimator = new AnimatorSet();
            showAnimator.playSequentially(animator);
            showAnimator.start();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    @Override
    public void onGiftNotify(GiftNotify giftNotify) {
        if (canShowGift(giftNotify)) {
            super.onGiftNotify(giftNotify);
        }
    }

    @Override
    public boolean canShowGift(GiftNotify giftNotify) {
        // Returns false for a missing notice or sender. Otherwise the current user's own gifts
        // always pass, and other users' gifts pass only outside simplify mode; for example,
        // another user's gift in simplify mode gives false.
        if (giftNotify == null) {
            return false;
        }
        if (giftNotify.user == null) {
            return false;
        }
        // 非精简模式下直接显示礼物
        return !(giftNotify.user.uid.intValue() != UserInfoCache.getUserId() && DisplayModeUtil.isSimplifyMode());
    }

}
