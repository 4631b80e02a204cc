/*
 * Builds the playback settings panel and forwards every user change to a SettingManager. It covers
 * danmu size and alpha sliders, volume and brightness sliders, five switches, a sleep countdown
 * label and four danmu position buttons. initReceiver inflates the layout, wires the listeners,
 * subscribes to the sleep and countdown broadcasts, then restores switch, slider and position
 * state. Sleep timer state lives in SettingManager's static pendingValue and pendingText, which
 * onReceive updates so a newly built panel can show a running timer. When the countdown finish
 * broadcast arrives, the hosting activity is closed.
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.component.SwitchView;
import com.dalnolia.live.tv.view.SimpleSeekBarListener;

import la.ixlevel.live.widget.CountDownText;

/**
 * Acts as its own listener for the switches and the position buttons, telling them apart by view
 * id.
 */
public class PlaySettingView extends ReceiveBroadFrameLayout implements View.OnClickListener, SwitchView.OnStateChangedListener {
    private SeekBar sizeSeekBar;
    private SeekBar alphaSeekBar;
    private SeekBar volumeSeekBar;
    private SeekBar brightnessSeekBar;
    private SwitchView jiemaSwitch;
    private SwitchView giftSwitch;
    private SwitchView gestureSwitch;
    private SwitchView backgroundSwitch;
    private SwitchView sleepSwitch;
    private CountDownText countDownText;
    private ImageView danmuPosNormal;
    private ImageView danmuPosBottom;
    private ImageView danmuPosTop;
    private ImageView danmuPosPause;

    // tools
    private SettingManager settingManager;


    public PlaySettingView(Context context) {
        super(context);
        // Each constructor runs the same setup, so the panel is built whichever constructor
        // creates the view.
        initReceiver();
    }

    public PlaySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initReceiver();
    }

    public PlaySettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initReceiver();
    }



    /**
     * settingManager is created first because restoreState's setProgress calls reach it through
     * the slider listeners attached below.
     */
    public void initReceiver() {
        settingManager = new SettingManager(getContext());

        // The layout is inflated without a parent and only added with addView once every child has
        // been wired.
        View view = inflate(getContext(), R.layout.view_mysetting_playsetting, null);
        sizeSeekBar = (SeekBar) view.findViewById(R.id.size_seekbar);
        sizeSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                settingManager.onSizeChanged(seekBar, i, b);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        alphaSeekBar = (SeekBar) view.findViewById(R.id.alpha_seekbar);
        alphaSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                settingManager.onAlphaChanged(seekBar, i, b);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        volumeSeekBar = (SeekBar) view.findViewById(R.id.yinliang_seekbar);
        // The volume slider is primed before its listener is attached, so the initial value is not
        // echoed back to onVolumeChanged.
        volumeSeekBar.setProgress(settingManager.getVolume());
        volumeSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                settingManager.onVolumeChanged(seekBar, i, b);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        brightnessSeekBar = (SeekBar) view.findViewById(R.id.liangdu_seekbar);
        // The max of 255 is set before setProgress so that a stored brightness above the default
        // max of 100 is not clamped; no listener exists yet, so this value is not echoed back
        // either.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setProgress(settingManager.getBrightness());
        brightnessSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                settingManager.onBrightnessChanged(seekBar, i, b);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });


        // 硬解开关
        jiemaSwitch = (SwitchView) view.findViewById(R.id.switch_jiema);
        // All five switches share this view as their listener; toggleToOn and toggleToOff dispatch
        // on the switch id.
        jiemaSwitch.setOnStateChangedListener(this);


        // 礼物开关
        giftSwitch = (SwitchView) view.findViewById(R.id.gift_state);
        giftSwitch.setOnStateChangedListener(this);


        // 手势开关
        gestureSwitch = (SwitchView) view.findViewById(R.id.gusture_switch);
        gestureSwitch.setOnStateChangedListener(this);

        backgroundSwitch = (SwitchView) view.findViewById(R.id.houtai_switch);
        backgroundSwitch.setOnStateChangedListener(this);


        sleepSwitch = (SwitchView) view.findViewById(R.id.sleep_switch);
        sleepSwitch.setOnStateChangedListener(this);


        // 倒计时
        countDownText = (CountDownText) view.findViewById(R.id.countText);


        danmuPosNormal = (ImageView) view.findViewById(R.id.danmu_pos_0);
        danmuPosNormal.setOnClickListener(this);
        danmuPosBottom = (ImageView) view.findViewById(R.id.danmu_pos_1);
        danmuPosBottom.setOnClickListener(this);
        danmuPosTop = (ImageView) view.findViewById(R.id.danmu_pos_2);
        danmuPosTop.setOnClickListener(this);
        danmuPosPause = (ImageView) view.findViewById(R.id.danmu_pos_3);
        danmuPosPause.setOnClickListener(this);


        registerReceivers();

        settingManager.restoreHardware(jiemaSwitch);
        settingManager.restoreGiftCard(giftSwitch);
        settingManager.restoreGesture(gestureSwitch);
        // A non-empty static pendingText means a countdown started by an earlier broadcast is
        // still running, so the sleep switch is restored to on; null or empty restores it to off.
        if(TextUtils.isEmpty(SettingManager.pendingText)) {
            settingManager.toggleSleep(sleepSwitch, false);
        } else {
            settingManager.toggleSleep(sleepSwitch, true);
        }

        addView(view);
        // restoreState runs after the slider listeners exist, so its setProgress calls also reach
        // SettingManager through onSizeChanged and onAlphaChanged with fromUser false.
        restoreState();
    }

    /**
     * Alpha and size are stored as fractions and shown as percent, with -1 replaced by a default:
     * the default alpha 1f becomes progress 100, the default size 0.5f becomes 50. A position of
     * -1 is treated like 0, and values outside -1 to 3 leave the buttons untouched.
     */
    public void restoreState() {
        if (settingManager.danmuSetting.alphaProgress == -1) {
            settingManager.danmuSetting.alphaProgress = 1f;
        }
        alphaSeekBar.setProgress((int) (100 * settingManager.danmuSetting.alphaProgress));
        if (settingManager.danmuSetting.sizeProgress == -1) {
            settingManager.danmuSetting.sizeProgress = 0.5f;
        }
        sizeSeekBar.setProgress((int) (100 * settingManager.danmuSetting.sizeProgress));
        // Each matched case goes through selectDanmuPos, which also saves the setting, so
        // restoring writes the position back even when it has not changed.
        switch (settingManager.danmuSetting.position) {
            case -1:
            case 0:
                selectDanmuPos(true, false, false, false);
                break;
            case 1:
                selectDanmuPos(false, true, false, false);
                break;
            case 2:
                selectDanmuPos(false, false, true, false);
                break;
            case 3:
                selectDanmuPos(false, false, false, true);
                break;
        }
    }

    /**
     * The gift switch is reversed relative to the others: turning it on calls closeGiftCard, while
     * toggleToOff calls openGiftCard. Ids not listed are ignored.
     */
    @Override
    public void toggleToOn(View toggleableView) {
        switch (toggleableView.getId()) {
            case R.id.switch_jiema:
                settingManager.openHardware(jiemaSwitch, false);
                break;
            case R.id.gift_state:
                settingManager.closeGiftCard(giftSwitch);
                break;
            case R.id.sleep_switch:
                settingManager.startSleepTimer(sleepSwitch, false);
                break;
            case R.id.gusture_switch:
                settingManager.openGesture(gestureSwitch);
                break;
            case R.id.houtai_switch:
                settingManager.openBackMode(backgroundSwitch);
                break;
        }
    }

    @Override
    public void toggleToOff(View toggleableView) {
        switch (toggleableView.getId()) {
            case R.id.switch_jiema:
                settingManager.closeHardware(jiemaSwitch, false);
                break;
            case R.id.gift_state:
                settingManager.openGiftCard(giftSwitch);
                break;
            case R.id.sleep_switch:
                settingManager.stopSleepTimer(sleepSwitch);
                break;
            case R.id.gusture_switch:
                settingManager.closeGesture(gestureSwitch);
                break;
            case R.id.houtai_switch:
                settingManager.closeBackMode(backgroundSwitch);
                break;
        }
    }


    /**
     * Actions must be added before startReceiving registers the receiver. The first sendAction
     * also creates the receiver in the base class and adds the push model action, so this view
     * hears six actions. The action spelled SlEEP must match the string used when re-sending it in
     * onReceive.
     */
    public void registerReceivers() {
        sendAction("BROAD_SETTINT_SLEEP_OPEN");
        sendAction("BROAD_SETTINT_SLEEP_CLOSE");
        sendAction("BROAD_SETTINT_SlEEP_TIME");
        sendAction("BROAD_START_COUNTDOWN");
        sendAction("BROAD_FINISH_COUNTDOWN");

        startReceiving();
    }

    /**
     * super handles the push model action first. Each check below compares against a different
     * name, so one broadcast runs at most one block.
     */
    @Override
    public void onReceive(String name, Intent intent) {
        super.onReceive(name, intent);


        if (name.equals("BROAD_SETTINT_SLEEP_CLOSE")) {
            countDownText.cancelTimer();
            countDownText.setText("");

        }

        // Opening sleep re-broadcasts the current pendingValue as the SlEEP_TIME action. This view
        // subscribes to that action too, so the broadcast comes back to the next block and starts
        // the visible countdown.
        if (name.equals("BROAD_SETTINT_SLEEP_OPEN")) {
            Intent intentA = new Intent("BROAD_SETTINT_SlEEP_TIME");
            intentA.putExtra("intent_sleep_type", SettingManager.pendingValue);
            BroadcastHelper.sendIntent(intentA);
        }
        if (name.equals("BROAD_SETTINT_SlEEP_TIME")) {
            // A missing extra yields 0.
            SettingManager.pendingValue = intent.getIntExtra("intent_sleep_type", 0);

            countDownText.setCountDownText(SettingManager.pendingValue);
        }
        if (name.equals("BROAD_START_COUNTDOWN")) {
            // Keeping the text in the static field is what lets initReceiver restore the sleep
            // switch to on in a panel created later.
            SettingManager.pendingText = intent.getStringExtra("intent_start_count_time");

            countDownText.setText(SettingManager.pendingText);
        }

        if (name.equals("BROAD_FINISH_COUNTDOWN")) {
            // Clearing pendingText means a panel created afterwards restores the sleep switch to
            // off.
            SettingManager.pendingText = null;

            settingManager.stopSleepTimer(sleepSwitch);
            // getContext must be a BaseCommActivity here, otherwise the cast throws
            // ClassCastException. The isFinishing check avoids calling finish twice.
            BaseCommActivity activity = (BaseCommActivity) getContext();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }

    }

    /**
     * Each button selects itself, saves through selectDanmuPos and announces the new mode with a
     * broadcast. Normal, bottom, top and pause map to positions 0 to 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.danmu_pos_0:
                selectDanmuPos(true, false, false, false);
                BroadcastHelper.sendAction("BROAD_ACTION_TEXT_NORMAL");
                break;
            case R.id.danmu_pos_1:
                selectDanmuPos(false, true, false, false);
                BroadcastHelper.sendAction("BROAD_ACTION_TEXT_BUTTOM");
                break;
            case R.id.danmu_pos_2:
                selectDanmuPos(false, false, true, false);
                BroadcastHelper.sendAction("BROAD_ACTION_TEXT_TOP");
                break;
            case R.id.danmu_pos_3:
                selectDanmuPos(false, false, false, true);
                BroadcastHelper.sendAction("BROAD_DANMU_PAUSE");
                break;
        }
    }

    /**
     * Marks the chosen button and stores its position code, then persists the danmu setting. The
     * flags are checked in order, so if several are true the last wins (pause over top over bottom
     * over normal). If all are false, every button is deselected and the old position is saved
     * unchanged.
     */
    public void selectDanmuPos(boolean normal, boolean bottom, boolean top, boolean pause) {
        danmuPosNormal.setSelected(normal);
        danmuPosBottom.setSelected(bottom);
        danmuPosTop.setSelected(top);
        danmuPosPause.setSelected(pause);
        if (normal) {
            settingManager.danmuSetting.position = 0;
        }
        if (bottom) {
            settingManager.danmuSetting.position = 1;
        }
        if (top) {
            settingManager.danmuSetting.position = 2;
        }
        if (pause) {
            settingManager.danmuSetting.position = 3;
        }
        settingManager.saveDanmuSetting();
    }
}
