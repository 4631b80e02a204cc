/*
 * Drives a claw-machine room's bottom bar: coin and diamond balances, the price of one play, and a
 * start button whose String tag decides what a tap does. updateStartButton sets that tag from two
 * inputs, the camera readiness passed through setCameraStatus and the game or machine state that
 * WwGameManager reports to gameStatusListener; the Replenishment stage then overwrites it. A tap
 * reads the tag and either asks the presenter to start a game or explains why it can't.
 * Registrations made in initView and onAttachedToWindow are undone in onDetachedFromWindow.
 */
package com.lanvenix.live.livebottom;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import common.util.log.Logger;

import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwCatchResultBean;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.widget.CameraStatusListener;
import com.lanvenix.AppResources;
import com.lanvenix.ClawCoinExchanger;
import com.lanvenix.ClawUserSession;
import com.lanvenix.base.event.EventBusManager;
import com.lanvenix.communication.manager.CommunicationManager;
import com.lanvenix.communication.observer.CommunicationObserver;
import com.lanvenix.databinding.ClawIncludeLiveBottomBinding;
import com.lanvenix.models.logger.ClawLogEventModel;
import com.lanvenix.models.user.ClawUserRichManager;
import com.lanvenix.models.user.UserRich;
import com.cydezo.lib.util.NetworkUtils;
import com.lanvenix.util.event.ListDragEvent;
import com.lanvenix.wawamanager.T1FragmentClaw;
import com.cydezo.core.ActivityHandler;

import la.ixlevel.live.utils.ToastUtils;

public class LiveBottomView extends FrameLayout implements CommunicationObserver, LiveBottomContract.LiveBottomCallback {

    ClawIncludeLiveBottomBinding binding;
    private SwitchCallback switchCallback;
    LiveBottomPresenter presenter;
    /**
     * Camera readiness as an int understood by CameraStatusListener's isAllReady, frontReady and
     * rightReady; it stays 0 until setCameraStatus is called.
     */
    private int cameraStatus = 0;

    private GameStatusListener gameStatusListener = new GameStatusListener() {
        @Override
        public void onStatusChange(final GameStatus status) {
            // post queues the work on this view's UI thread, so views are touched there whatever
            // thread reports the status.
            post(new Runnable() {
                @Override
                public void run() {
                    // 更新上机-下机状态
                    switch (status) {
                        case Playing: // 游戏中
                            onGameStarted();
                            break;
                        case Idle: // 空闲
                        // Idle and Over both restore the start area and then fall into default's
                        // break. Any other status besides Playing only changes the top background
                        // below.
                        case Over: // 游戏结束
                            onGameEnded();
                        default:
                            break;
                    }
                    // 更新头部背景
                    updateTopBackground(status);
                }
            });
        }

        @Override
        public void onErr(int i, String logMsg) {
            // There is no retry: the SDK's message is shown as a toast and a start-failure event
            // is logged.
            ToastUtils.show(getContext(), logMsg);
            ClawLogEventModel eventModel = new ClawLogEventModel();
            eventModel.a =  "getstatus";
            eventModel.evtvalue = "fail";
            eventModel.evtname = "开始游戏-失败";
            ClawCoinExchanger.getDelegate( ).logEvent(eventModel);

        }

        @Override
        public void onStageChange(GameState status) {
            // Machine stages drive the button. Only Idle can enable it, still subject to camera
            // readiness inside updateStartButton, and Idle also shows the start area again.
            switch (status) {// 设备状态切换
                case Idle:// 娃娃机空闲
                    binding.layoutStart.setVisibility(View.VISIBLE);
                    updateStartButton(true);
                    break;
                case Playing: //游戏中
                case Moving:
                case Claw:
                case Waiting:
                    updateStartButton(false);
                    break;
                case Recycle:  //已下机
                case OffShelf:
                case Error:
                    updateStartButton(false);
                    break;
                case Replenishment://待补货
                    updateStartButton(false);
                    // Overwrites the tag that updateStartButton just wrote ("1", or "-1" when
                    // cameras aren't ready), so a tap reports restocking; the disabled background
                    // stays.
                    binding.btnStart.setTag("2");
            }
        }
    };

    public LiveBottomView(Context context) {
        super(context);
        initView(context);
    }

    public LiveBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LiveBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this frame layout and attaches right away, so binding fields can be used
        // from the next line on.
        binding = ClawIncludeLiveBottomBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setView(this);
        presenter = new LiveBottomPresenter();
        presenter.attachView(this);
        /**
         * 进入娃娃机,存在两个视图: 主机和侧机
         * 当前状态快速进入方法
         */
        binding.btnStart.setOnClickListener(v -> {
            // getActivityHandler throws IllegalArgumentException, rather than returning null, when
            // the context is not an ActivityHandler.
            if (!ClawUserSession.isLoggedIn() && getActivityHandler() != null) {
                ClawCoinExchanger.startLogin(getActivityHandler().getActivity());
                return;
            }
            // The tag protocol: null or empty means no state has been worked out yet, "-1" means
            // the cameras aren't ready, "0" means a game can start, "1" means busy and "2" means
            // restocking. Any other value does nothing.
            String tag = (String) binding.btnStart.getTag();
            if (TextUtils.isEmpty(tag)) {
                ToastUtils.show(getContext(), "摄像头还未准备好,请等待...");
                return;
            }
            if ("-1".equals(tag)) { //摄像头条件未满足
                // Names the side camera only when the front camera is ready and the right one is
                // not; every other combination gets the generic message.
                if (CameraStatusListener.rightReady(cameraStatus) || !CameraStatusListener.frontReady(cameraStatus)) {
                    ToastUtils.show(getContext(), "摄像头还未准备好,请等待...");
                } else {
                    ToastUtils.show(getContext(), "侧面摄像头还未准备好,请等待...");
                }
            } else if ("0".equals(tag)) {  //开始游戏
                onStartClick();
            } else if ("1".equals(tag)) {  //其他用户操作
                ToastUtils.show(getContext(), "其他玩家正在游戏中");
            } else if ("2".equals(tag)) {
                ToastUtils.show(getContext(), "娃娃正在补货中，请稍候…");
            }

        });

        // true registers the listener with the SDK game manager; the matching false call is in
        // onDetachedFromWindow.
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, true);
    }

    /**
     * 设置房间信息
     */
    public void setRoomInfo(WwRoom room) {
        // The room is stored before the balance refresh because the price label reads it back
        // through presenter.getRoom().
        presenter.setRoom(room);
        onUserRichChanged(ClawUserRichManager.getUserRichInfo());

        refreshStartState();
    }

    @Override
    public void onGameState(int game_state) {

    }

    /**
     * 点我的娃娃
     */
    public void onMyWawaClick() {
        if (!ClawUserSession.isLoggedIn() && getActivityHandler() != null) {
            ClawCoinExchanger.startLogin(getActivityHandler().getActivity());
            return;
        }
        ClawLogEventModel eventModel = new ClawLogEventModel();
        eventModel.a =  "click";
        eventModel.c =  "zhuawawa_room_my";
        eventModel.evtvalue = "zhuawawa_room_my";
        eventModel.evtname = "点击娃娃房间内我的娃娃";

        ClawCoinExchanger.getDelegate( ).logEvent(eventModel);

        T1FragmentClaw.show(getActivityHandler().getSupportFragmentManager(), true);

    }

    /**
     * 点充值
     */
    @Override
    public void onRechargeClick() {
        // Recharge opens only when a delegate exists, but the click event is logged either way.
        if (ClawCoinExchanger.getDelegate() != null) {
            ClawCoinExchanger.getDelegate().openRecharge(getContext());

        }

        ClawLogEventModel eventModel = new ClawLogEventModel();
        eventModel.a =  "click";
        eventModel.c =  "zhuawawa_room_dep";
        eventModel.evtvalue = "zhuawawa_room_dep";
        eventModel.evtname = "点击娃娃房间内充值";

        ClawCoinExchanger.getDelegate( ).logEvent(eventModel);

    }

    @Override
    public void onGameResult(WwCatchResultBean wwGameResult) {

    }

    public void onSwitchClick() {
        if (switchCallback != null) {
            switchCallback.onSwitch();
        }

    }

    /**
     * 点分享
     */
    public void onShareClick() {
        if (switchCallback != null) {
            switchCallback.onShare();
        }

        ClawLogEventModel eventModel = new ClawLogEventModel();
        eventModel.a =  "click";
        eventModel.c =  "zhuawawa_room_share";
        eventModel.evtvalue = "zhuawawa_room_share";
        eventModel.evtname = "点击娃娃房间内分享";

        ClawCoinExchanger.getDelegate( ).logEvent(eventModel);

    }

    /**
     * 直接开始游戏
     */
    public void onStartClick() {
        // A user who isn't logged in is sent to the delegate's login; with no delegate, the tap is
        // dropped silently.
        if (!ClawUserSession.isLoggedIn()) {
            if (ClawCoinExchanger.getDelegate() != null) {
                ClawCoinExchanger.getDelegate().login(getContext());
            }
            return;
        }

        // With no connection, nothing is requested and no message is shown.
        if (NetworkUtils.isConnected()) {
            presenter.requestStartGame();
        }
    }


    private void onGameStarted() {
        ClawLogEventModel eventModel = new ClawLogEventModel();
        eventModel.a =  "getstatus";
        eventModel.evtvalue = "success";
        eventModel.evtname = "开始游戏-成功";
        ClawCoinExchanger.getDelegate( ).logEvent(eventModel);
        ToastUtils.show(getContext(), "上机成功");
        // INVISIBLE keeps the start area's space in the layout, so the bar doesn't shift during
        // play.
        binding.layoutStart.setVisibility(View.INVISIBLE);
        ClawCoinExchanger.notifyGameStarted();
        //消息disable highlight
        EventBusManager.getEventBus().post(new ListDragEvent(false));
    }

    private void onGameEnded() {
        Logger.log("onGameEnded", "setVisibility");
        // Posting again delays the visibility change, so the ListDragEvent below is sent before
        // the start area shows again.
        post(new Runnable() {
            @Override
            public void run() {

                binding.layoutStart.setVisibility(View.VISIBLE);
            }
        });
        // 消息恢复原状
        EventBusManager.getEventBus().post(new ListDragEvent(true));

    }

    public void setCameraStatus(int cameraStatus) {
        // The field must be stored before the refresh, because updateStartButton reads it to
        // choose between "-1" and the game-state tags.
        this.cameraStatus = cameraStatus;
        refreshStartState();
    }

    /**
     * 更新开始游戏事件
     */
    private void updateStartButton(boolean accept) {
        // Camera readiness wins over accept. For example, with accept true but not every camera
        // ready, the tag is still "-1", the background is disabled and the price drops to 40%
        // opacity.
        if (!CameraStatusListener.isAllReady(cameraStatus)) {
            binding.btnStart.setTag("-1");
            binding.btnStart.setBackgroundResource(AppResources.IconRes.claw_btn_game_start_disable);
            ViewCompat.setAlpha(binding.tvPrice, 0.4f);
        } else if (accept) {    //开始游戏
            binding.btnStart.setBackgroundResource(AppResources.DrawableRes2.claw_selector_game_start);
            binding.btnStart.setTag("0");
            ViewCompat.setAlpha(binding.tvPrice, 1.0f);
        } else {      //游戏中
            binding.btnStart.setBackgroundResource(AppResources.IconRes.claw_btn_game_start_disable);
            binding.btnStart.setTag("1");
            ViewCompat.setAlpha(binding.tvPrice, 0.4f);
        }
    }

    public void refreshStartState() {
        // Asks the game manager directly instead of waiting for a status callback. A game reported
        // online gives the busy tag; otherwise the button is enabled, and in both cases camera
        // readiness is checked first.
        if (WawaClient.getManager(WwGameManager.class).isGameOnline()) {
            updateStartButton(false);
        } else {
            updateStartButton(true);
        }
    }

    private void updateTopBackground(GameStatus status) {
        // Only Idle and Over show the background image; Playing and every other status make the
        // top area transparent.
        if (status == GameStatus.Idle || status == GameStatus.Over) {//背景图
            binding.layoutTop.setBackgroundResource(AppResources.DrawableRes2.claw_bg_live_bottom_top);
        } else {
            binding.layoutTop.setBackgroundResource(AppResources.ColorRes2.claw_transparent);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CommunicationManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Tear-down order: the presenter first, then the SDK listener, the event bus and the
        // communication registration, and super last.
        presenter.destroy();
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, false);
        EventBusManager.getEventBus().unregister(this);
        CommunicationManager.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public ActivityHandler getActivityHandler() {
        // The context must itself implement ActivityHandler; a wrapping context such as a theme
        // wrapper fails this instanceof check.
        if (getContext() instanceof ActivityHandler) {
            return (ActivityHandler) getContext();
        } else {
            throw new IllegalArgumentException("you must implement IActivityHandler");
        }
    }

    @Override
    public void onUserRichChanged(UserRich userRich) {
        // A null update falls back to the balances held by ClawUserRichManager.
        if (userRich == null) {
            binding.tvCoin.setText(ClawUserRichManager.getWawaCoin() + "");
            binding.tvDiamond.setText(ClawUserRichManager.getDiamond() + "");
        } else {
            binding.tvCoin.setText(userRich.coin + "");
            binding.tvDiamond.setText(userRich.diamond + "");
        }
        // The price shows only once a room with a doll is set. The icon depends on the coin
        // balance from ClawUserRichManager, not on the userRich argument: a balance of 30 with
        // price 20 gives the coin icon and "x20", while a balance of 10 gives the diamond icon
        // with the same "x20".
        if (presenter.getRoom() != null && presenter.getRoom().getWawa() != null) {
            long coin = ClawUserRichManager.getWawaCoin();
            // Because of coin > 0, a zero balance always gets the diamond icon, even when the
            // price is 0.
            if (coin > 0 && coin >= presenter.getRoom().getWawa().getCoin()) {
                binding.tvPrice.setCompoundDrawablesWithIntrinsicBounds(AppResources.IconRes.claw_ic_live_coin, 0, 0, 0);

                binding.tvPrice.setText(String.format("x%d", presenter.getRoom().getWawa().getCoin()));
            } else {
                binding.tvPrice.setCompoundDrawablesWithIntrinsicBounds(AppResources.IconRes.claw_ic_live_diamond, 0, 0, 0);
                binding.tvPrice.setText(String.format("x%d", presenter.getRoom().getWawa().getCoin()));
            }
        }
    }

    /**
     * Only stores the callback. With null, share and switch taps do nothing except log the share
     * event.
     */
    public void setSwitchCallbackEnable(SwitchCallback switchCallback) {
        this.switchCallback = switchCallback;
    }

    /**
     * Implemented by the host to handle the share and switch taps forwarded by onShareClick and
     * onSwitchClick.
     */
    public interface SwitchCallback {
        void onShare();

        void onSwitch();
    }
}
