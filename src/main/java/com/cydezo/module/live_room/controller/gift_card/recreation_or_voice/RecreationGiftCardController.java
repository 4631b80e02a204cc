/*
 * Places the gift card for recreation and voice rooms and leaves gift handling to the base
 * controller. When the view is ready, the card is anchored to the bottom of live_content. When the
 * view is destroyed, it moves to the top.
 */
package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import android.support.constraint.ConstraintSet;

import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 休闲娱乐礼物弹幕
 */
@Presenter(RecreationGiftCardPresenter.class)
public class RecreationGiftCardController extends BaseGiftCardController<RecreationGiftCardContract.Presenter2> implements RecreationGiftCardContract.View2 {

    private static final String TAG = "RecreationGiftCardController";

    public RecreationGiftCardController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void onViewReady() {
        // A fresh set cloned from contentLayout keeps the other children's constraints. After the
        // card's anchors are cleared, it is pinned 148 dp tall to live_content's left and bottom
        // edges, 280 dp above the bottom.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(contentLayout);
        constraintSet.clear(R.id.fl_gift_card);
        constraintSet.constrainHeight(R.id.fl_gift_card, DensityUtils.dp2px(148.0f));
        constraintSet.connect(R.id.fl_gift_card, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.fl_gift_card, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        constraintSet.setMargin(R.id.fl_gift_card, ConstraintSet.BOTTOM, DensityUtils.dp2px(280.0f));
        constraintSet.applyTo(contentLayout);
    }

    @Override
    public void onViewDestroyed() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(contentLayout);
        constraintSet.clear(R.id.fl_gift_card);
        constraintSet.constrainHeight(R.id.fl_gift_card, DensityUtils.dp2px(148.0f));
        constraintSet.connect(R.id.fl_gift_card, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        // Here the card sits 100 dp below live_content's top instead, with the same height and
        // left edge.
        constraintSet.connect(R.id.fl_gift_card, ConstraintSet.TOP, R.id.live_content, ConstraintSet.TOP, 0);
        constraintSet.setMargin(R.id.fl_gift_card, ConstraintSet.TOP, DensityUtils.dp2px(100.0f));
        constraintSet.applyTo(contentLayout);
    }
}
