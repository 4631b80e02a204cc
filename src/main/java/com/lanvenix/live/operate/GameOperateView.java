/*
 * Turns touches on a direction pad and a claw button into game operations sent through the SDK
 * operate manager, and logs each non-None operation as a click event. A game status listener shows
 * the panel with controls enabled while playing, shows it with controls disabled while confirming
 * or waiting, and hides it when idle or over. Visibility drives registration: becoming visible
 * registers the listener and re-enables the controls, while hiding or detaching unregisters it.
 * Status callbacks are posted to the view's queue, so every UI change they make runs on the main
 * thread.
 */
package com.lanvenix.live.operate;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.sdk.constants.GameOperate;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.operate.WwOperateManager;
import com.cydezo.lib.util.log.Logger;
import com.lanvenix.AppResources;
import com.lanvenix.ClawCoinExchanger;
import com.lanvenix.manager.GameControlManager;
import com.lanvenix.live.GameSoundHelper;
import com.lanvenix.models.logger.ClawLogEventModel;
import com.lanvenix.widget.DPadView;

/**
 * 游戏操作类
 */
public class GameOperateView extends FrameLayout {

    private DPadView dPad;
    private ImageButton playButton;

    public GameOperateView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GameOperateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameOperateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameOperateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the operate layout directly into this FrameLayout, then looks up the pad and the
     * claw button. setControlsEnabled and setDirection depend on both fields being set here, which
     * is why every constructor calls this.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.claw_layout_operate_view, this, true);
        dPad = (DPadView) findViewById(AppResources.IdRes.live_input_bottom_dpad);
        // A tap sends a single operation with isContinued false. A held press is bracketed by
        // pressDown when the touch starts and pressEnd when it ends.
        dPad.setCallback(new DPadView.DPadCallback() {
            @Override
            public void onClick(View view, GameOperate direction) {
                Logger.log("onClick:" + direction);
                sendOperate(direction,false);
            }

            @Override
            public void onTouchStart(View view, GameOperate direction) {
                Logger.log("onTouchStart:" + direction);
                WawaClient.getManager(WwOperateManager.class).pressDown(direction);
                // The operate sound plays when a press starts; the tap path in onClick plays no
                // sound of its own.
                playOperateSound(GameSoundHelper.MusicType.Operate);
            }

            @Override
            public void onTouchEnd(View view, GameOperate direction) {
                Logger.log("onTouchEnd:" + direction);
                WawaClient.getManager(WwOperateManager.class).pressEnd(direction);
            }
        });
        playButton = (ImageButton) findViewById(AppResources.IdRes.game_play_claw);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is fixed: the control manager is told about the claw first, then the
                // sound plays, then the Claw operation is sent and logged.
                GameControlManager.getInstance().onClawClicked();
                playOperateSound(GameSoundHelper.MusicType.Operate);
                sendOperate(GameOperate.Claw,false);
            }
        });
    }

    private void playOperateSound(GameSoundHelper.MusicType type) {
        GameSoundHelper.getInstance().playSound(type);
    }

    /**
     * Registration follows only real changes. Passing the current visibility leaves the listener
     * alone, so repeated VISIBLE calls from the status listener do not register it again. Becoming
     * VISIBLE also re-enables both controls before the superclass applies the change.
     */
    @UiThread
    @Override
    public void setVisibility(int visibility) {
        Logger.log("setVisibility:" + visibility);
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                setControlsEnabled(true);
                WawaClient.getManager(WwGameManager.class).regist(statusListener, true);
            } else {
                WawaClient.getManager(WwGameManager.class).regist(statusListener, false);
            }
        }

        super.setVisibility(visibility);
    }

    private void setControlsEnabled(boolean enabled) {
        dPad.setEnabled(enabled);
        playButton.setEnabled(enabled);
    }

    public void setDirection(CamareDirection direction) {
        dPad.setDirection(direction);
    }


    /**
     * Maps each game status to the panel's visibility and control state; any status not listed
     * leaves the view unchanged. On Idle or Over, setVisibility(GONE) passes false to regist for
     * this listener, so the view stays hidden until some caller makes it VISIBLE again.
     */
    private GameStatusListener statusListener = new GameStatusListener() {
        @Override
        public void onStatusChange(final GameStatus newStatus) {
            post(new Runnable() {
                @Override
                public void run() {
                    switch (newStatus) {
                        case Playing:
                            setVisibility(VISIBLE);
                            // setVisibility(VISIBLE) enables the controls only when the view was
                            // hidden. This call covers a view that is already visible but
                            // disabled, for example Waiting followed by Playing.
                            setControlsEnabled(true);
                            break;
                        case Confirm:
                        case Waiting:
                            setVisibility(VISIBLE);
                            // The pad and claw button stay on screen but are disabled while
                            // confirming or waiting.
                            setControlsEnabled(false);
                            break;
                        case Idle:
                        case Over:
                            setVisibility(GONE);
                            // Controls are re-enabled while hidden, so the next show starts from
                            // an enabled state.
                            setControlsEnabled(true);
                            break;
                    }
                }
            });

        }

        @Override
        public void onStageChange(GameState state) {

        }

        @Override
        public void onErr(int code, String reason) {

        }
    };


    @Override
    protected void onDetachedFromWindow() {
        // Drops the status listener on leaving the window, so the game manager stops calling into
        // a detached view.
        WawaClient.getManager(WwGameManager.class).regist(statusListener, false);
        super.onDetachedFromWindow();
    }

    /**
     * Sends the operation to the SDK first, then builds a log event; None is sent but never
     * logged. Each of the five listed operations gets its own event code, value and name. Any
     * other non-None operation is logged with only the action field set.
     */
    private void sendOperate(GameOperate operate, boolean isContinued) {
        WawaClient.getManager(WwOperateManager.class).click(operate, isContinued);
        //上传操作事件
        if (operate != GameOperate.None) {
            ClawLogEventModel eventModel = new ClawLogEventModel();
            eventModel.a = "click";
            if (operate == GameOperate.Up) {
                eventModel.c = "zhuawawa_room_directionU";
                eventModel.evtvalue = "zhuawawa_room_directionU";
                eventModel.evtname = "点击娃娃房间内调整方向键上";
            } else if (operate == GameOperate.Down) {
                eventModel.c = "zhuawawa_room_directionD";
                eventModel.evtvalue = "zhuawawa_room_directionD";
                eventModel.evtname = "点击娃娃房间内调整方向键下";
            } else if (operate == GameOperate.Left) {
                eventModel.c = "zhuawawa_room_directionL";
                eventModel.evtvalue = "zhuawawa_room_directionL";
                eventModel.evtname = "点击娃娃房间内调整方向键左";
            } else if (operate == GameOperate.Right) {
                eventModel.c = "zhuawawa_room_directionR";
                eventModel.evtvalue = "zhuawawa_room_directionR";
                eventModel.evtname = "点击娃娃房间内调整方向键右";
            } else if (operate == GameOperate.Claw) {
                eventModel.c = "zhuawawa_room_grab";
                eventModel.evtvalue = "zhuawawa_room_grab";
                eventModel.evtname = "点击娃娃房间内下抓按钮";
            }
            ClawCoinExchanger.getInstance().logEvent(eventModel);
        }
    }
}
