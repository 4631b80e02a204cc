/*
 * Game-room action controller that manages a top action bar and a banner, adjusting them when the
 * attached state or the day/night mode changes. initView must run first to look up topLayout; show
 * and hide toggle that bar and do nothing while it is null. onAttachedChanged switches visibility
 * and sets the right margins of the top and ads layouts to the status bar height when attached, or
 * to zero otherwise. The @Presenter annotation names GameActionPresenter.
 */
package com.cydezo.module.live_room.controller.action.game;

import android.content.res.Configuration;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.module.live_room.controller.action.base.ActionBaseController;
import com.cydezo.module.live_room.event.DayNightModeChanged;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

@Presenter(GameActionPresenter.class)
public class GameActionViewImpl extends ActionBaseController<GameActionContract.GameActionPresenterBase> implements GameActionContract.GameActionView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only in initView and null before that, which is why show, hide and the margin step
     * check it.
     */
    private ConstraintLayout topLayout;

    public GameActionViewImpl(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        this.topLayout = (ConstraintLayout) findView(R.id.cl_actions_top);
    }

    @Override // com.cydezo.module.live_room.controller.action.base.ActionBaseController
    public void onAttachedChanged(boolean attached) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the redirect's argument
        // array.
        if (PatchProxy.proxy(new Object[]{new Byte(attached ? (byte) 1 : 0)}, this, patchRedirect, false, 8844, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedChanged(attached);
        // The visibility switch is skipped while bannerView is null, but the margin step below
        // still runs.
        if (this.bannerView != null) {
            // When attached, the top bar shows and the banner hides; when detached, both are
            // visible.
            if (attached) {
                show();
                this.bannerView.setVisibility(View.GONE);
            } else {
                this.topLayout.setVisibility(View.VISIBLE);
                this.bannerView.setVisibility(View.VISIBLE);
            }
        }
        // Looked up on every call rather than kept in a field.
        ConstraintLayout adsLayout = (ConstraintLayout) findView(R.id.cl_actions_ads);
        if (this.topLayout != null) {
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) this.topLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams adsParams = (ViewGroup.MarginLayoutParams) adsLayout.getLayoutParams();
            if (!attached) {
                params2.rightMargin = 0;
                adsParams.rightMargin = 0;
            } else {
                // Both right margins equal the status bar height; for example, a 72 px bar gives
                // each layout a 72 px right margin.
                params2.rightMargin = StatusBarUtil.getStatusBarHeight(getContext(), true);
                adsParams.rightMargin = StatusBarUtil.getStatusBarHeight(getContext(), true);
            }
            // The params are set back because changing the margin fields alone does not request a
            // new layout.
            this.topLayout.setLayoutParams(params2);
            adsLayout.setLayoutParams(adsParams);
        }
    }

    @Override
    public boolean isFirstChargeEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8845, new Class[0], Boolean.TYPE);
        // true in portrait orientation
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : Configuration.ORIENTATION_PORTRAIT == getContext().getResources().getConfiguration().orientation;
    }

    @Override // com.cydezo.module.live_room.controller.action.game.GameActionContract.GameActionView
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ConstraintLayout constraintLayout = this.topLayout;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.cydezo.module.live_room.controller.action.game.GameActionContract.GameActionView
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ConstraintLayout constraintLayout = this.topLayout;
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus calls this on the main thread for each DayNightModeChanged while this controller is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DayNightModeChanged event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 8848, new Class[]{DayNightModeChanged.class}, Void.TYPE).isSupported) {
            return;
        }
        // Modes 0 and 1 both reset the banner to its first page and reapply its skin; any other
        // mode leaves it unchanged.
        switch (event.mode) {
            case 0:
                this.bannerView.onPageSelected(0);
                this.bannerView.applySkin();
                return;
            case 1:
                this.bannerView.onPageSelected(0);
                this.bannerView.applySkin();
                return;
            default:
                return;
        }
    }
}
