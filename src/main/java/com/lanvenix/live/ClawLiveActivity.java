/*
 * Runs the claw-machine live room screen: it enters the room's game through the WawaClient
 * managers, plays the room video, shows chat danmaku and gift notices, and reacts to game stages,
 * statuses and catch results with controls, sounds and dialogs. initData registers the game and
 * danmaku listeners, enters the room and starts video and music. onDestroy unregisters the same
 * listeners and exits the room, so additions to one side need a match on the other. The
 * canShowResult flag is cleared while the record page is open and gates the viewer result notices.
 * Leaving always ends in exitRoom2, either directly or through a confirm dialog when this user is
 * the current player. Sharing first asks the server for its time, then opens a share sheet.
 */
package com.lanvenix.live;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.log.core.DebugLog;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwCatchResultBean;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.danmaku.BaseMessage;
import com.prinonix.lib.sdk.bean.danmaku.ChatMessage;
import com.prinonix.lib.sdk.bean.danmaku.GameResultMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwGrantMessage;
import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.danmaku.DanmakuCallback;
import com.prinonix.lib.sdk.danmaku.WwDanmakuManager;
import com.prinonix.lib.sdk.game.GameResultCallback;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.MessageCallback;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.prinonix.lib.sdk.widget.CameraStatusListener;
import com.netease.nimlib.sdk.NIMClient;
import com.lanvenix.BgMusic;
import com.lanvenix.ClawCoinExchanger;
import com.lanvenix.ClawPreferences;
import com.lanvenix.ClawUserSession;
import com.lanvenix.R;
import com.lanvenix.base.dialog.ClawNoticeDialog;
import com.lanvenix.base.dialog.CommonBottomDialog;
import com.lanvenix.base.dialog.UserProfileDialog;
import com.lanvenix.base.mvp.BaseBindMvpActivity;
import com.lanvenix.databinding.ClawActivityLiveBinding;
import com.lanvenix.gameend.GameEndActivity;
import com.lanvenix.helper.GameErrorHelper;
import com.lanvenix.helper.RoomJumpHelper;
import com.lanvenix.input.InputPresenter;
import com.lanvenix.input.ChatSendListener;
import com.lanvenix.live.livebottom.LiveBottomView;
import com.lanvenix.live.result.CatchFailDialog;
import com.lanvenix.live.result.ClawResultDialog;
import com.lanvenix.live.result.RoomEventListener;
import com.lanvenix.models.ClawDanmakuModel;
import com.lanvenix.models.logger.ClawLogEventModel;
import com.lanvenix.recordbase.ClawDollFragment;
import com.lanvenix.share.ShareMediaNames;
import com.lanvenix.util.SpanAction;
import com.lanvenix.util.event.ListDragEvent;
import com.lanvenix.util.event.NoticeClickEvent;
import com.lanvenix.util.event.RecordReloadEvent;
import com.lanvenix.util.event.UserClickEvent;
import com.lanvenix.widget.AlertDialogSample;
import com.lanvenix.widget.PageSwitchLayout;
import com.lanvenix.widget.ShareBottomView;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.MusicPlayer;
import com.cydezo.lib.util.StatusBarUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.tellenex.ShareContent;
import com.tellenex.TelleNex;

import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间
 */
public class ClawLiveActivity extends BaseBindMvpActivity<ClawLivePresenter, ClawActivityLiveBinding>
        implements RoomEventListener, RoomCallbacks.RoomStatusCallback {
    private static final String TAG = ClawLiveActivity.class.getSimpleName();

    /**
     * Passes the room to the new screen as a JSON string under the "room_info" extra, so WwRoom
     * must stay serializable by JsonUtils.
     */
    public static void launch(Context context, WwRoom room) {
        Intent intent = new Intent(context, ClawLiveActivity.class);
        intent.putExtra("room_info", JsonUtils.toJson(room));
        context.startActivity(intent);
    }

    private ClawDollFragment dollFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.claw_activity_live;
    }

    @Override
    protected void beforeViewInit() {
        super.beforeViewInit();
        // Keeps the screen on for as long as this window is shown, so the live video is not cut
        // off by the screen timeout.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        return false;
    }

    @Override
    protected void onContentViewBound(View view) {
        super.onContentViewBound(view);

        //隐藏toolbar
        setToolbar((Toolbar) null);
        // The input presenter must be fetched before bindPageListeners, which calls methods on it
        // straight away.
        inputPresenter = binding.chatInputView.getPresenter();

        adjustRoomLayout();
        bindPageListeners();
        registerEventBus(this);
        // Attaches the doll fragment here because it needs the presenter's room, and because the
        // page switch callbacks and game status handlers reach the fragment through dollFragment.
        attachDollFragment();

        // From Lollipop on, content is drawn under the status bar and the bar gets a translucent
        // colour instead of an opaque one, matching shouldFitSystemWindows returning false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(0x20000000);
        }
    }


    private void adjustRoomLayout() {
        // The video container has no height until its first layout, so the operate layout is sized
        // in a global layout callback rather than right away.
        binding.videoContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The callback can fire after the binding is gone, so it does nothing in that
                // case.
                if (binding == null) return;
                // Removes itself first, so the scaling runs once and is not applied again on later
                // layouts.
                binding.videoContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int h = binding.videoContainer.getHeight();
                // Space left for the controls is the screen height minus the video height and the
                // status bar height; for example 1920 - 1080 - 60 gives 780 px.
                int canUseHeight = DisplayUtil.getScreenHeight() - h
                        - StatusBarUtil.getStatusBarHeight((Context) getActivity(), false);
                int currentHeight = getResources().getDimensionPixelSize(R.dimen.claw_game_room_operate_height);

                // 判断是否需要调整房间布局
                if (currentHeight > canUseHeight * 1.1f) {
                    binding.operateLayout.setScaleX(0.9F);
                    binding.operateLayout.setScaleY(0.9F);
                    binding.operateLayout.setTranslationY(0.14f * currentHeight);
                } else if (currentHeight < canUseHeight * 0.9f) {
                    binding.operateLayout.setScaleX(1.1F);
                    binding.operateLayout.setScaleY(1.1F);
                }
            }
        });
    }

    /**
     * Tracks whether the chat input's flow panel is open; it is updated by the show-flow listener
     * and passed on to the input presenter.
     */
    private boolean flowShowing;
    private void bindPageListeners() {
        binding.pageSwitchLayout.setSwitchCallback(new PageSwitchLayout.SwitchListener() {
            @Override
            public void onSwitchChanged(PageSwitchLayout layout, boolean isOpen) {
                // Opening the record page locks the page switch, stops viewer result notices, and
                // asks the record list to reload for this room id; closing it undoes the lock and
                // the suppression.
                if (isOpen) {
                    binding.pageSwitchLayout.disableSwitch();
                    canShowResult = false;
                    EventBus.getDefault().post(new RecordReloadEvent(presenter.getRoom().getId()));
                } else {
                    binding.pageSwitchLayout.enableSwitch();
                    canShowResult = true;
                }
            }
        });

        binding.liveBottomView.setSwitchCallbackEnable(new LiveBottomView.SwitchCallback() {
            @Override
            public void onShare() { syncServerTime(); }

            @Override
            public void onSwitch() {
                // Sending chat needs a signed-in user, so a guest is sent to login and the input
                // is not opened.
                if (!ClawUserSession.isLoggedIn()) {
                    ClawCoinExchanger.toLogin(ClawLiveActivity.this);
                } else {
                    if (inputPresenter != null) {
                        inputPresenter.showInput();
                    }
                }
            }
        });

        binding.chatInputView.setShowFlowListener(flowShow -> {
            // When the flow panel opens, the chat input view is made visible first, so the panel
            // has a visible parent.
            if (flowShow) {
                flowShowing = true;
                binding.chatInputView.setVisibility(View.VISIBLE);
            }
            flowShowing = flowShow;
            inputPresenter.onFlowShowChanged(flowShowing);
        });

        inputPresenter.setVisibilityListener(new InputPresenter.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardShowing) {
                // While the keyboard is up, page switching is locked and the input mask is shown,
                // so swipes and taps outside go to the mask and not to the page.
                if (keyboardShowing) {
                    binding.pageSwitchLayout.disableSwitch();
                }
                else {
                    binding.pageSwitchLayout.enableSwitch();
                }
                binding.inputMask.setVisibility(keyboardShowing ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // 发送弹幕
        binding.chatInputView.setChatSendListener(chatSendListener);
    }

    /**
     * Requests server time and passes it to shareRoom as a whole number. A successful reply that
     * cannot be parsed shows no share sheet. A failed request still shares, using device time in
     * seconds, and shows a toast.
     */
    private void syncServerTime() {
        WawaClient.getManager(WwRoomManager.class).requestServerTime(new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleServerTime((String) data);
            }

            public void handleServerTime(String serverTime) {
                try {
                    // The reply is trimmed before parsing, so a value like " 1700 " becomes 1700;
                    // any exception from a null or non-numeric reply is swallowed.
                    shareRoom(Long.valueOf(serverTime.trim()).longValue());
                } catch (Exception e) {
                    // 服务器时间无法解析时不分享
                }
            }

            @Override
            public void onError(int errCode, Throwable e) {
                super.onError(errCode, e);
                // Divides milliseconds by 1000 so the fallback uses seconds, the same unit as the
                // parsed server value.
                shareRoom(System.currentTimeMillis() / 1000L);
                ToastUtils.showToast("获取分享信息失败");
            }
        });
    }

    private InputPresenter inputPresenter;
    /**
     * Current camera view; it starts at Front and is changed only through switchCamera, which also
     * updates the controls and the video.
     */
    private  CamareDirection cameraDirection = CamareDirection.Front;

    /**
     * Optional hook, set by setCallback and run with true in onDestroy.
     */
    private SpanAction<Boolean> callback;
    private ClawResultDialog clawResultDialog;
    private CatchFailDialog catchFailDialog;
    /**
     * Small viewer notices for other players' results; they are created lazily and reused, and
     * hideDialogTask closes them.
     */
    private ClawNoticeDialog successDialog, failDialog;

    private CameraStatusListener cameraStatusListener = new CameraStatusListener() {
        @Override
        public void onCameraStatusChange(int status) {
            // 取出执行动画，把画面都初始化好了再显示
            if (CameraStatusListener.rightReady(status) || CameraStatusListener.isAllReady(status)) {
                android.support.v4.view.ViewCompat.animate(binding.btnSwitchCamera).translationX(0).setDuration(300).start();
            }

            // Each status change, ready or not, is forwarded to the bottom bar.
            binding.liveBottomView.setCameraStatus(status);
        }
    };

    private DanmakuCallback danmakuCallback = new DanmakuCallback() {
        @Override
        public void onErr(int errCode, String errInfo) {
        }
    };

    /**
     * Sends the trimmed text as danmaku and adds a local copy to the danmaku view at once, then
     * clears the field; the server echo of this user's own message is skipped in
     * danmakuMessageListener, so it is not shown twice.
     */
    private ChatSendListener chatSendListener = (v, editText) -> {
        String content = editText.getText().toString().trim();
        DebugLog.logWithTag(TAG, "editText=" + content);
        WawaClient.getManager(WwDanmakuManager.class).sendDanmakuMsg(content, null, danmakuCallback);

        ClawDanmakuModel danmakuModel = new ClawDanmakuModel();
        danmakuModel.localCovert(content);
        binding.danmakuView.addDanmaku(danmakuModel);

        editText.setText("");
    };

    /**
     * Shows chat messages from other users; the check for the current user's WUid avoids showing a
     * second copy of a message the local send already added.
     */
    private MessageCallback danmakuMessageListener = new MessageCallback() {
        @Override
        public void revMessage(BaseMessage baseMessage) {
            DebugLog.log(" BaseMessage" + baseMessage);
            if (baseMessage instanceof ChatMessage) {
                ChatMessage message = (ChatMessage) baseMessage.getMessage();
                // Messages can arrive after the view is torn down, so a null binding drops them.
                if (binding == null) return;
                if (ClawUserSession.isLoggedIn() && message.getFromUser().getWUid() == ClawUserSession.getCurrentUser()
                        .getWUid()) return;
                ClawDanmakuModel danmakuModel = new ClawDanmakuModel();
                danmakuModel.covert(message);
                binding.danmakuView.addDanmaku(danmakuModel);
            }
        }
    };

    /**
     * Registered globally in initData; only grant messages whose type is 2 become notices in the
     * danmaku view, and all others are ignored.
     */
    private MessageCallback grantMessageListener = new MessageCallback() {
        @Override
        public void revMessage(BaseMessage baseMessage) {
            if (baseMessage instanceof WwGrantMessage) {
                WwGrantMessage wwGrantMessage = (WwGrantMessage) baseMessage;
                if (wwGrantMessage.getType() == 2) {
                    binding.danmakuView.addNotice(wwGrantMessage);
                }
            }
        }
    };

    /**
     * onClawResult shows short notices to viewers about another player's result, and onCatchResult
     * shows the full result dialogs with sounds.
     */
    private GameResultCallback gameResultCallback = new GameResultCallback() {
        @Override
        public void onClawResult(final GameResultMessage clawResult) {

            // Skips the notice when the activity is destroyed or finishing, when the record page
            // is open, when there is no result, or when this user is the player.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) return;
            if (isFinishing()) return;
            if (!canShowResult) return;
            if (clawResult == null) return;
            if (WawaClient.getManager(WwGameManager.class).isPlayer()) return;

            // Status 1 opens the success notice and status 2 the fail notice; other statuses show
            // nothing. Each notice is skipped while it is already showing, and both are closed
            // after 2000 ms by the same hideDialogTask.
            if (clawResult.getStatus() == 1) {
                if (successDialog == null)
                    successDialog = ClawNoticeDialog.createSuccess(ClawLiveActivity.this);
                if (successDialog.isDialogShowing()) return;
                successDialog.showDialog();
                ThreadUtils.postDelayed(hideDialogTask, 2000);
            } else if (clawResult.getStatus() == 2) {
                if (failDialog == null)
                    failDialog = ClawNoticeDialog.createFail(ClawLiveActivity.this);
                if (failDialog.isDialogShowing()) return;
                failDialog.showDialog();
                ThreadUtils.postDelayed(hideDialogTask, 2000);
            }
        }

        @Override
        public void onCatchResult(WwCatchResultBean wwGameResult) {
            DebugLog.log("WwCatchResultBean:" + JsonUtils.toJson(wwGameResult));
            // State 2 plays the catch-success sound and opens ClawResultDialog; every other state
            // plays the fail sound and opens CatchFailDialog. Both dialogs report button choices
            // back to onResultAction.
            if (wwGameResult.getState() == 2) {
                GameSoundHelper.getInstance().playSound(GameSoundHelper.MusicType.CatchSuccess);


                if (clawResultDialog == null) {
                    clawResultDialog = new ClawResultDialog(ClawLiveActivity.this,
                            R.style.ClawResultDialogStyle, ClawLiveActivity.this);
                }

                if (clawResultDialog == null) return;
                // A result arriving while the dialog is still open is dropped and does not replace
                // the result on screen.
                if (clawResultDialog.isDialogShowing()) return;

                clawResultDialog.setResult(wwGameResult);
                clawResultDialog.showDialog();
            } else {
                GameSoundHelper.getInstance().playSound(GameSoundHelper.MusicType.CatchFail);

                if (catchFailDialog == null) {
                    catchFailDialog = new CatchFailDialog(ClawLiveActivity.this,
                            R.style.ClawResultDialogStyle, ClawLiveActivity.this);
                }
                if (catchFailDialog == null) return;
                if (catchFailDialog.isDialogShowing()) return;

                catchFailDialog.setResult(wwGameResult);
                catchFailDialog.showDialog();
            }
        }
    };

    private GameStatusListener gameStatusListener = new GameStatusListener() {
        @Override
        public void onStageChange(GameState state) {
            // Idle hides the controls and Error shows the player or viewer error; the
            // replenishment header is shown only in the Replenishment stage and hidden in every
            // other stage.
            switch (state) {
                case Idle:
                    binding.operateLayout.setVisibility(View.GONE);
                    break;

                case Error:
                    boolean isAnchor = WawaClient.getManager(WwGameManager.class).isPlayer();
                    if (isAnchor)
                        GameErrorHelper.showPlayerError(ClawLiveActivity.this);
                    else
                        GameErrorHelper.showViewerError(ClawLiveActivity.this);
                    break;
            }

            if (state == GameState.Replenishment) {
                setHeaderVisible(true);
            }
            else {
                setHeaderVisible(false);
            }
        }

        @Override
        public void onStatusChange(final GameStatus status) {
            // Runs on the UI thread through ThreadUtils because every branch changes views.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Waiting, Playing and Confirm show the controls, lock page switching and hide
                    // the fragment header; Idle and Over resume music, hide the controls and undo
                    // the lock and the header change.
                    switch (status) {
                        // 非空闲状态，显示操作按钮
                        case Waiting:
                            binding.operateLayout.setVisibility(View.VISIBLE);
                            binding.gameControlView.showWaitResult();
                            binding.pageSwitchLayout.disableSwitch();
                            if (dollFragment != null) {
                                dollFragment.setHeaderVisibility(View.INVISIBLE);
                            }
                            break;

                        case Playing:
                            // Each new round starts from the front camera, whatever view the user
                            // picked before.
                            switchCamera(CamareDirection.Front);
                            binding.operateLayout.setVisibility(View.VISIBLE);
                            binding.gameControlView.start3(30000);
                            binding.pageSwitchLayout.disableSwitch();
                            if (dollFragment != null) {
                                dollFragment.setHeaderVisibility(View.INVISIBLE);
                            }
                            break;

                        case Confirm:
                            binding.operateLayout.setVisibility(View.VISIBLE);
                            binding.gameControlView.dismiss();
                            binding.pageSwitchLayout.disableSwitch();
                            if (dollFragment != null) {
                                dollFragment.setHeaderVisibility(View.INVISIBLE);
                            }
                            break;

                        // 空闲，游戏结束
                        case Idle:
                        case Over:
                            MusicPlayer.resume();

                            binding.operateLayout.setVisibility(View.GONE);
                            binding.gameControlView.dismiss();
                            binding.pageSwitchLayout.enableSwitch();
                            if (dollFragment != null) {
                                dollFragment.setHeaderVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            });
        }


        @Override
        public void onErr(int errCode, String errInfo) {

        }
    };
    /**
     * Cleared while the record page is open, so viewer result notices are not shown over it.
     */
    private boolean canShowResult = true;
    /**
     * Shared by both notices; it closes whichever one is showing and does nothing once the
     * activity is finishing. onDestroy removes any pending run.
     */
    private Runnable hideDialogTask = () -> {
        if (isFinishing()) return;
        if (successDialog != null && successDialog.isDialogShowing()) {
            successDialog.dismissDialog();
        }
        if (failDialog != null && failDialog.isDialogShowing()) {
            failDialog.dismissDialog();
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {

        // 初始化弹幕列表
        binding.chatInputView.setUpWithId(presenter.getRoom().getId());

        // 初始化 TouchController，处理菜单的显示、隐藏
        touchController = new TouchController(binding.menuLayout);
        touchController.setListener(new TouchController.Listener() {
            @Override
            public void onShow() {
                binding.menuOverlay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                binding.menuOverlay.setVisibility(View.GONE);
            }
        });
        // The touch controller receives the page switch layout's touches and shows or hides the
        // menu; the overlay shown with the menu toggles it off when tapped.
        binding.pageSwitchLayout.setOnTouchListener(touchController);
        binding.menuOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the current player in a running game is asked to confirm, because leaving
                // ends the game; viewers and users outside a game leave at once.
                if (WawaClient.getManager(WwGameManager.class).isGameOnline()) {
                    boolean isAnchor = WawaClient.getManager(WwGameManager.class).isPlayer();
                    if (isAnchor)
                        showLeaveConfirm();
                    else
                        exitRoom2();
                } else {
                    exitRoom2();
                }

                //上报关闭
                ClawLogEventModel eventModel = new ClawLogEventModel();
                eventModel.a = "click";
                eventModel.c = "zhuawawa_room_top";
                eventModel.evtvalue = "close";
                eventModel.evtname = "关闭";
                eventModel.rid = presenter.getRoom().getId() + "";
                ClawCoinExchanger.getService().report(eventModel);

            }
        });

        binding.btnSwitchCamera.setOnClickListener(v -> {
            // Toggles between Front and Right; any direction other than Front goes back to Front.
            CamareDirection testDirection = cameraDirection == CamareDirection.Front ? CamareDirection.Right : CamareDirection.Front;
            switchCamera(testDirection);

            ClawLogEventModel eventModel = new ClawLogEventModel();
            eventModel.a = "click";
            eventModel.c = "zhuawawa_room_camara";
            eventModel.evtvalue = "zhuawawa_room_camara";
            eventModel.evtname = "点击娃娃房间内摄像头";
            ClawCoinExchanger.getService().report(eventModel);

        });

        // 注册游戏接口
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, true);
        WawaClient.getManager(WwGameManager.class).regist(gameResultCallback, true);
        // 注册游戏状态监听
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, true);
        WawaClient.getManager(WwGameManager.class).enterRoom(presenter.getRoom());

        // 监听礼物消息
        WawaClient.getManager(WwDanmakuManager.class).registGlobal(grantMessageListener, true);
        WawaClient.getManager(WwDanmakuManager.class).regist(danmakuMessageListener, true);

        // The sound helper is set up here and released in onDestroy; it is used by switchCamera
        // and the catch result sounds.
        GameSoundHelper.getInstance().init(this);
        playBgMusic();

        // 保存崩溃前的 房间号
        ClawPreferences.getInstance().put("crash_room_id", presenter.getRoom().getId());

        // The doll picture serves as the video buffer view only when the room has doll data;
        // otherwise the video starts without it.
        if (presenter.getRoom() != null && presenter.getRoom().getWawa() != null) {
            binding.dollImage.setImageURI(Uri.parse(presenter.getRoom().getWawa().getPicUrl()));
            binding.videoView.setLoadBufferView(binding.dollImage);
        }

        // The camera status listener is handed to the video so it can reveal the switch button and
        // update the bottom bar.
        binding.videoView.start(presenter.getRoom(), cameraStatusListener);
        // The marquee starts unselected; onRoomUpdated selects it when the room state becomes 2.
        binding.marqueeView.setSelected(false);

        binding.liveBottomView.setRoomInfo(presenter.getRoom());

        ClawLogEventModel eventModel = new ClawLogEventModel();
        eventModel.a = "view";
        eventModel.url = "Android::clawapp.example/zhuawawa";

        ClawCoinExchanger.getService().report(eventModel);
    }

    @Override
    public void onRoomUpdated(WwRoom room) {
        // Only room state 2 changes the marquee; other states leave it as it is.
        if (room.getState() == 2) {
            binding.marqueeView.setSelected(true);
        }
    }

    /**
     * Plays the switch sound, then stores the direction and moves the controls and the video view
     * to it, so all three stay in step.
     */
    private void switchCamera(CamareDirection testDirection) {
        GameSoundHelper.getInstance().playSound(GameSoundHelper.MusicType.SwitchCamare);
        cameraDirection = testDirection;
        binding.operateLayout.setDirection(testDirection);
        binding.videoView.switchCamare(testDirection);
    }

    private void playBgMusic() {
        // Background music starts only when the user setting is on; the track is picked by
        // BgMusic.randomMusic.
        if (ClawPreferences.getInstance().isBgMusicOn()) {
            MusicPlayer.play(getAssets(), BgMusic.randomMusic());
        }
    }

    private void attachDollFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Looks for an existing fragment by tag first, so a recreated activity reuses the restored
        // fragment and does not add a second one.
        dollFragment = (ClawDollFragment) fm.findFragmentByTag("dollFragment");

        if (dollFragment == null) {
            dollFragment = ClawDollFragment.newInstance(presenter.getRoom().getWawa().getId(), presenter.getRoom().getId());
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_container_layout, dollFragment, "dollFragment");
            ft.commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding != null) {
            binding.videoView.onResume();
        }
        MusicPlayer.resume();
        // While the screen is in front, the volume keys adjust the music stream; onPause gives the
        // keys back to the default stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding != null) {
            binding.videoView.onPause();
        }
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            binding.videoView.onDestroy();
        }

        // Removes any pending notice close, so it cannot run after the activity is gone.
        if (hideDialogTask != null) {
            ThreadUtils.removeCallbacks(hideDialogTask);
        }

        // Unregisters the game and danmaku listeners added in initData before exitRoom, so room
        // teardown does not call back into views being destroyed.
        WawaClient.getManager(WwGameManager.class).regist(gameResultCallback, false);
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, false);
        // 注销礼物，弹幕消息监听
        WawaClient.getManager(WwDanmakuManager.class).registGlobal(grantMessageListener, false);
        WawaClient.getManager(WwDanmakuManager.class).regist(danmakuMessageListener, false);

        // 注销游戏状态监听
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, false);
        WawaClient.getManager(WwGameManager.class).exitRoom();

        MusicPlayer.stop();
        GameSoundHelper.getInstance().release();
        // 释放分享模块
        TelleNex.INSTANCE.release(this);

        // The callback set through setCallback is run with true during teardown.
        if (callback != null) {
            callback.perform(true);
        }

        super.onDestroy();

        // After super.onDestroy, the NIMClient notifications are switched back on, the EventBus
        // subscription ends, and the music player is released.
        NIMClient.toggleNotification(true);
        EventBus.getDefault().unregister(this);
        MusicPlayer.release();

        //上报离开
        ClawLogEventModel eventModel = new ClawLogEventModel();
        eventModel.a = "leave";
        ClawCoinExchanger.getService().report(eventModel);
    }

    // 直播间菜单功能
    TouchController touchController;

    public void toggleMenu() {
        if (touchController != null)
            touchController.toggle();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the chat input; then a player in a running game is asked to confirm;
        // otherwise the room is left at once.
        if (binding.chatInputView.getVisibility() == View.VISIBLE) {
            if (inputPresenter != null) {
                inputPresenter.hideInput();
            }
        } else if (WawaClient.getManager(WwGameManager.class).isGameOnline()
                && WawaClient.getManager(WwGameManager.class).isPlayer()) {
            showLeaveConfirm();
        } else {
            exitRoom2();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consume;
        // On ACTION_DOWN the keyboard and flow panel are hidden when isOutsideTouch returns false,
        // and the event goes through the normal activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!binding.chatInputView.isOutsideTouch(binding.chatInputView, ev)) {
                binding.chatInputView.hideKeyboard();
                binding.chatInputView.hideFlow();
            }
            consume = super.dispatchTouchEvent(ev);
        }
        else {
            // Other actions go to the window first and fall back to onTouchEvent only if no view
            // consumed them.
            consume = getWindow().superDispatchTouchEvent(ev) || super.onTouchEvent(ev);
        }

        return consume;
    }

    /**
     * The positive button leaves through exitRoom2; the negative one just closes the dialog and
     * stays in the room.
     */
    private void showLeaveConfirm() {
        new AlertDialogSample(this)
                .setMessage("退出房间后，游戏将自动结束")
                .setPositiveButton("退出", (di, which) -> {
                    di.dismiss();
                    exitRoom2();
                })
                .setNegativeButton("取消", (di, which) -> {
                    di.dismiss();
                })
                .show();
    }

    /**
     * Stops the video, leaves the room through the presenter, stops music and finishes; onDestroy
     * still runs its own teardown after this, which includes a second videoView.onDestroy call.
     */
    public void exitRoom2() {
        if (binding != null) {
            binding.videoView.onDestroy();
        }
        presenter.leaveRoom();
        MusicPlayer.stop();
        finish();
    }

    /**
     * Stores the single hook run in onDestroy; a later call replaces the earlier one.
     */
    public void setCallback(SpanAction<Boolean> callback) {
        this.callback = callback;
    }

    private void setHeaderVisible(boolean visible) {
        binding.replenishHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListDragEvent event) {
        // Only enable events unlock page switching; a disable event is ignored here.
        if (event.enable) {
            binding.pageSwitchLayout.enableSwitch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserClickEvent event) {
        if (event.user != null) {
            new UserProfileDialog(this, event.user).showDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NoticeClickEvent event) {
        // Jumps to the notice's room only when it is not the current room and this user is not the
        // player. The handler runs on the posting thread, not forced onto the main thread.
        if (event != null
                && presenter.getRoom().getId() != event.roomId
                && !WawaClient.getManager(WwGameManager.class).isPlayer()) {
            RoomJumpHelper.jumpToRoom(this, event.roomId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserProfileDialog.DismissEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserProfileDialog.AtEvent event) {
        binding.chatInputView.setAt(event.user);
        // The input opens 600 ms after the @ user is set on the chat input.
        binding.chatInputView.postDelayed(() -> {
            inputPresenter.showInput();
        }, 600);
    }

    /**
     * Opens a bottom share sheet; picking a channel reports the click with the channel name and
     * builds share content from the room and the given server time, or an empty ShareContent when
     * no service is available.
     */
    private void shareRoom(final long current_server_time) {
        CommonBottomDialog mCommonBottomDialog = new CommonBottomDialog(this, R.style.ClawBottomViewWhiteWithDim);
        ShareBottomView contentView = new ShareBottomView(this);
        contentView.setDescribe(getString(R.string.claw_share_describe));
        mCommonBottomDialog.setCustomView(contentView);
        mCommonBottomDialog.show();
        contentView.setData(media -> {

            //上报分享及渠道
            String cName = ShareMediaNames.getName(media);
            ClawLogEventModel eventModel = new ClawLogEventModel();
            eventModel.a = "click";
            eventModel.c = "zhuawawa_room_to";
            eventModel.evtvalue = "zhuawawa_room_to";
            eventModel.evtname = "分享" + cName;
            eventModel.listindex = 1 + "";
            ClawCoinExchanger.getService().report(eventModel);


            return ClawCoinExchanger.getService() != null
                    ? ClawCoinExchanger.getService().buildShareContent(cName, presenter.getRoom(), current_server_time)
                    : new ShareContent();
        }, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(final SHARE_MEDIA share_media) {
                // Share outcomes are shown as toasts on the UI thread; an error shows the
                // throwable's own message.
                ThreadUtils.runOnUiThread(() -> ToastUtils.showToast(ClawLiveActivity.this, "分享成功"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ThreadUtils.runOnUiThread(() -> ToastUtils.showToast(ClawLiveActivity.this, throwable.getMessage()));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ThreadUtils.runOnUiThread(() -> ToastUtils.showToast(ClawLiveActivity.this, "分享取消"));

            }
        });
        mCommonBottomDialog.setOnDismissListener(dialogInterface -> {
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to TelleNex so the share SDK gets the replies from other apps.
        TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResultAction(int type, WwCatchResultBean wwGameResult) {
        // Type 1 asks to start a new round. Type 2 opens GameEndActivity with the doll, state and
        // success value, then falls through into the default branch and also ends the game. Any
        // other type just ends the game.
        switch (type) {
            case 1:
                WawaClient.getManager(WwGameManager.class).requestStartGame();
                break;

            case 2:
                GameEndActivity.start(this, wwGameResult.getWawa(), wwGameResult.getState(), wwGameResult.getWawaSuccess());
            default:
                WawaClient.getManager(WwGameManager.class).requestEndGame();
                break;
        }
    }
}
