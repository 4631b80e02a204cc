/*
 * Builds the playback settings panel: it inflates a layout of two seek bars and seven switches,
 * seeds each control from SettingManager and the float window helpers, and routes user changes
 * back to them. Each switch toggle handled in toggleToOn or toggleToOff also writes "1" or "0"
 * into the shared PlaySettingBean and restarts a one-second timer. A burst of changes therefore
 * produces one analytics event 3396 whose evtname is the bean as JSON. Sleep countdown state
 * travels through broadcasts handled in onReceive and the static SettingManager.pendingTag and
 * pendingIndex. release sends a final event and cancels any pending timer.
 */
package com.cydezo.module.setting.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.PlaySettingBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.floatwindow.FloatWindowCallback;
import com.cydezo.biz.floatwindow.FloatWindowHelper;
import com.cydezo.biz.floatwindow.FloatWindowManager;
import com.cydezo.biz.floatwindow.FloatWindowPermissionUtils;
import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.biz.widget.timer.CountDownText;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.widget.SwitchView;
import com.cydezo.lib.widget.seekbar.SeekBarChangeAdapter;
import com.cydezo.module.setting.R;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * The view listens to its own seven switches, and toggleToOn and toggleToOff tell them apart by
 * view id.
 */
public class PlaySettingView extends ReceiveBroadFrameLayout implements SwitchView.OnStateChangedListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created once per view in onReachBottom2; it reads and writes the persisted settings and
     * holds the danmuSetting that initDefaultProgress fills.
     */
    private SettingManager settingManager;

    private SeekBar volumeSeekBar;
    private SeekBar brightnessSeekBar;
    private SwitchView hardSwitch;
    private SwitchView giftSwitch;
    private SwitchView gestureSwitch;
    private SwitchView backgroundSwitch;
    private SwitchView sleepSwitch;
    private SwitchView liveBarSwitch;
    private SwitchView floatWindowSwitch;
    private CountDownText countDownText;
    /**
     * Created lazily by restartCountDownTimer and set back to null by release; reusing one
     * instance is what lets a restart cancel the previous pending report.
     */
    private CountDownTimer countDownTimer;
    /**
     * Taken from settingManager.getPlaySetting(); toggles and dialog callbacks change its string
     * fields ("1" on, "0" off), and the analytics callbacks serialize the whole object.
     */
    private PlaySettingBean settingBean;

    public PlaySettingView(Context context) {
        super(context);
        onReachBottom2();
    }

    public PlaySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onReachBottom2();
    }

    public PlaySettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onReachBottom2();
    }

    /**
     * Public initializer called by all three constructors. It reads settings before inflating so
     * the controls can be seeded, registers broadcasts, applies stored states to the switches and
     * only then adds the inflated root as a child. The context must be an Activity, because
     * brightness is read through a cast.
     */
    public void onReachBottom2() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        settingManager = new SettingManager(getContext());
        settingBean = settingManager.getPlaySetting();
        // Inflated without a parent; it only becomes part of this view once addView runs after
        // every control is wired.
        View rootView = View.inflate(getContext(), R.layout.module_setting_view_mysetting_playsetting, null);
        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.yinliang_seekbar);
        // Progress is set before the listener is attached, so seeding the stored volume does not
        // call setVolume.
        volumeSeekBar.setProgress(settingManager.getVolume());
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, progress, fromUser ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 13612, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // fromUser is passed on as received; it is false when the change came from a
                // setProgress call in code.
                settingManager.setVolume(seekBar, progress, fromUser);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        brightnessSeekBar = (SeekBar) rootView.findViewById(R.id.liangdu_seekbar);
        // The max must be raised before setProgress: with the default max of 100, a stored
        // brightness of 180 would be clamped to 100.
        brightnessSeekBar.setMax(255);
        // Throws ClassCastException if the view was created with a context that is not an
        // Activity.
        brightnessSeekBar.setProgress(settingManager.getBrightness((Activity) getContext()));
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (PatchProxy.proxy(new Object[]{seekBar, progress, fromUser ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 13613, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                settingManager.onBrightnessChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        hardSwitch = (SwitchView) rootView.findViewById(R.id.switch_jiema);
        // All seven switches share this view as listener, so a new switch needs a branch in both
        // toggleToOn and toggleToOff.
        hardSwitch.setOnStateChangedListener(this);
        giftSwitch = (SwitchView) rootView.findViewById(R.id.gift_state);
        giftSwitch.setOnStateChangedListener(this);
        gestureSwitch = (SwitchView) rootView.findViewById(R.id.gusture_switch);
        gestureSwitch.setOnStateChangedListener(this);
        backgroundSwitch = (SwitchView) rootView.findViewById(R.id.houtai_switch);
        backgroundSwitch.setOnStateChangedListener(this);
        sleepSwitch = (SwitchView) rootView.findViewById(R.id.sleep_switch);
        sleepSwitch.setOnStateChangedListener(this);
        liveBarSwitch = (SwitchView) rootView.findViewById(R.id.switch_livebar);
        liveBarSwitch.setOnStateChangedListener(this);
        floatWindowSwitch = (SwitchView) rootView.findViewById(R.id.switch_floatwindow);
        floatWindowSwitch.setOnStateChangedListener(this);
        countDownText = (CountDownText) rootView.findViewById(R.id.countText);
        registerBroadcasts();
        settingManager.toggleHardware(hardSwitch);
        settingManager.toggleGiftCard(giftSwitch);
        settingManager.toggleGesture(gestureSwitch);
        settingManager.toggleBackOpen(backgroundSwitch);
        // With showDialog false only the switch and the stored flag are set: no permission dialog
        // and no float window teardown happen on startup.
        setLiveBarState(FloatWindowHelper.isLiveBar(), false);
        // Unlike the live bar call, this also writes floatWindow into the bean and restarts the
        // timer, so building the view schedules one analytics report about a second later unless
        // release cancels it.
        setFloatWindowState(FloatWindowHelper.isFloatWindow(), false);
        // pendingTag is set by BROAD_START_COUNTDOWN and cleared by BROAD_FINISH_COUNTDOWN, so a
        // non-empty tag means a sleep countdown is running and the switch is shown on.
        if (TextUtils.isEmpty(SettingManager.pendingTag)) {
            settingManager.toggleSleep(sleepSwitch, false);
        } else {
            settingManager.toggleSleep(sleepSwitch, true);
        }
        addView(rootView);
        // Runs after the panel is attached, and it is not routed through the patch proxy.
        initDefaultProgress();
    }

    /**
     * 设置弹幕的默认样式
     */
    public void initDefaultProgress() {
        // -1 marks an unset value: alpha then becomes 1 and size 0.5, while any other stored value
        // is kept as it is.
        if (settingManager.danmuSetting.alphaProgress == -1) {
            settingManager.danmuSetting.alphaProgress = 1;
        }
        if (settingManager.danmuSetting.sizeProgress == -1) {
            settingManager.danmuSetting.sizeProgress = 0.5f;
        }
    }

    /**
     * Called when a switch turns on. Each branch applies the change through settingManager or the
     * float window helpers, records "1" in the matching bean field and restarts the report timer;
     * an id outside the seven switches does nothing.
     */
    @Override
    public void toggleToOn(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13602, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.switch_jiema) {
            settingManager.switchHardwareOn(hardSwitch, false);
            settingBean.hard = "1";
            restartCountDownTimer();
        } else if (id == R.id.gift_state) {
            settingManager.setGiftCardClosed(giftSwitch);
            settingBean.gift = "1";
            restartCountDownTimer();
        } else if (id == R.id.gusture_switch) {
            settingManager.setGestureOpen(gestureSwitch);
            settingBean.gesture = "1";
            restartCountDownTimer();
        } else if (id == R.id.houtai_switch) {
            settingManager.setBackOpen(backgroundSwitch);
            settingBean.backp = "1";
            restartCountDownTimer();
        } else if (id == R.id.sleep_switch) {
            settingManager.switchSleepOn(sleepSwitch, false);
            // Besides the manager call, the sleep state is persisted under is_sleep in the config
            // preferences.
            PreferenceHelper.getInstance("config").putBoolean("is_sleep", true);
            settingBean.sleep = "1";
            restartCountDownTimer();
        } else if (id == R.id.switch_livebar) {
            // showDialog true may bring up the permission dialog, and its callbacks can later
            // overwrite this "1".
            setLiveBarState(true, true);
            settingBean.liveBar = "1";
            restartCountDownTimer();
        } else if (id == R.id.switch_floatwindow) {
            setFloatWindowState(true, true);
            settingBean.floatWindow = "1";
            restartCountDownTimer();
        }
    }

    /**
     * Mirror of toggleToOn: each branch records "0" in the matching bean field and restarts the
     * timer.
     */
    @Override
    public void toggleToOff(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 13603, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.switch_jiema) {
            settingManager.switchHardwareOff(hardSwitch, false);
            settingBean.hard = "0";
            restartCountDownTimer();
        } else if (id == R.id.gift_state) {
            settingManager.setGiftCardOpen(giftSwitch);
            settingBean.gift = "0";
            restartCountDownTimer();
        } else if (id == R.id.gusture_switch) {
            settingManager.setGestureClosed(gestureSwitch);
            settingBean.gesture = "0";
            restartCountDownTimer();
        } else if (id == R.id.houtai_switch) {
            settingManager.setBackClosed(backgroundSwitch);
            settingBean.backp = "0";
            restartCountDownTimer();
            // Turning the background option off also broadcasts BROAD_LIVE_STOP, after the setting
            // and bean are updated.
            BroadcastHelper.sendIntent(new Intent("BROAD_LIVE_STOP"));
        } else if (id == R.id.sleep_switch) {
            settingManager.switchSleepOff(sleepSwitch);
            PreferenceHelper.getInstance("config").putBoolean("is_sleep", false);
            settingBean.sleep = "0";
            restartCountDownTimer();
        } else if (id == R.id.switch_livebar) {
            setLiveBarState(false, true);
            settingBean.liveBar = "0";
            restartCountDownTimer();
        } else if (id == R.id.switch_floatwindow) {
            setFloatWindowState(false, true);
            settingBean.floatWindow = "0";
            restartCountDownTimer();
        }
    }


    /**
     * Each of these five actions has a matching branch in onReceive; registerReceiver is called
     * only after all of them are passed to dispatchAction.
     */
    public void registerBroadcasts() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dispatchAction("BROAD_SETTINT_SLEEP_OPEN");
        dispatchAction("BROAD_SETTINT_SLEEP_CLOSE");
        dispatchAction("BROAD_SETTINT_SLEEP_TIME");
        dispatchAction("BROAD_START_COUNTDOWN");
        dispatchAction("BROAD_FINISH_COUNTDOWN");
        registerReceiver();
    }

    /**
     * Debounces analytics: the one-second timer is cancelled and started again on every call, so
     * only the last change in a burst reports. For example, toggles at 0 ms, 400 ms and 900 ms
     * give one event at about 1900 ms that carries the bean as it stands then.
     */
    private void restartCountDownTimer() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer == null) {
            // Both the duration and the tick interval are 1000 ms; onTick is empty, so only
            // onFinish has an effect.
            countDownTimer = new CountDownTimer(1000, 1000) {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13610, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // This is the same event id that release sends through
                    // PlaySettingEventAdapter; the bean is serialized inside process, not when the
                    // timer was started.
                    AnalyticsClient.getInstance().trackEvent(3396, new AnalyticsClient.EventCallback() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public LogEventModel process(LogEventModel logEventModel) {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{logEventModel}, this, patchRedirect, false, 13611, new Class[]{LogEventModel.class}, LogEventModel.class);
                            if (patchProxyResult.isSupported) {
                                return (LogEventModel) patchProxyResult.result;
                            }
                            logEventModel.evtname = JsonUtils.toJson(settingBean);
                            return logEventModel;
                        }
                    });
                }
            };
        }
        // Cancelling a timer that is not running has no effect, so the first call simply starts
        // it.
        countDownTimer.cancel();
        countDownTimer.start();

    }

    /**
     * Handles the five registered actions after the base class does. The checks are independent
     * ifs, and any action matches at most one of them.
     */
    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, patchRedirect, false, 13605, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceive(action, intent);
        if (action.equals("BROAD_SETTINT_SLEEP_CLOSE")) {
            countDownText.cancelCountDown();
            countDownText.setText("");
        }
        // Opening sleep does not update the text here: it rebroadcasts the current pendingIndex as
        // BROAD_SETTINT_SLEEP_TIME, which is one of the actions this view listens for.
        if (action.equals("BROAD_SETTINT_SLEEP_OPEN")) {
            Intent intent2 = new Intent("BROAD_SETTINT_SLEEP_TIME");
            intent2.putExtra("intent_sleep_type", SettingManager.pendingIndex);
            BroadcastHelper.sendIntent(intent2);
        }
        if (action.equals("BROAD_SETTINT_SLEEP_TIME")) {
            // Stored in the static SettingManager.pendingIndex, which is shared across instances;
            // a missing extra gives 0.
            SettingManager.pendingIndex = intent.getIntExtra("intent_sleep_type", 0);
            countDownText.setCountDownText(SettingManager.pendingIndex);
        }
        if (action.equals("BROAD_START_COUNTDOWN")) {
            // The tag also decides, in onReachBottom2, whether a newly built panel shows the sleep
            // switch on.
            SettingManager.pendingTag = intent.getStringExtra("intent_start_count_time");
            countDownText.setText(SettingManager.pendingTag);
        }
        if (action.equals("BROAD_FINISH_COUNTDOWN")) {
            // Clearing the tag and switching sleep off keeps a later panel from showing a finished
            // countdown as active.
            SettingManager.pendingTag = null;
            settingManager.switchSleepOff(sleepSwitch);
        }
    }

    /**
     * state sets the switch and the stored live bar flag together. With showDialog true, turning
     * off calls destroy on the float window manager, and turning on without overlay permission
     * shows the permission dialog; if permission is already granted nothing more happens. The bean
     * and timer are not touched outside the dialog callbacks.
     */
    public void setLiveBarState(boolean state, boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{state ? (byte) 1 : (byte) 0, showDialog ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 13606, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        liveBarSwitch.setOpened(state);
        FloatWindowHelper.setLiveBar(state);
        if (showDialog) {
            if (!state) {
                FloatWindowManager.getInstance().destroy();
            } else if (!FloatWindowPermissionUtils.hasPermission(getContext())) {
                FloatWindowHelper.showPermissionDialog(getContext(), new FloatWindowCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13614, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Granting permission turns both the live bar and the float window on in
                        // storage, on both switches and in the bean, then schedules a report.
                        FloatWindowHelper.setNeedShowFloatWindow(false);
                        FloatWindowHelper.setLiveBar(true);
                        FloatWindowHelper.setFloatWindow(true);
                        FloatWindowHelper.setFloatWindowPermission(true);
                        liveBarSwitch.setOpened(true);
                        floatWindowSwitch.setOpened(true);
                        settingBean.liveBar = "1";
                        settingBean.floatWindow = "1";
                        restartCountDownTimer();
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13615, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Declining clears the stored live bar flag, its bean field and the
                        // permission flags, then turns both switches off before scheduling a
                        // report.
                        FloatWindowHelper.setLiveBar(false);
                        settingBean.liveBar = "0";
                        FloatWindowHelper.setOpenPermissionDialog(false);
                        FloatWindowHelper.setFloatWindowPermission(false);
                        liveBarSwitch.setOpened(false);
                        floatWindowSwitch.setOpened(false);
                        restartCountDownTimer();
                    }
                });
            }
        }
    }

    /**
     * Unlike setLiveBarState, this always records floatWindow in the bean and restarts the timer,
     * even with showDialog false. The dialog appears only when turning on without overlay
     * permission, and turning off does no teardown here.
     */
    public void setFloatWindowState(boolean state, boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{state ? (byte) 1 : (byte) 0, showDialog ? (byte) 1 : (byte) 0}, this, patchRedirect, false, 13607, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        floatWindowSwitch.setOpened(state);
        FloatWindowHelper.setFloatWindow(state);
        settingBean.floatWindow = state ? "1" : "0";
        restartCountDownTimer();
        if (showDialog && state) {
            if (!FloatWindowPermissionUtils.hasPermission(getContext())) {
                FloatWindowHelper.showPermissionDialog(getContext(), new FloatWindowCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13616, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Same outcome as the live bar dialog: both features are turned on
                        // everywhere, and a report is scheduled.
                        FloatWindowHelper.setNeedShowFloatWindow(false);
                        FloatWindowHelper.setLiveBar(true);
                        FloatWindowHelper.setFloatWindow(true);
                        FloatWindowHelper.setFloatWindowPermission(true);
                        liveBarSwitch.setOpened(true);
                        floatWindowSwitch.setOpened(true);
                        settingBean.liveBar = "1";
                        settingBean.floatWindow = "1";
                        restartCountDownTimer();
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13617, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Declining here also clears the stored live bar and float window flags
                        // before turning both switches off, so the next visit shows them off too.
                        FloatWindowHelper.setLiveBar(false);
                        FloatWindowHelper.setFloatWindow(false);
                        settingBean.floatWindow = "0";
                        FloatWindowHelper.setOpenPermissionDialog(false);
                        FloatWindowHelper.setFloatWindowPermission(false);
                        liveBarSwitch.setOpened(false);
                        floatWindowSwitch.setOpened(false);
                    }
                });
            }
        }
    }

    /**
     * Sends event 3396 at once through PlaySettingEventAdapter, then cancels any pending timer so
     * the same state is not reported a second time. The timer is set to null, so a later toggle
     * builds a new one.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AnalyticsClient.getInstance().trackEvent(3396, new PlaySettingEventAdapter(this));
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Package-private hook for PlaySettingEventAdapter: it overwrites evtname with the bean as
     * JSON and returns the same model.
     */
    final LogEventModel fillEventName(LogEventModel model) {
        model.evtname = JsonUtils.toJson(settingBean);
        return model;
    }

}
