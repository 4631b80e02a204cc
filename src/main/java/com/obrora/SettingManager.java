/*
 * Applies and persists settings chosen in the settings UI: volume, window brightness, danmu size
 * and alpha, and on/off switches for hardware, gift cards, gestures, background play and the sleep
 * timer. Each open/close pair updates the given SwitchView, writes a preference and usually
 * broadcasts an action; the restore methods read the stored preference and replay the matching
 * open or close call. Sleep-timer state lives in the static sleepEnabled, shared by all instances.
 */
package com.obrora;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.component.SwitchView;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.cydezo.store.EventTracker;
import com.util.AppPrefs;
import com.util.FloatPrefs;

public class SettingManager {

    Context context;
    public static int pendingValue;
    public static boolean sleepEnabled;
    public static String pendingText;
    AudioManager audioManager;
    private final BaseCommActivity activity;
    public DanmuSettingModel danmuSetting;
    private EventTracker settingStore;

    public SettingManager(Context context) {
        // The context must be a BaseCommActivity, or this cast throws; its window is what
        // setBrightness changes.
        this.activity = (BaseCommActivity) context;
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (settingStore == null){
            settingStore = new EventTracker();
        }
        // Danmu settings are loaded once here and saved again after each size or alpha change.
        danmuSetting = settingStore.load(DanmuSettingModel.class);
    }

    /**
     * Returns the system brightness setting, or 0 if it cannot be found.
     */
    private int readScreenBrightness(){
        int screenBrightness = 0;
        try {
            screenBrightness =
                    android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return screenBrightness;
    }

    public void onVolumeChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress 0 to 100 onto the music stream's range; with a maximum of 15, progress 50
        // gives 7 after truncation. Flags of 0 set the volume without requesting the system volume
        // UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int)((progress/100f) * getMaxVolume()),0);
        seekBar.setProgress(progress);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public  int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }


    public void onBrightnessChanged(SeekBar seekBar, int progress, boolean fromUser) {

        setBrightness(Float.valueOf(progress));
        seekBar.setProgress(progress);
        FloatPrefs.putFloat("light", Float.valueOf(progress).floatValue());

    }

    /**
     * A stored value of -1 counts as unset and yields 128, the middle of the 0 to 255 scale that
     * setBrightness expects.
     */
    public int getBrightness() {
        return (int) (FloatPrefs.getFloat("light") == -1
                ? 128 : FloatPrefs.getFloat("light"));
    }

    public void setBrightness(Float screenBrightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 tells the window to follow the system brightness.
        if (-1 == screenBrightness){
            attributes.screenBrightness = -1f;
        }else{
            // Zero or negative values are raised to 1 so the result is never 0, then scaled to
            // 0..1; 128 becomes about 0.50.
            screenBrightness = screenBrightness <= 0 ? 1 : screenBrightness ;
            attributes.screenBrightness = screenBrightness / 255;
        }
        window.setAttributes(attributes);
    }

    /**
     * Progress 0 to 100 is stored as a fraction 0 to 1 and saved at once; onAlphaChanged does the
     * same for alpha.
     */
    public void onSizeChanged(SeekBar seekBar, int progress, boolean fromUser) {
        danmuSetting.sizeProgress = progress / 100f;
        saveDanmuSetting();
    }

    public void onAlphaChanged(SeekBar seekBar, int progress, boolean fromUser) {
        danmuSetting.alphaProgress = progress / 100f;
        saveDanmuSetting();
    }

    public void saveDanmuSetting() {
        settingStore.save(danmuSetting);
    }

    /**
     * local true skips the broadcast, so restoreHardware can sync the switch and preference
     * without notifying receivers. The flag is stored as the string "1" or "0".
     */
    public void openHardware(SwitchView switchView, boolean local) {
        if (!local)
        BroadcastHelper.sendAction("BROAD_SETTINT_OPEN_HARDWARE");
        switchView.setOpened(true);
        AppPrefs.getInstance(FrameApplication.getApp(),"config").putString("IS_HARDWARE", "1");
    }

    public void closeHardware(SwitchView switchView, boolean local) {
        if (!local)
        BroadcastHelper.sendAction("BROAD_SETTINT_CLOSE_HARDWARE");
        switchView.setOpened(false);
        AppPrefs.getInstance(FrameApplication.getApp(),"config").putString("IS_HARDWARE", "0");
    }

    /**
     * The preference is written before the broadcast; restoreGiftCard calls this too, so restoring
     * also broadcasts.
     */
    public void openGiftCard(SwitchView switchView){
        AppPrefs.getInstance(FrameApplication.getApp(), "QuanMing_PREFERENCES").putBoolean("gift_card_open", true);
        BroadcastHelper.sendAction("BROAD_ACTION_GIFTCARD_OPEN");
        switchView.setOpened(false);
    }

    public void closeGiftCard(SwitchView switchView){
        AppPrefs.getInstance(FrameApplication.getApp(), "QuanMing_PREFERENCES").putBoolean("gift_card_open", false);
        BroadcastHelper.sendAction("BROAD_ACTION_GIFTCARD_CLOSE");
        switchView.setOpened(true);
    }

    /**
     * Open and close send the same action, so the action carries no state; the gesture_open flag
     * is written just before it.
     */
    public void openGesture(SwitchView switchView){
        AppPrefs.getInstance(FrameApplication.getApp(), "QuanMing_PREFERENCES").putBoolean("gesture_open", true);
        switchView.setOpened(true);
        BroadcastHelper.sendAction("BROAD_GESTURE_SWITCH_CHANGED");
    }

    public void closeGesture(SwitchView switchView){
        AppPrefs.getInstance(FrameApplication.getApp(), "QuanMing_PREFERENCES").putBoolean("gesture_open", false);
        switchView.setOpened(false);
        BroadcastHelper.sendAction("BROAD_GESTURE_SWITCH_CHANGED");
    }

    public void openBackMode(SwitchView switchView) {
        switchView.setOpened(true);
        // The player is switched only when hosted by HorLiveActivity; elsewhere just the switch
        // and preference change.
        if (context instanceof HorLiveActivity){
            ((HorLiveActivity) context).playView.getVideoView().setBackGroundPlay(true);
        }
        AppPrefs.getInstance(FrameApplication.getApp(),"config").putString("IS_BACK_OPEN", "1");
    }

    public void closeBackMode(SwitchView switchView) {
        switchView.setOpened(false);
        if (context instanceof HorLiveActivity){
            ((HorLiveActivity) context).playView.getVideoView().setBackGroundPlay(false);
        }
        AppPrefs.getInstance(FrameApplication.getApp(),"config").putString("IS_BACK_OPEN", "0");
    }


    /**
     * local sends BROAD_START_COUNTDOWN; otherwise BROAD_SETTINT_SLEEP_OPEN, which ScrollSeekBar
     * answers by becoming visible.
     */
    public void startSleepTimer(SwitchView switchView, boolean local) {
        if (local)
            BroadcastHelper.sendAction("BROAD_START_COUNTDOWN");
        else
            BroadcastHelper.sendAction("BROAD_SETTINT_SLEEP_OPEN");
        switchView.setOpened(true);
        sleepEnabled = true;
    }

    /**
     * The close broadcast makes ScrollSeekBar hide itself.
     */
    public void stopSleepTimer(SwitchView switchView) {
        BroadcastHelper.sendAction("BROAD_SETTINT_SLEEP_CLOSE");
        switchView.setOpened(false);
        sleepEnabled = false;
    }

    /**
     * A missing preference defaults to "1", so hardware starts on.
     */
    public void restoreHardware(SwitchView switchView) {
        String isHardware = AppPrefs.getInstance(FrameApplication.getApp(),"config").getString("IS_HARDWARE", "1");
        if (isHardware.equals("1"))
            openHardware(switchView, true);
        else
            closeHardware(switchView, true);
    }

    /**
     * Gift card and gesture both default to open when unset; unlike restoreHardware, these replay
     * their broadcasts as well.
     */
    public void restoreGiftCard(SwitchView switchView) {
        boolean gift_card_open = AppPrefs.getInstance(FrameApplication.getApp(), "QuanMing_PREFERENCES").getBoolean("gift_card_open", true);
        if (gift_card_open)
            openGiftCard(switchView);
        else
            closeGiftCard(switchView);
    }

    public void restoreGesture(SwitchView switchView) {
        boolean open = AppPrefs.getInstance(FrameApplication.getApp(), "QuanMing_PREFERENCES").getBoolean("gesture_open", true);
        if (open)
            openGesture(switchView);
        else
            closeGesture(switchView);
    }

    /**
     * Background play defaults to on.
     */
    public void restoreBackMode(SwitchView switchView) {
        String isBackOpen = AppPrefs.getInstance(FrameApplication.getApp(),"config").getString("IS_BACK_OPEN", "1");
        if (isBackOpen.equals("1"))
            openBackMode(switchView);
        else
            closeBackMode(switchView);
    }

    /**
     * Reapplies the current static state rather than flipping it: true restarts the timer path,
     * false repeats the close.
     */
    public void toggleSleep(SwitchView switchView, boolean local) {
        if (sleepEnabled)
            startSleepTimer(switchView, local);
        else
            stopSleepTimer(switchView);
    }
}
