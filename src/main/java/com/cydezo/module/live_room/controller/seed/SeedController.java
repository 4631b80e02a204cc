/*
 * Runs the seed-claim entry of a live room. showPopup inflates the seed stub and picks a route by
 * activity type: game rooms load seed info at once, while other rooms wait for room info through
 * SeedRoomInfoObserver. showSeedInfo either shows the claim button or starts a one-second
 * countdown whose finish marks the seed claimable. A click goes through onSeedClick to login or to
 * receiveSeed and the presenter, and showSeedFetch either chains the next countdown or ends the
 * day through showAlreadyClaimed. showPopup must run first, because it sets activity2, seedButton
 * and the views the other methods use.
 */
package com.cydezo.module.live_room.controller.seed;

import android.arch.lifecycle.ViewModelProviders;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.RoomContext;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;
import com.cydezo.module.live_room.controller.activity.game.GameLiveContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.BottomMenuContract;
import com.cydezo.module.live_room.controller.bottommenu.game_or_recreation.GameMenuContract;
import com.cydezo.module.live_room.controller.more_function.MoreFunctionContract;
import com.cydezo.module.live_room.controller.more_function.MorePanelContract;
import com.cydezo.module.live_room.model.SeedFetchModel;
import com.cydezo.module.live_room.model.SeedInfoModel;
import com.cydezo.module_live_room.R;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.util.AnalyticsSwitch;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;
import tv.fennevel.arch.annotation.Presenter;

import com.alibaba.android.arouter.launcher.ARouter;
import la.ixlevel.live.callback.UserInfoCache;

/**
 * 直播间种子领取入口
 */
@Presenter(SeedPresenter.class)
public class SeedController extends BaseController<SeedContract.SeedPresenterApi> implements SeedContract.SeedView {
    private ViewStub seedStubView;
    /**
     * Null until showPopup inflates the stub, which is why isSeedShowing and onAttachedChanged
     * check it.
     */
    private ConstraintLayout seedLayout;
    private ImageView seedIcon;
    private TextView timerText;//种子可领取前的倒计时
    /**
     * count is seconds left before the seed can be claimed; the timer's onFinish sets it to 0,
     * which is what lets receiveSeed fetch.
     */
    private SeedInfoModel seedInfo;
    /**
     * At most one is kept; showSeedInfo cancels the old one before replacing it, and onDestroy
     * cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Not inflated here but borrowed by resolveSeedButton from another view service, so it stays
     * null if that service is absent.
     */
    private TextView seedButton;//种子可领取提示
    private boolean visible;//主页是不是可见
    private ControllerActivity activity2;//当前上下文引用
    private RoomViewModel roomViewModel;

    private boolean receiveFinished;//今天的种子已领取完毕



    /**
     * Takes the room view model from a RoomContext activity, otherwise from ViewModelProviders,
     * which requires the context to be a FragmentActivity.
     */
    public SeedController(ControllerActivity activity) {
        super(activity);
        if (activity instanceof RoomContext) {
            roomViewModel = ((RoomContext) activity).getRoomViewModel();
        } else {
            roomViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(RoomViewModel.class);
        }
    }

    @Override
    public void showPopup(final ControllerActivity activity, final View activityView) {
        // Must be set before resolveSeedButton, which branches on this activity's type.
        activity2 = activity;
        resolveSeedButton();
        //初始化
        if (activity instanceof GameLiveActivity) {
            seedStubView = (ViewStub) findView(R.id.vs_seed);
            View inflate = seedStubView.inflate();
            seedLayout = inflate.findViewById(R.id.cl_seed);
            seedIcon = inflate.findViewById(R.id.iv_seed);
            View textView = inflate.findViewById(R.id.tv_seed);
            textView.setVisibility(View.GONE);
            timerText = inflate.findViewById(R.id.tv_seed_timer);
            //修改种子可领取按钮的约束
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) seedButton.getLayoutParams();
            layoutParams.bottomToTop = R.id.cl_seed;
            layoutParams.leftToLeft = R.id.cl_seed;
            layoutParams.rightToRight = R.id.cl_seed;
            seedButton.setLayoutParams(layoutParams);
            //初始隐藏
            seedLayout.setVisibility(View.GONE);
            presenter.loadSeedInfo();
        } else {
            seedStubView = activityView.findViewById(R.id.vs_seed);
            View inflate = seedStubView.inflate();
            seedLayout = inflate.findViewById(R.id.cl_seed);
            seedIcon = inflate.findViewById(R.id.iv_seed);
            timerText = inflate.findViewById(R.id.tv_seed_timer);
            // Loading is deferred to onRoomInfoChanged, with the observer tied to the controller's
            // lifecycle.
            roomViewModel.getRoomInfoLiveData().observe(getActivityController(), new SeedRoomInfoObserver(this));
        }

        //点击领取种子
        seedLayout.setOnClickListener(new SeedClickListener(this));
    }
    /**
     * Runs on each room-info change: category id 29 hides the entry and skips loading, and any
     * other category shows it and reloads seed info.
     */
    final void onRoomInfoChanged(NewRoomInfoModel roomInfoModel) {
        boolean isGameRoom = roomInfoModel.categoryId == 29;
        seedLayout.setVisibility(isGameRoom ? View.GONE : View.VISIBLE);
        if (!isGameRoom) presenter.loadSeedInfo();
    }


    //领取种子
    final void onSeedClick(View v) {
        LogEventModel logEvent = new LogEventModel();
        logEvent.category = "page";
        logEvent.eventId = "click";
        logEvent.v1 = getContext().getString(R.string.page_click_gain);
        logEvent.v3 = "seed";
        AnalyticsClient.getInstance().trackEvent(logEvent);
        // The layout is disabled and SeedEnableTask re-enables it 1000 ms later, so repeat taps
        // within a second are dropped.
        seedLayout.setEnabled(false);
        ThreadUtils.postDelayed2(new SeedEnableTask(this), 1000);
        // A logged-out user is sent to the login route, and in a recreation room the more panel is
        // also hidden if found.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            //隐藏更多功能面板
            MorePanelContract.MorePanelView morePanelView = findService(MorePanelContract.MorePanelView.class);
            if (morePanelView != null && activity2 instanceof RecreationLiveActivity) {
                morePanelView.hide();
            }
        } else {
            receiveSeed();
        }
    }
    final void enableSeedButton() { seedLayout.setEnabled(true); }
    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }
    @Override
    public void onAttachedChanged(boolean isAttached) {
        // Only game rooms tie visibility to attachment; the layout is not reshown once
        // receiveFinished is set, and the button shows only while the seed is claimable.
        super.onAttachedChanged(isAttached);
        visible = isAttached;
        if (activity2 instanceof GameLiveActivity) {
            if (seedLayout != null && !receiveFinished) seedLayout.setVisibility(isAttached ? View.VISIBLE : View.GONE);
            if (seedInfo != null && seedInfo.count <= 0) seedButton.setVisibility(isAttached ? View.VISIBLE : View.GONE);
        }
    }

    // 用户手动领取种子
    private void receiveSeed() {
        // Only a count of exactly 0 reaches the presenter; null info, a positive count and a
        // negative count all get the toast.
        if (seedInfo == null || seedInfo.count != 0) {
            ToastUtils.show("种子还不能领取");
            return;
        }
        presenter.loadSeedFetch();
    }

    @Override
    public void showSeedInfo(SeedInfoModel seedInfoModel) {
        // A null model resets the icon and timer text and hides the button, but leaves the stored
        // seedInfo as it was.
        if (seedButton == null) return;
        if (seedInfoModel == null) {
            seedButton.setVisibility(View.GONE);
            seedIcon.setImageResource(R.drawable.module_live_room_img_seed);
            timerText.setText("");
            return;
        }
        this.seedInfo = seedInfoModel;
        // Cancelling first keeps two timers from writing timerText at once.
        if (countDownTimer != null) countDownTimer.cancel();
        // An invalid model is still stored, with its timer cancelled, but no view changes.
        if (this.seedInfo.isAvalid()) {
            receiveFinished = false;
            // A count at or below 0 means claimable; game rooms show the button only while visible
            // is true.
            if (this.seedInfo.count <= 0) {
                //可领取
                if (activity2 instanceof GameLiveActivity) {
                    seedButton.setVisibility(this.visible ? View.VISIBLE : View.GONE);
                } else {
                    seedButton.setVisibility(View.VISIBLE);
                }
                seedIcon.setImageResource(R.drawable.module_live_room_img_seed);
            } else {
                seedButton.setVisibility(View.GONE);
                seedIcon.setImageResource(R.drawable.module_live_room_img_seed_timer);
                // count is in seconds: 90 gives a 90000 ms timer ticking each 1000 ms, and each
                // tick shows the remaining whole seconds.
                countDownTimer = new CountDownTimer(seedInfo.count * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        timerText.setText(formatTime((int) (millisUntilFinished / 1000)));
                    }

                    @Override
                    public void onFinish() {
                        // Zeroing count lets receiveSeed accept the next click. Outside game
                        // rooms, if the more panel exists but is closed, AnalyticsSwitch decides
                        // between the bottom game menu and a red dot.
                        if (seedInfo != null) seedInfo.count = 0;
                        timerText.setText("");
                        seedIcon.setImageResource(R.drawable.module_live_room_img_seed);
                        if (activity2 instanceof GameLiveActivity) {
                            seedButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                        } else {
                            seedButton.setVisibility(View.VISIBLE);
                            MorePanelContract.MorePanelView moreFunctionView = findService(MorePanelContract.MorePanelView.class);
                            if (moreFunctionView != null && !moreFunctionView.isShowing()) {
                                if (AnalyticsSwitch.isEnabled()) {
                                    BottomMenuContract.View2 bottomMenuView = findService(BottomMenuContract.View2.class);
                                    if (bottomMenuView != null) bottomMenuView.showGameMenu();
                                } else {
                                    GameMenuContract.GameMenuView gameMenuView = findService(GameMenuContract.GameMenuView.class);
                                    if (gameMenuView != null) {
                                        gameMenuView.showRedDot();
                                    }
                                }
                            }
                        }
                    }
                }.start();
            }
        }
    }
    /**
     * Example: 125 seconds gives 2 minutes and 5 seconds, shown as "02:05".
     */
    private String formatTime(int time) {
        int mins = time % 3600 / 60;
        int secs = time % 3600 % 60;
        return padTwoDigits(mins) + ":" + padTwoDigits(secs);
    }
    private String padTwoDigits(int i) {
        return i < 10 ? "0" + i : i + "";
    }
    /**
     * Takes the button text view from the game-live service or the more-function service,
     * depending on activity2.
     */
    private void resolveSeedButton() {
        if (activity2 instanceof GameLiveActivity) {
            GameLiveContract.GameLiveContractView view = findService(GameLiveContract.GameLiveContractView.class);
            if (view != null) seedButton = view.getSeedAvailableText();
        } else {
            MoreFunctionContract.MoreFunctionView view = findService(MoreFunctionContract.MoreFunctionView.class);
            if (view != null) seedButton = view.getSeedAvailableText();
        }
    }

    @Override
    public void showSeedFetch(SeedFetchModel seedFetchModel) {
        // Stage 7 ends the day through showAlreadyClaimed; any other stage builds a model from
        // nextCount and nextStage and reruns showSeedInfo to start the next countdown.
        if (seedFetchModel.nextStage == 7) {
            ToastUtils.show("已领取" + seedFetchModel.money + "种子，" + "今天的种子已领取完毕");
            showAlreadyClaimed();
        } else {
            ToastUtils.show("种子领取成功,获得" + seedFetchModel.money + "种子");
            SeedInfoModel model = new SeedInfoModel();
            model.count = seedFetchModel.nextCount;
            model.stage = seedFetchModel.nextStage;
            showSeedInfo(model);
        }

    }
    @Override
    public void showAlreadyClaimed() {
        // Game rooms make the layout INVISIBLE, so it keeps its space; other rooms swap in the
        // finished icon.
        if (activity2 instanceof GameLiveActivity)
            seedLayout.setVisibility(View.INVISIBLE);
        else
            seedIcon.setImageResource(R.drawable.module_live_room_seed_receive_finish);
        seedButton.setVisibility(View.GONE);
        // Blocks onAttachedChanged from showing the layout again.
        receiveFinished = true;
    }
    @Override
    public boolean isSeedShowing() {
        // False before showPopup has inflated the layout.
        return seedLayout != null && seedLayout.getVisibility() == View.VISIBLE;
    }
    @Override
    public void onDestroy() {
        // Cancels before teardown so onTick and onFinish cannot touch views afterwards.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
    public void onRefresh() {

    }

}
