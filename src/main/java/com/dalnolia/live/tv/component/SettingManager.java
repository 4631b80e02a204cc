package com.dalnolia.live.tv.component;

import android.content.Context;
import android.widget.SeekBar;

import com.dalnolia.live.tv.model.DanmuSettingModel;

/**
 * The player settings of com.obrora.SettingManager under the names the landscape settings panel
 * uses. countDownTime and sleepType hold that panel's sleep countdown text and choice.
 */
public class SettingManager extends com.obrora.SettingManager {

    public static String countDownTime;
    public static int sleepType;

    /** The barrage settings; the same object the parent saves. */
    public DanmuSettingModel danmuConfig;

    public SettingManager(Context context) {
        super(context);
        danmuConfig = danmuSetting;
    }

    public void onDanmuSizeChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onSizeChanged(seekBar, progress, fromUser);
    }

    public void onDanmuAlphaChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onAlphaChanged(seekBar, progress, fromUser);
    }

    public void saveDanmuConfig() {
        saveDanmuSetting();
    }

    public void initDecodeSwitch(SwitchView switchView) {
        restoreHardware(switchView);
    }

    public void initGiftSwitch(SwitchView switchView) {
        restoreGiftCard(switchView);
    }

    public void initGestureSwitch(SwitchView switchView) {
        restoreGesture(switchView);
    }

    public void initBackgroundSwitch(SwitchView switchView) {
        restoreBackMode(switchView);
    }

    public void setSleepState(SwitchView switchView, boolean local) {
        toggleSleep(switchView, local);
    }

    public void turnOnDecode(SwitchView switchView, boolean local) {
        openHardware(switchView, local);
    }

    public void turnOffDecode(SwitchView switchView, boolean local) {
        closeHardware(switchView, local);
    }

    public void turnOnGift(SwitchView switchView) {
        openGiftCard(switchView);
    }

    public void turnOffGift(SwitchView switchView) {
        closeGiftCard(switchView);
    }

    public void turnOnGesture(SwitchView switchView) {
        openGesture(switchView);
    }

    public void turnOffGesture(SwitchView switchView) {
        closeGesture(switchView);
    }

    public void turnOnBackground(SwitchView switchView) {
        openBackMode(switchView);
    }

    public void turnOffBackground(SwitchView switchView) {
        closeBackMode(switchView);
    }

    public void turnOnSleep(SwitchView switchView, boolean local) {
        startSleepTimer(switchView, local);
    }

    public void turnOffSleep(SwitchView switchView) {
        stopSleepTimer(switchView);
    }
}
