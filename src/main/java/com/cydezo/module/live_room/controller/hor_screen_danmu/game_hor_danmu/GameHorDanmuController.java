/*
 * Renders landscape game danmu in two layers inside a lazily inflated ViewStub.
 * GameGeneralDanmuView takes normal, special, host and super-man messages; GameDanmuView takes
 * noble ones and any message getDanmuType cannot classify. The presenter feeds showDanmu; the
 * first message for each layer is posted one second later through a delayed task, and later ones
 * go straight in. onAttachedChanged ties socket registration and container visibility to
 * attachment, EventBus events adjust text alpha and scale, and a listener on the bound around menu
 * hides or shows both layers.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu.game_hor_danmu;

import android.app.Activity;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.controller.danmu.widget.SendBarrageCallback;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuView;
import com.cydezo.module.live_room.event.DanmuScaleEvent;
import com.cydezo.module.live_room.event.FloatEvent;
import com.cydezo.module.live_room.widget.danmu_view.GameDanmuView;
import com.cydezo.module.live_room.widget.danmu_view.GameGeneralDanmuView;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

/**
 * 横屏游戏弹幕显示Controller
 */
@Presenter(GameHorDanmuPresenter.class)
public class GameHorDanmuController extends BaseController<GameHorDanmuContract.ContractPresenter> implements GameHorDanmuContract.ContractView {
    /*弹幕类型*/
    public static final int TYPE_NORMAL = 10;
    public static final int TYPE_SUPER_MAN = 11;
    public static final int TYPE_HOST = 12;
    public static final int TYPE_SPECIAL = 13;
    /**
     * TYPE_NOBLE is the only classified type that showDanmu routes to GameDanmuView rather than
     * the general layer.
     */
    public static final int TYPE_NOBLE = 14;


    /*弹幕容器*/
    private RelativeLayout recreationLayout;

    /**
     * Set to null after inflation so ensureInflated never inflates it a second time, which a
     * ViewStub does not allow.
     */
    private ViewStub danmuStub;
    private GameDanmuView danmuView;
    private GameGeneralDanmuView generalDanmuView;

    /*首条弹幕是否需要延迟显示*/
    private boolean pendingFirstDanmu = true;
    /**
     * One-shot flags, one per layer: each is cleared by the first message routed to that layer and
     * never reset, so only that message is delayed.
     */
    private boolean pendingGeneralDanmu = true;

    /**
     * inflateViews attaches DanmuVisibilityListener to this menu only if it is already bound at
     * that point.
     */
    private GameAroundMenuView.GameAroundMenuViewBase aroundMenu;
    /**
     * Last attachment state seen by onAttachedChanged, replayed by inflateViews so a container
     * inflated late gets the right visibility and socket state.
     */
    private boolean contentVisible = false;

    public GameHorDanmuController(ControllerActivity activityController) {
        super(activityController);
    }

    @Override
    public ControllerActivity getHostActivity() {
        return getActivityController();
    }

    @Override
    public void init2() {
        super.init2();
    }

    @Override
    public void init() {
        // Only looks the stub up; inflation waits for the first showDanmu, setLayoutMargins or an
        // explicit inflateViews call.
        danmuStub = findView(R.id.vs_game_hor_danmu);
        // Paired with the unregister in onDestroy; the alpha and scale handlers receive events
        // from here on.
        EventBus.getDefault().register(this);
    }

    @Override
    public void inflateViews() {
        // Already inflated, or the stub was never found: nothing to do, so repeat calls are
        // harmless.
        if (danmuStub == null) {
            return;
        }
        danmuStub.inflate();
        recreationLayout = findView(R.id.rl_recreation_hor);
        danmuView = findView(R.id.dm_game_hor);
        generalDanmuView = findView(R.id.dm_game_hor_general);

        // The listener is attached only here, so an around menu bound after inflation never hides
        // or shows the layers.
        if (aroundMenu != null) {
            aroundMenu.addInputChangeListener(new DanmuVisibilityListener());
        }
        // 读取设置，并对弹幕样式进行初始化
        DanmuSettingModel settingModel = PreferenceHelper.getInstance().getObject(DanmuSettingModel.class);
        // Stored settings override the views' defaults; -1 in either field leaves that property
        // untouched.
        if (settingModel != null) {
            if(settingModel.sizeProgress != -1) {
                danmuView.setDanmuTextScale(settingModel.sizeProgress);
                generalDanmuView.setDanmuTextScale(settingModel.sizeProgress);
            }
            if(settingModel.alphaProgress != -1) {
                danmuView.setDanmuTextAlpha(settingModel.alphaProgress);
                generalDanmuView.setDanmuTextAlpha(settingModel.alphaProgress);
            }
        }
        // Re-applies the last attachment state now that recreationLayout exists; this also calls
        // registerSocket or unregisterSocket again.
        onAttachedChanged(contentVisible);
        danmuStub = null;
    }

    @Override
    public void showDanmu(final NewDanmuSocketModel model) {
        // Messages can arrive before anything inflated the stub, so inflate on demand.
        ensureInflated();
        int type = getDanmuType(model);
        // Example: a host message gets TYPE_HOST and goes to the general layer; a noble user's
        // type-0 message gets TYPE_NOBLE and, like an unclassifiable -1, falls through to
        // GameDanmuView.
        if (type == TYPE_NORMAL || type == TYPE_SPECIAL || type == TYPE_HOST || type == TYPE_SUPER_MAN) {
            if (pendingGeneralDanmu) {
                pendingGeneralDanmu = false;
                // Only the first general message waits 1000 ms; messages arriving within that
                // second are added directly and so appear before it.
                generalDanmuView.postDelayed(new DelayedGeneralDanmuTask(this, model, type), 1000);
            } else {
                generalDanmuView.addDanmu(model, type);
            }
        } else {
            if (pendingFirstDanmu) {
                pendingFirstDanmu = false;
                danmuView.postDelayed(new DelayedNormalDanmuTask(this, model), 1000);
            } else {
                danmuView.handleNewDanmu(model);
            }
        }
    }

    void showGeneralDanmu(final NewDanmuSocketModel model, int type) {
        // Returns once onDestroy has nulled the views, since a posted task can still run after
        // destruction.
        if (danmuView == null) {
            return;
        }
        generalDanmuView.addDanmu(model, type);
    }

    void showNormalDanmu(final NewDanmuSocketModel model) {
        // Same guard against a destroyed controller as showGeneralDanmu.
        if (danmuView != null) {
            danmuView.handleNewDanmu(model);
        }
    }

    @Override
    public void forwardDanmu(NewDanmuSocketModel model) {
        // The presenter shows this danmu only if it belongs to the current user.
        presenter.dispatchDanmu(model);
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        super.onAttachedChanged(attached);
        contentVisible = attached;
        if (attached) {
            // The presenter receives socket messages only while attached; detaching unregisters
            // the handler and hides the container.
            presenter.registerSocket();
            if (recreationLayout != null) {
                recreationLayout.setVisibility(View.VISIBLE);
            }
        } else {
            presenter.unregisterSocket();
            if (recreationLayout != null) {
                recreationLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the socket handler whatever the attachment state, then drops the EventBus
        // subscription taken in init.
        presenter.unregisterSocket();
        EventBus.getDefault().unregister(this);
        // Each view is cleared and released, then its field is nulled so delayed tasks and event
        // handlers skip it.
        if (danmuView != null) {
            danmuView.clear();
            danmuView.release();
            danmuView = null;
        }
        if (generalDanmuView != null) {
            generalDanmuView.clear();
            generalDanmuView.release();
            generalDanmuView = null;
        }
    }

    /**
     * MAIN thread mode keeps view updates on the UI thread; each view is checked because events
     * can arrive before inflation or after destruction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDanmuAlpha(FloatEvent event) {
        if (danmuView != null) {
            danmuView.setDanmuTextAlpha(event.value);
        }
        if (generalDanmuView != null) {
            generalDanmuView.setDanmuTextAlpha(event.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDanmuScale(DanmuScaleEvent event) {
        // Same null guards as the alpha handler, applying the new scale to both layers.
        if (danmuView != null) {
            danmuView.setDanmuTextScale(event.value);
        }
        if (generalDanmuView != null) {
            generalDanmuView.setDanmuTextScale(event.value);
        }
    }

    private void ensureInflated() {
        // Inflates only while the stub is still held; inflateViews nulls it afterwards.
        if (danmuStub != null) {
            inflateViews();
        }
    }

    @Override
    public void showDanmuViews() {
        // GameDanmuView is checked first; when it is null the general layer is left untouched as
        // well.
        if (danmuView == null) {
            return;
        }
        danmuView.show();
        if (generalDanmuView == null) {
            return;
        }
        generalDanmuView.show();
    }

    @Override
    public void hideDanmuViews() {
        // Clears on-screen danmaku before hiding each layer, with the same early return as
        // showDanmuViews.
        if (danmuView == null) {
            return;
        }
        danmuView.clearDanmakusOnScreen();
        danmuView.hide();

        if (generalDanmuView == null) {
            return;
        }
        generalDanmuView.clearDanmakusOnScreen();
        generalDanmuView.hide();
    }

    /**
     * 绑定周边的菜单控制器，以判断弹幕在什么时候显示/隐藏
     */
    @Override
    public void bindAroundMenu(Class<?> clazz) {
        Object o = findService(clazz);
        // Anything other than a GameAroundMenuViewBase, including a null lookup, leaves aroundMenu
        // unchanged.
        if (o instanceof GameAroundMenuView.GameAroundMenuViewBase) {
            aroundMenu = (GameAroundMenuView.GameAroundMenuViewBase) o;
        }
    }

    @Override
    public void setMenuOffset(int offset) {
        // 0 clears both margins, 1 sets a bottom margin and any other value a top margin, each of
        // computeMenuOffset pixels.
        if (offset == 0) {
            setLayoutMargins(0, 0);
        } else if (offset == 1) {
            setLayoutMargins(0, computeMenuOffset());
        } else {
            setLayoutMargins(computeMenuOffset(), 0);
        }
    }

    public void setLayoutMargins(int top, int bottom) {
        // Inflates first because recreationLayout exists only after inflation; its layout params
        // must be CoordinatorLayout params for the cast to succeed.
        ensureInflated();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) recreationLayout.getLayoutParams();
        layoutParams.setMargins(0, top, 0, bottom);
        recreationLayout.setLayoutParams(layoutParams);
    }

    public int computeMenuOffset() {
        final Activity activity = (Activity) getContext();
        // Landscape uses the second element of getScreenSize, otherwise the first.
        if (ScreenUtils.isLandscape()) {
            // Integer division runs before doubling: a size of 1081 gives 1081 / 4 = 270, times 2
            // = 540, half the size rounded down to an even number.
            return ScreenUtils.getScreenSize(activity)[1] / 4 * 2;
        }
        return ScreenUtils.getScreenSize(activity)[0] / 4 * 2;
    }

    public int getDanmuType(NewDanmuSocketModel model) {
        // -1 marks an unclassifiable message and is returned for a null model or a missing
        // roomChatDown.
        int type = -1;
        if (model == null) {
            return type;
        }
        if (model.roomChatDown == null) {
            return type;
        }
        // Checks run in priority order, so a host who also qualifies otherwise stays TYPE_HOST; a
        // type-0 message without asNobleman, or any type other than 0 or 1, becomes TYPE_NORMAL.
        if (model.host()) {
            type = TYPE_HOST;
        } else if (model.superHostMan()) {
            type = TYPE_SUPER_MAN;
        } else if (model.roomChatDown.type == 1) {
            type = TYPE_SPECIAL;
        } else if (model.roomChatDown.type == 0 && model.roomChatDown.asNobleman) {
            type = TYPE_NOBLE;
        } else {
            type = TYPE_NORMAL;
        }
        return type;
    }

    /**
     * Registered in inflateViews after both views are found; onHide hides both layers, onClear
     * shows them again, and onShow and onSend change nothing.
     */
    class DanmuVisibilityListener implements SendBarrageCallback {
        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
            danmuView.hide();
            generalDanmuView.hide();
        }

        @Override
        public void onClear() {
            danmuView.show();
            generalDanmuView.show();
        }

        @Override
        public void onSend() {
        }
    }
}
