/*
 * Places the across layout fl_across_layout inside layout_gift_content with ConstraintSet edits
 * for the view's empty and dismissed states. Both methods rebuild that layout's constraints from
 * scratch: full screen width, 60dp tall, and pinned to the content's left, right and top edges.
 * They differ only in dismissAll's 10dp top margin.
 */
package com.cydezo.module.live_room.controller.gift_across.game;

import android.support.constraint.ConstraintSet;

import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameGiftAcrossPresenter.class)
public class GameGiftAcrossController extends BaseGiftAcrossController<GameGiftAcrossContract.Presenter2>
        implements GameGiftAcrossContract.View2 {

    public static final String TAG11 = "GameGiftAcrossController";

    public GameGiftAcrossController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void showEmpty() {
        int f1 = R.id.fl_across_layout;
        int f2 = R.id.layout_gift_content;
        // Cloning copies every child's current constraints, so only f1 changes. Clearing then
        // drops f1's old anchors and margins, so the 10dp margin from dismissAll does not carry
        // into showEmpty.
        constraintSet.clone(giftContentLayout);
        constraintSet.clear(f1);
        // Width is the screen width in pixels, and height is 60dp converted to pixels by
        // DensityUtils.
        constraintSet.constrainWidth(f1, ScreenUtils.getScreenWidth());
        constraintSet.constrainHeight(f1, DensityUtils.dp2px(60.0F));
        constraintSet.connect(f1, ConstraintSet.LEFT, f2, ConstraintSet.LEFT, 0);
        constraintSet.connect(f1, ConstraintSet.RIGHT, f2, ConstraintSet.RIGHT, 0);
        constraintSet.connect(f1, ConstraintSet.TOP, f2, ConstraintSet.TOP, 0);
        constraintSet.applyTo(giftContentLayout);
    }

    @Override
    public void dismissAll() {
        int f1 = R.id.fl_across_layout;
        int f2 = R.id.layout_gift_content;
        constraintSet.clone(giftContentLayout);
        constraintSet.clear(f1);
        constraintSet.constrainWidth(f1, ScreenUtils.getScreenWidth());
        constraintSet.constrainHeight(f1, DensityUtils.dp2px(60.0F));
        constraintSet.connect(f1, ConstraintSet.LEFT, f2, ConstraintSet.LEFT, 0);
        constraintSet.connect(f1, ConstraintSet.RIGHT, f2, ConstraintSet.RIGHT, 0);
        constraintSet.connect(f1, ConstraintSet.TOP, f2, ConstraintSet.TOP, 0);
        // The only step that differs from showEmpty: a 10dp gap below the content's top edge.
        constraintSet.setMargin(f1, ConstraintSet.TOP, DensityUtils.dp2px(10.0F));
        constraintSet.applyTo(giftContentLayout);
    }

}
