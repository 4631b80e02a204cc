/*
 * Builds the playback settings panel from an inflated layout and hands every user change to a
 * SettingManager that belongs to this instance. Seek bars pass their progress to the manager's
 * change handlers. The five switches report to toggleToOn and toggleToOff, and the danmu position
 * buttons update their selection and broadcast an action. Sleep timer state lives in the static
 * SettingManager.countDownTime and sleepType fields, so every instance sees it, and onReceive
 * keeps it current from broadcasts. initView ends with restoreSettings, which reads views that
 * were found earlier in the same method.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.component.SettingManager;
import com.dalnolia.live.tv.view.SeekBarChangeAdapter;
import com.dalnolia.live.tv.component.SwitchView;

import la.ixlevel.live.widget.CountDownText;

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
    private ImageView danmuPos0View;
    private ImageView danmuPos1View;
    private ImageView danmuPos2View;
    private ImageView danmuPos3View;

    /**
     * Shows the sleep countdown; its text is set and cleared only from broadcasts handled in
     * onReceive.
     */
    private CountDownText countDownText;
    /**
     * One manager per view; its danmuConfig is read by restoreSettings and written by
     * setDanmuPosition.
     */
    private SettingManager settingManager;

    public PlaySettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PlaySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlaySettingView(Context context) {
        super(context);
        initView();
    }

    /**
     * Called from every constructor, so each construction inflates the layout and attaches a new
     * listener set exactly once.
     */
    public void initView() {
        settingManager = new SettingManager(getContext());
        // Inflated with a null root, so the frame's default layout params apply when addView
        // attaches it further down.
        View view = View.inflate(getContext(), R.layout.view_mysetting_playsetting, null);
        sizeSeekBar = (SeekBar) view.findViewById(R.id.size_seekbar);
        // fromUser is passed through unchanged, so the setProgress calls made later in
        // restoreSettings also reach this handler, with fromUser false.
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingManager.onDanmuSizeChanged(seekBar, progress, fromUser);
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        alphaSeekBar = (SeekBar) view.findViewById(R.id.alpha_seekbar);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingManager.onDanmuAlphaChanged(seekBar, progress, fromUser);
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        volumeSeekBar = (SeekBar) view.findViewById(R.id.yinliang_seekbar);
        // The stored volume is applied before the listener is attached, so this initial value does
        // not call onVolumeChanged.
        volumeSeekBar.setProgress(settingManager.getVolume());
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingManager.onVolumeChanged(seekBar, progress, fromUser);
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        brightnessSeekBar = (SeekBar) view.findViewById(R.id.liangdu_seekbar);
        // The max is raised before setProgress; with SeekBar's default max of 100, a stored
        // brightness such as 200 would be clamped to 100.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setProgress(settingManager.getBrightness());
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingManager.onBrightnessChanged(seekBar, progress, fromUser);
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // All five switches share this view as listener; toggleToOn and toggleToOff tell them
        // apart by view id.
        jiemaSwitch = (SwitchView) view.findViewById(R.id.switch_jiema);
        jiemaSwitch.setOnStateChangedListener(this);
        giftSwitch = (SwitchView) view.findViewById(R.id.gift_state);
        giftSwitch.setOnStateChangedListener(this);
        gestureSwitch = (SwitchView) view.findViewById(R.id.gusture_switch);
        gestureSwitch.setOnStateChangedListener(this);
        backgroundSwitch = (SwitchView) view.findViewById(R.id.houtai_switch);
        backgroundSwitch.setOnStateChangedListener(this);
        sleepSwitch = (SwitchView) view.findViewById(R.id.sleep_switch);
        sleepSwitch.setOnStateChangedListener(this);

        countDownText = (CountDownText) view.findViewById(R.id.countText);

        danmuPos0View = (ImageView) view.findViewById(R.id.danmu_pos_0);
        danmuPos0View.setOnClickListener(this);
        danmuPos1View = (ImageView) view.findViewById(R.id.danmu_pos_1);
        danmuPos1View.setOnClickListener(this);
        danmuPos2View = (ImageView) view.findViewById(R.id.danmu_pos_2);
        danmuPos2View.setOnClickListener(this);
        danmuPos3View = (ImageView) view.findViewById(R.id.danmu_pos_3);
        danmuPos3View.setOnClickListener(this);

        registerActions();

        settingManager.initDecodeSwitch(jiemaSwitch);
        settingManager.initGiftSwitch(giftSwitch);
        settingManager.initGestureSwitch(gestureSwitch);
        settingManager.initBackgroundSwitch(backgroundSwitch);
        // TextUtils.isEmpty is true for both null and "", so the sleep switch starts on only while
        // a countdown string, possibly set by another instance, is still held.
        if (TextUtils.isEmpty(SettingManager.countDownTime)) {
            settingManager.setSleepState(sleepSwitch, false);
        } else {
            settingManager.setSleepState(sleepSwitch, true);
        }

        addView(view);

        // Runs after the seek bar listeners are attached, so the progress restored here is also
        // forwarded to the manager.
        restoreSettings();
    }

    /**
     * A value of -1 in danmuConfig marks a setting that was never chosen; the defaults are written
     * back into the config. Progress is the fraction times 100, truncated: size 0.5f gives 50, and
     * 0.337f gives 33.
     */
    public void restoreSettings() {
        if (settingManager.danmuConfig.alphaProgress == -1) {
            settingManager.danmuConfig.alphaProgress = 1f;
        }
        alphaSeekBar.setProgress((int) (settingManager.danmuConfig.alphaProgress * 100));

        if (settingManager.danmuConfig.sizeProgress == -1) {
            settingManager.danmuConfig.sizeProgress = 0.5f;
        }
        sizeSeekBar.setProgress((int) (settingManager.danmuConfig.sizeProgress * 100));

        // Unset (-1) falls through to position 0. Every case ends in setDanmuPosition, which saves
        // the config; a value outside -1..3 changes no button and saves nothing.
        switch (settingManager.danmuConfig.position) {
            case -1:
            case 0:
                setDanmuPosition(true, false, false, false);
                break;
            case 1:
                setDanmuPosition(false, true, false, false);
                break;
            case 2:
                setDanmuPosition(false, false, true, false);
                break;
            case 3:
                setDanmuPosition(false, false, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Ids not listed here are ignored.
     */
    @Override public void toggleToOn(View v) {
        switch (v.getId()) {
            case R.id.switch_jiema:
                settingManager.turnOnDecode(jiemaSwitch, false);
                break;
            case R.id.gift_state:
                settingManager.turnOnGift(giftSwitch);
                break;
            case R.id.sleep_switch:
                settingManager.turnOnSleep(sleepSwitch, false);
                break;
            case R.id.gusture_switch:
                settingManager.turnOnGesture(gestureSwitch);
                break;
            case R.id.houtai_switch:
                settingManager.turnOnBackground(backgroundSwitch);
                break;
        }

    }

    @Override public void toggleToOff(View v) {
        switch (v.getId()) {
            case R.id.switch_jiema:
                settingManager.turnOffDecode(jiemaSwitch, false);
                break;
            case R.id.gift_state:
                settingManager.turnOffGift(giftSwitch);
                break;
            case R.id.sleep_switch:
                settingManager.turnOffSleep(sleepSwitch);
                break;
            case R.id.gusture_switch:
                settingManager.turnOffGesture(gestureSwitch);
                break;
            case R.id.houtai_switch:
                settingManager.turnOffBackground(backgroundSwitch);
                // Background play is the only switch whose off state also sends a broadcast from
                // this view.
                Intent intent = new Intent("BROAD_LIVE_STOP");
                BroadcastSender.send(intent);
                break;
        }
    }

    /**
     * The first registerAction call creates the receiver, and the base class adds
     * BROAD_ACTION_PUSH_MODEL at that point; startReceiver comes after all the actions are added.
     */
    public void registerActions() {
        registerAction("BROAD_SETTINT_SLEEP_OPEN");
        registerAction("BROAD_SETTINT_SLEEP_CLOSE");
        registerAction("BROAD_SETTINT_SlEEP_TIME");
        registerAction("BROAD_START_COUNTDOWN");
        registerAction("BROAD_FINISH_COUNTDOWN");
        startReceiver();
    }

    /**
     * super runs first so that push model broadcasts are still stored. Each action is tested on
     * its own, not as an else chain.
     */
    @Override public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if (action.equals("BROAD_SETTINT_SLEEP_CLOSE")) {
            countDownText.cancelTimer();
            countDownText.setText("");
        }
        // The current static sleepType is rebroadcast as the time action, which this view also
        // registered, so the countdown text is refreshed through the branch below. The action
        // string must match the registered one character for character, including the lowercase l.
        if (action.equals("BROAD_SETTINT_SLEEP_OPEN")) {
            Intent mintent = new Intent("BROAD_SETTINT_SlEEP_TIME");
            mintent.putExtra("intent_sleep_type", SettingManager.sleepType);
            BroadcastSender.send(mintent);
        }
        if (action.equals("BROAD_SETTINT_SlEEP_TIME")) {
            // A missing extra resets the type to 0.
            SettingManager.sleepType = intent.getIntExtra("intent_sleep_type", 0);
            countDownText.setCountDownText(SettingManager.sleepType);
        }

        if (action.equals("BROAD_START_COUNTDOWN")) {
            // Stored statically, so a view built later starts with its sleep switch on (see
            // initView).
            SettingManager.countDownTime = intent.getStringExtra("intent_start_count_time");
            countDownText.setText(SettingManager.countDownTime);
        }

        if (action.equals("BROAD_FINISH_COUNTDOWN")) {
            // Back to null, so later initView calls show the sleep switch off.
            SettingManager.countDownTime = null;
            settingManager.turnOffSleep(sleepSwitch);
        }
    }

    /**
     * Buttons 0 to 2 broadcast a text position; button 3 broadcasts a pause action instead.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danmu_pos_0:
                setDanmuPosition(true, false, false, false);
                BroadcastSender.send("BROAD_ACTION_TEXT_NORMAL");
                break;
            case R.id.danmu_pos_1:
                setDanmuPosition(false, true, false, false);
                BroadcastSender.send("BROAD_ACTION_TEXT_BUTTOM");
                break;
            case R.id.danmu_pos_2:
                setDanmuPosition(false, false, true, false);
                BroadcastSender.send("BROAD_ACTION_TEXT_TOP");
                break;
            case R.id.danmu_pos_3:
                setDanmuPosition(false, false, false, true);
                BroadcastSender.send("BROAD_DANMU_PAUSE");
                break;
            default:
                break;
        }
    }

    /**
     * Selects the danmu position buttons and stores the chosen position.
     */
    public void setDanmuPosition(boolean A, boolean B, boolean C,
                                 boolean D) {
        danmuPos0View.setSelected(A);
        danmuPos1View.setSelected(B);
        danmuPos2View.setSelected(C);
        danmuPos3View.setSelected(D);
        // One flag is expected to be true. If several are true, the last one wins: A and C gives
        // 2. If none is true, position keeps its old value but the config is still saved.
        if (A) {
            settingManager.danmuConfig.position = 0;
        }
        if (B) {
            settingManager.danmuConfig.position = 1;
        }
        if (C) {
            settingManager.danmuConfig.position = 2;
        }
        if (D) {
            settingManager.danmuConfig.position = 3;
        }
        settingManager.saveDanmuConfig();
    }
}
