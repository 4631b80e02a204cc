/*
 * Drives the entry panel shown when users join a game or voice room. It slides the panel on
 * translationY and repositions it with ConstraintSet. Visibility changes from the base class set
 * the presenter's recreation mode and pick one of three layouts. A voice-stream flag from an
 * activity-scoped view model chooses between the voice and default layouts. Each slide ends by
 * telling the presenter whether the panel is open and asking it to play the next queued entry.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;

import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.controller.enter_room.base.BaseEnterRoomController;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract.RecreationEnterRoomPresenterContract;
import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract.RecreationEnterRoomViewContract;
import com.cydezo.module.live_room.controller.voice_stream.VoiceStreamViewModel;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 房间内进房ui：游戏、语音赛
 */

@Presenter(RecreationEnterRoomPresenter.class)
public class RecreationEnterRoomController extends BaseEnterRoomController<RecreationEnterRoomPresenterContract>
        implements RecreationEnterRoomViewContract {

    /**
     * Last value from the voice-stream LiveData. It is read only when onAttachedChanged rebuilds
     * the layout, so a change alone does not move the panel.
     */
    private boolean voiceStreamActive;
    private ConstraintLayout contentLayout;
    /**
     * Reused by each layout pass, which clones the layout's current constraints and clears the
     * panel's own before rebuilding them.
     */
    private ConstraintSet set = new ConstraintSet();

    public RecreationEnterRoomController(ControllerActivity activityController) {
        super(activityController);
    }

    @Override
    public void init2() {
        super.init2();
        // Scoped to the activity, so this view model instance is shared with other controllers of
        // that activity.
        VoiceStreamViewModel stateViewModel = ViewModelProviders.of(getActivityController()).get(VoiceStreamViewModel.class);
        stateViewModel.getFlag().observe(getActivityController(), new RoomVoiceStreamObserver(this));
    }

    void onVoiceStreamChanged(Boolean state) {
        voiceStreamActive = state;
    }

    @Override
    public void initView() {
        super.initView();

        contentLayout = (ConstraintLayout) findView(R.id.live_content);
    }

    /**
     * Slides the panel on translationY from 0 to largePadding over 300 ms. When the slide ends,
     * the panel is marked open and the next queued entry plays.
     */
    @Override
    public void animateIn() {
        onEnterEnd();

        float endTranslationX = largePadding;
        ObjectAnimator exitAnim1 = ObjectAnimator.ofFloat(enterRoomLayout, "translationY", 0, endTranslationX);
        exitAnim1.setDuration(300);

        exitAnimator = new AnimatorSet();
        exitAnimator.playSequentially(exitAnim1);
        exitAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Panel state is updated before onEnterFinished, so later isReadyToEnter calls
                // return true even while entries are pending.
                presenter.setPanelOpen(true);
                presenter.onEnterFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        exitAnimator.start();
    }

    /**
     * Reverse slide, from largePadding back to 0 over 300 ms, kept in enterAnimator. When it ends,
     * the panel is marked closed and the next queued entry plays.
     */
    @Override
    public void animateOut() {
        onEnterEnd();
        float endTranslationX = largePadding;
        float startTranslationX = 0;


        ObjectAnimator enterAnim1 = ObjectAnimator.ofFloat(enterRoomLayout, "translationY", endTranslationX, startTranslationX);
        enterAnim1.setDuration(300);

        enterAnimator = new AnimatorSet();
        enterAnimator.playSequentially(enterAnim1);
        enterAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                presenter.setPanelOpen(false);
                presenter.onEnterFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        enterAnimator.start();
    }

    @Override
    public boolean checkReadyAndEnter() {
        boolean isReady = presenter.isReadyToEnter();
        if (!isReady) {
            animateIn();
        }
        return isReady;
    }

    @Override
    public void onAttachedChanged(boolean visible) {
        super.onAttachedChanged(visible);
        this.visible = visible;

        // Recreation mode mirrors visibility, which makes the presenter's logJoin play entries
        // directly while the panel is visible.
        presenter.setRecreationMode(visible);

        if (visible) {
            layoutCollapsed();
        } else if (voiceStreamActive) {
            layoutVoice();
        } else {
            // 正常状态
            layoutDefault();
        }
    }

    /**
     * Sets the panel to 226 by 120 dp, pinned to the left and bottom of live_content with a 170 dp
     * bottom margin.
     */
    private void layoutDefault() {
        int enterRoomId = R.id.cl_enter_room;

        set.clone(contentLayout);
        set.clear(enterRoomId);

        set.constrainWidth(enterRoomId, DensityUtils.dp2px(226.0F));
        set.constrainHeight(enterRoomId, DensityUtils.dp2px(120.0F));
        set.connect(enterRoomId, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        set.connect(enterRoomId, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        set.setMargin(enterRoomId, ConstraintSet.BOTTOM, DensityUtils.dp2px(170.0F));

        set.applyTo(contentLayout);
    }

    /**
     * Same size and anchors as the default layout but with a 110 dp bottom margin, so the panel
     * sits lower while a voice stream is active.
     */
    private void layoutVoice() {
        int enterRoomId = R.id.cl_enter_room;

        set.clone(contentLayout);
        set.clear(enterRoomId);

        set.constrainWidth(enterRoomId, DensityUtils.dp2px(226.0F));
        set.constrainHeight(enterRoomId, DensityUtils.dp2px(120.0F));
        set.connect(enterRoomId, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        set.connect(enterRoomId, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        set.setMargin(enterRoomId, ConstraintSet.BOTTOM, DensityUtils.dp2px(110.0F));

        set.applyTo(contentLayout);
    }

    /**
     * Half-height panel of 60 dp with a 36 dp bottom margin.
     */
    private void layoutCollapsed() {
        int enterRoomId = R.id.cl_enter_room;

        set.clone(contentLayout);
        set.clear(enterRoomId);

        set.constrainWidth(enterRoomId, DensityUtils.dp2px(226.0F));
        set.constrainHeight(enterRoomId, DensityUtils.dp2px(60.0F));
        set.connect(enterRoomId, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        set.connect(enterRoomId, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        set.setMargin(enterRoomId, ConstraintSet.BOTTOM, DensityUtils.dp2px(36.0F));

        set.applyTo(contentLayout);
    }

}
