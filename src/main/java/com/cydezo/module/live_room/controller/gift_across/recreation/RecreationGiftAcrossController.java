/*
 * Places the across layout cl_across_gift inside live_content with ConstraintSet for the
 * recreation room's two view states. showEmpty anchors it to the content's bottom edge, 240dp up.
 * dismissAll anchors it to the top edge, 60dp down. Both keep it 60dp tall and connected to the
 * left and right edges.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import android.support.constraint.ConstraintSet;

import com.cydezo.lib.util.DensityUtils;
import com.cydezo.module.live_room.controller.gift_across.base.BaseGiftAcrossController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(RecreationGiftAcrossPresenter.class)
public class RecreationGiftAcrossController extends BaseGiftAcrossController<RecreationGiftAcrossContract.Presenter2>
        implements RecreationGiftAcrossContract.View2 {

    public static final String TAG12 = "GameGiftAcrossController";

    public RecreationGiftAcrossController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void showEmpty() {
        // Clone then clear: other children keep their constraints, and the previous state's top or
        // bottom anchor and margin are removed. This means switching states never leaves the
        // layout tied to both edges.
        constraintSet.clone(liveContentLayout);
        constraintSet.clear(R.id.cl_across_gift);
        // No width is set here, unlike the game controller; only the left and right connections
        // place it horizontally.
        constraintSet.constrainHeight(R.id.cl_across_gift, DensityUtils.dp2px(60.0F));
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.RIGHT, R.id.live_content, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.BOTTOM, R.id.live_content, ConstraintSet.BOTTOM, 0);
        constraintSet.setMargin(R.id.cl_across_gift, ConstraintSet.BOTTOM, DensityUtils.dp2px(240.0F));
        constraintSet.applyTo(liveContentLayout);
    }

    @Override
    public void dismissAll() {
        constraintSet.clone(liveContentLayout);
        constraintSet.clear(R.id.cl_across_gift);
        constraintSet.constrainHeight(R.id.cl_across_gift, DensityUtils.dp2px(60.0F));
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.LEFT, R.id.live_content, ConstraintSet.LEFT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.RIGHT, R.id.live_content, ConstraintSet.RIGHT, 0);
        constraintSet.connect(R.id.cl_across_gift, ConstraintSet.TOP, R.id.live_content, ConstraintSet.TOP, 0);
        // The top margin equals the 60dp height, so the layout sits one layout-height below the
        // content's top edge.
        constraintSet.setMargin(R.id.cl_across_gift, ConstraintSet.TOP, DensityUtils.dp2px(60.0F));
        constraintSet.applyTo(liveContentLayout);
    }

}
