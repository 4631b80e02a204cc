/*
 * Places the danmu list inside a ConstraintLayout for the recreation room, with one of two
 * placements chosen by the room's category id during onDanmuSetup. Category 29 gets a fixed 302 by
 * 170 dp box at the left, above the bottom menu. Any other category is pinned below a video guide
 * line by otherScene, which reruns on each player visibility change. The send-barrage callbacks
 * toggle the list's top margin between 0 and the shared guideOffset. In both cases the bottom
 * background and the list become touch views of the live-switch service when it is present.
 */
package com.cydezo.module.live_room.controller.danmu.recreation;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuController;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.live_switch.LiveSwitchContract;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(RecreationDanmuListP.class)
public class RecreationDanmuController extends BaseDanmuController<RecreationDanmuContract.RecreationDanmuPresenter>
        implements RecreationDanmuContract.RecreationDanmuView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ConstraintLayout liveContentLayout;
    /**
     * Pixel gap from the top of the content layout, written by otherScene and read by onClear. It
     * stays 0 for category 29, where otherScene never runs.
     */
    private int guideOffset;

    public RecreationDanmuController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void onDanmuSetup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDanmuSetup();
        View bgBottomView = findView(R.id.bg_bottom);
        // Must be assigned before otherScene runs, because otherScene clones this layout.
        liveContentLayout = (ConstraintLayout) findView(R.id.live_content);
        if (roomViewModel.getCategoryId() == 29) {
            // 调整弹幕列表的移动
            ConstraintSet set = new ConstraintSet();
            set.clone(liveContentLayout);
            // Clearing drops every earlier constraint on the list before it is reconnected, so no
            // leftover top constraint stretches the box.
            set.clear(danmuListView.getId());

            set.connect(danmuListView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(danmuListView.getId(), ConstraintSet.BOTTOM, R.id.danmu_bottom_menu_layout, ConstraintSet.TOP);
            // Sizes are given in dp and converted to pixels. With no top constraint, the box hangs
            // from the bottom menu's top edge.
            set.constrainHeight(danmuListView.getId(), DensityUtils.dp2px(170.0F));
            set.constrainWidth(danmuListView.getId(), DensityUtils.dp2px(302.0F));
            set.applyTo(liveContentLayout);
        } else {
            otherScene();

            // findService may return null. In that case no visibility listener is registered, and
            // guideOffset is computed only once, here.
            RecreationPlayerContract.RecreationControl recreationControl = findService(RecreationPlayerContract.RecreationControl.class);
            if (recreationControl != null) {
                recreationControl.setPlayState(new RecreationBottomListener(this));
            }

            // Only onHide and onClear change anything; onShow and onSend are empty.
            bottomMenuView.showDanmuWidget(new SendBarrageCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onHide() {
                    // Setting the top margin to 0 removes the guideOffset gap that otherScene
                    // applied, so the list's top reaches the parent's top.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) danmuListView.getLayoutParams();
                    layoutParams.topMargin = 0;
                    danmuListView.setLayoutParams(layoutParams);
                }

                @Override
                public void onSend() {

                }

                @Override
                public void onClear() {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) danmuListView.getLayoutParams();
                    // Restores the gap from the last otherScene run, then makes the list's root
                    // visible again.
                    layoutParams.topMargin = guideOffset;
                    danmuListView.setLayoutParams(layoutParams);

                    danmuListView.setRootVisible();
                }
            });
        }
        // Runs for both category branches.
        LiveSwitchContract.LiveSwitchView liveSwitchView = findService(LiveSwitchContract.LiveSwitchView.class);
        if (liveSwitchView != null) {
            liveSwitchView.attachTouchView(bgBottomView);
            liveSwitchView.attachTouchView(danmuListView);
        }
    }

    final void onBottomToggled(boolean visible) {
        // The visible flag is not read; every toggle recomputes the whole layout from the guide
        // line's current position.
        otherScene();
    }

    private void otherScene() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: if the guide line's y is 600 px and the status bar is 72 px, guideOffset
        // becomes 528. The float result is truncated by the int cast.
        guideOffset = (int) (findView(R.id.video_position_guide_line).getY() - StatusBarUtil.getStatusBarHeight());
        ConstraintSet set = new ConstraintSet();
        set.clone(liveContentLayout);
        set.clear(danmuListView.getId());
        // The top is tied to the parent with guideOffset as its margin and the bottom to the
        // menu's top, so the list spans the space between them at a width of 302 dp.
        set.connect(danmuListView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, guideOffset);
        set.connect(danmuListView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.connect(danmuListView.getId(), ConstraintSet.BOTTOM, R.id.danmu_bottom_menu_layout, ConstraintSet.TOP);
        set.constrainWidth(danmuListView.getId(), DensityUtils.dp2px(302.0F));
        set.applyTo(liveContentLayout);
    }


}
