/*
 * Keeps the game room's danmu list below a live bar and moves it as a header expands or collapses.
 * onDanmuSetup first sets the list's top margin to the bar's measured height. onHeaderStateChanged
 * then animates that margin to bar height plus header offset, or back to bar height alone.
 * Expansion is ignored while the list reports it is at its bottom. The layout helpers work on the
 * inherited danmuListView and return early while it is null.
 */
package com.cydezo.module.live_room.controller.danmu.game;

import android.support.transition.TransitionManager;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;
import com.cydezo.module.live_room.controller.danmu.base.BaseDanmuController;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameDanmuListPresenter.class)
public class GameDanmuController extends BaseDanmuController<GameDanmuContract.GameDanmuPresenter> implements AnchorHeaderContract.HeaderStateListener, GameDanmuContract.GameDanmuView {
    public static ChangeQuickRedirect robustRedirect;

    private FrameLayout liveBarLayout;
    /**
     * Bar height in pixels, read from a dimension resource when the controller is built. It is the
     * base top margin in both layout helpers.
     */
    private int liveBarHeight = getResources3().getDimensionPixelSize(R.dimen.height_live_bar);

    public GameDanmuController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public ControllerActivity getActivityController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, robustRedirect, false, 9653, new Class[0], ControllerActivity.class);
        if (result.isSupported) {
            return (ControllerActivity) result.result;
        }
        return super.getActivityController();
    }

    @Override
    public void onDanmuSetup() {
        if (PatchProxy.proxy(new Object[0], this, robustRedirect, false, 9654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDanmuSetup();
        danmuListView.setVerticalFadingEdgeEnabled(false);
        liveBarLayout = (FrameLayout) findView(R.id.layout_live_bar);

        MarginLayoutParams layoutParams = (MarginLayoutParams) danmuListView.getLayoutParams();
        // Uses the bar layout's measured height, which Android reports as 0 before layout. The
        // later helpers use the dimension value liveBarHeight instead.
        layoutParams.topMargin = liveBarLayout.getHeight();
        danmuListView.setLayoutParams(layoutParams);
    }

    @Override
    public void onHeaderStateChanged(boolean expanded, int offset) {
        if (PatchProxy.proxy(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0), new Integer(offset)}, this, robustRedirect, false, 9655, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with liveBarHeight 120 px and an offset of 40, expanding gives a top margin of
        // 160, and collapsing returns it to 120. An expansion while the list is at its bottom
        // leaves the margin as it was.
        if (expanded) {
            if (isAtBottom()) {
                return;
            }
            setBarTopMargin(offset);
        } else {
            resetBarPosition();
        }
    }

    private void setBarTopMargin(int offset) {
        if (PatchProxy.proxy(new Object[]{new Integer(offset)}, this, robustRedirect, false, 9656, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (danmuListView == null) {
            return;
        }
        // The transition must begin before the new layout params are set, so that the margin
        // change is animated rather than applied at once.
        TransitionManager.beginDelayedTransition(((ViewGroup) danmuListView.getParent()));
        MarginLayoutParams layoutParams = (MarginLayoutParams) danmuListView.getLayoutParams();
        layoutParams.topMargin = liveBarHeight + offset;
        danmuListView.setLayoutParams(layoutParams);
    }

    private void resetBarPosition() {
        if (PatchProxy.proxy(new Object[0], this, robustRedirect, false, 9657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (danmuListView == null) {
            return;
        }
        // Same animated change as in setBarTopMargin, but the header offset is dropped.
        TransitionManager.beginDelayedTransition(((ViewGroup) danmuListView.getParent()));
        MarginLayoutParams layoutParams = (MarginLayoutParams) danmuListView.getLayoutParams();
        layoutParams.topMargin = liveBarHeight;
        danmuListView.setLayoutParams(layoutParams);
    }

    private boolean isAtBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, robustRedirect, false, 9658, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false when the list is null, so an expansion then goes on to setBarTopMargin,
        // which itself returns early on null.
        return danmuListView != null && danmuListView.getIsBottom();
    }
}
