/*
 * Drives the live room's top information bar: title, viewer count, the back, cast, settings, share
 * and fullscreen buttons, and the auto-hiding bottom bar. ToolbarPresenter pushes text in through
 * the ToolbarView setters, which need initViews to have run first because they use the views it
 * looks up. The controller also observes room info through UiRoomInfoObserver to pick the URL
 * later used for casting. Clicks arrive through the small listener classes, and ShootScreenManager
 * is attached on first visibility and released on destroy.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalnolia.live.tv.model.RoomLines;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.shootscreen.ShootScreenManager;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.anchor.AnchorHeaderContract;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.dialog.LiveSettingDialog;
import com.cydezo.module.live_room.util.ShareDialogUtil;
import com.cydezo.module_live_room.R;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;
import tv.fennevel.ui.behavior.BehaviorHelper;
import tv.fennevel.ui.behavior.TouchVisibilityBehavior;

/**
 * 顶部信息条
 */

@Presenter(ToolbarPresenter.class)
public class ToolbarUiController extends BaseController<ToolbarContract.ToolbarPresenterApi> implements ToolbarContract.ToolbarView, TouchVisibilityBehavior.VisibilityListener {
    private static final String TAG = "ToolbarUIC";

    private TextView titleText;
    private TextView viewerCountText;

    private ImageButton tvButton;
    private ImageButton settingButton;
    private ImageButton shareButton;
    private ImageButton fullscreenButton;

    /**
     * Stays null if the bottom toolbar layout has no TouchVisibilityBehavior; every method that
     * uses it checks for that.
     */
    private TouchVisibilityBehavior bottomBehavior;
    private CoordinatorLayout toolbarLayout;

    /**
     * Set from RoomContext.getRoomId and passed unchanged to LiveSettingDialog; it stays 0 when
     * the activity is not a RoomContext.
     */
    private int screenMode;
    private RoomViewModel roomViewModel;

    /**
     * 当前视频播放链接
     **/
    private String playUrl;

    public ToolbarUiController(ControllerActivity activityController) {
        super(activityController);
        // Only a RoomContext activity supplies the room id and view model. Otherwise both fields
        // keep their defaults and no observer is registered. The observer is tied to the activity
        // lifecycle, so room info changes reach selectPlayUrl until the activity is destroyed.
        if (activityController instanceof RoomContext) {
            RoomContext roomContext = (RoomContext) activityController;
            this.screenMode = roomContext.getRoomId();
            this.roomViewModel = roomContext.getRoomViewModel();
            this.roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new UiRoomInfoObserver(this));
        }
    }

    /**
     * Takes the first stream src of a line marked defaultCdn. If several lines are marked, the
     * last one wins; if none is, playUrl keeps its earlier value, which starts as null. Example:
     * lines [A, B default, C default] leave C's first src.
     */
    final void selectPlayUrl(NewRoomInfoModel mRoomInfoModel) {
        //默认线路
        List<RoomLines> linesList = mRoomInfoModel.lines;

        if (linesList != null) {
            for (int i = 0; i < linesList.size(); ++i) {
                if (linesList.get(i).defaultCdn) {
                    playUrl = linesList.get(i).lines.get(0).src;

                    Logger.log(TAG, "playUrl == " + playUrl);
                }
            }
        }
    }

    @Override
    public void initViews() {
        toolbarLayout = (CoordinatorLayout) findView(R.id.layout_toolbar_portrait);
        titleText = (TextView) findView(R.id.txt_toolbar_title);
        viewerCountText = (TextView) findView(R.id.txt_view_num);

        tvButton = (ImageButton) findView(R.id.btn_toolbar_tv);
        settingButton = (ImageButton) findView(R.id.btn_toolbar_setting);
        shareButton = (ImageButton) findView(R.id.btn_toolbar_share);
        fullscreenButton = (ImageButton) findView(R.id.btn_fullscreen);

        // Listeners are bound only after the buttons above are found, because initListeners reads
        // those fields.
        initListeners();
        bottomBehavior = (TouchVisibilityBehavior) BehaviorHelper.getBehavior(findView(R.id.layout_bottom_toolbar));
        if (bottomBehavior != null) {
            // Auto-hide is enabled, and this controller listens so onVisibilityChanged can keep
            // the anchor header in step with the bottom bar.
            bottomBehavior.setAutoHide(true)
                    .addListener(this);
        }
    }

    @Override
    public void onFirstVisible() {
        ShootScreenManager.getInstance().attach(getActivityController());
    }

    @Override
    public void onAttachedChanged(boolean attached) {
        toolbarLayout.setVisibility(attached ? View.GONE : View.VISIBLE);
        int outPortraitWidth = ScreenUtils.getScreenWidth();

        // 投屏界面尺寸更改
        if (ShootScreenManager.getInstance().isCasting()) {
            // Passes the height of a 16:9 area across the screen width, floored by integer math;
            // for example, width 1080 gives 9720 / 16 = 607.
            ShootScreenManager.getInstance().onOrientationChanged((outPortraitWidth * 9) / 16);
        }
        //刷新投屏面板
        ShootScreenManager.getInstance().refreshPanel();

        // 同步环绕菜单的底栏状态
        if (!attached) {
            // The bar is shown exactly while the menu is shown; with no menu service registered,
            // the bar is left as it is.
            GameAroundMenuContract.GameAroundMenuScreen ggamMenuScreen = findService(GameAroundMenuContract.GameAroundMenuScreen.class);
            if (ggamMenuScreen != null) {
                setBottomBarLocked(ggamMenuScreen.isMenuShown());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, pairing with the attach in onFirstVisible.
        ShootScreenManager.getInstance().release();
    }

    /**
     * Called by the bottom bar behavior. Showing the bar expands the anchor header and hiding it
     * collapses the header, each only when the header's state differs. Nothing happens if no
     * anchor header service exists.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        AnchorHeaderContract.AnchorHeaderView anchorView = findService(AnchorHeaderContract.AnchorHeaderView.class);

        if (visible) {
            if (anchorView != null) {
                if (!anchorView.isExpanded()) {
                    anchorView.setExpanded(true);
                }
            }
        } else if (anchorView != null && anchorView.isExpanded()) {
            anchorView.setCollapsed(true);
        }
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setViewerCount(String viewerCount) {
        viewerCountText.setText(viewerCount);
    }

    @Override
    public void setControlsHidden(boolean hidden) {
        // The title uses INVISIBLE so it keeps its layout space, while the other controls use
        // GONE; the share button is left unchanged in both branches.
        if (hidden) {
            titleText.setVisibility(View.INVISIBLE);
            tvButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
            viewerCountText.setVisibility(View.GONE);
            fullscreenButton.setVisibility(View.GONE);
        } else {
            tvButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            viewerCountText.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return bottomBehavior != null && bottomBehavior.isVisible();
    }

    /**
     * Maps locked straight onto the behavior's visibility: true shows the bottom bar and false
     * hides it. Does nothing without a behavior.
     */
    @Override
    public void setBottomBarLocked(boolean locked) {
        if (bottomBehavior != null) {
            bottomBehavior.setVisible(locked);
        }
    }

    @Override
    public void resetBottomBar() {
        if (bottomBehavior != null) {
            bottomBehavior.show();
        }
    }

    private void initListeners() {
        // btn_nav has no field, so it is looked up here. Each listener holds this controller and
        // calls back into the matching click method.
        findView(R.id.btn_nav).setOnClickListener(new BackClickListener(this));
        tvButton.setOnClickListener(new CastClickListener(this));
        settingButton.setOnClickListener(new SettingClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
    }


    final void onBackClick(View v) {
        AnalyticsClient.getInstance().trackEvent(4678);
        getActivityController().onBackPressed();
    }

    final void onCastClick(View v) {
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.eventId = "click";
        model.v1 = getContext().getResources().getString(R.string.page_click_lebo_touping);
        model.v4 = "2";
        AnalyticsClient.getInstance().trackEvent(model);
        // Casting starts only when a game player service is present. playUrl is whatever
        // selectPlayUrl last chose, or null if nothing was chosen yet.
        GamePlayerContract.GamePlayerView gamePlayer = findService(GamePlayerContract.GamePlayerView.class);
        if (gamePlayer != null) {
            QMVideoView videoView = gamePlayer.getVideoView();
            ShootScreenManager.getInstance().startCasting(playUrl, videoView);
        }
    }

    final void onSettingClick(View v) {
        AnalyticsClient.getInstance().trackEvent(4679);
        // The dialog receives screenMode, which holds the room id, and is shown with TAG.
        LiveSettingDialog liveSetingDialog = new LiveSettingDialog(screenMode, getActivityController());
        liveSetingDialog.showDialog(TAG);
    }

    final void onShareClick(View v) {
        // Reads the view model's room info at click time. This needs the RoomContext path in the
        // constructor, the only place roomViewModel is set.
        new ShareDialogUtil(getActivityController(), roomViewModel.getRoomInfo())
                .show();
    }

    /**
     * Requires the host activity to be a GameLiveActivity, because the cast throws
     * ClassCastException otherwise; the activity's orientation helper performs the toggle.
     */
    final void onFullscreenClick(View v) {
        ((GameLiveActivity) getActivityController()).getOrientationLockHelper().toggleOrientation();
    }


}
