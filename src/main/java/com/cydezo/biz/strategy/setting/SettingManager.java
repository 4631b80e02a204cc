/*
 * Holds the player and danmaku settings for one Activity and turns each setting change into stored
 * preferences, window or audio changes, broadcasts or EventBus events. Volume goes to the music
 * stream through AudioManager. Brightness is applied to the Activity window and kept as a 0–255
 * value under "light". Danmaku size, alpha and screen-size changes go into the shared danmuSetting
 * model, which is saved whole after each change. loadPlaySetting gathers these stored values into
 * a string-valued PlaySettingBean. It fills in defaults for unset (-1) values.
 */
package com.cydezo.biz.strategy.setting;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.PlaySettingBean;
import com.cydezo.biz.core.event.BackOpenEvent;
import com.cydezo.lib.util.BrightnessUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.widget.SwitchView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;


public class SettingManager {
    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;
    AudioManager audioManager;
    private Context context;
    /**
     * Static, so one countdown state is shared by every SettingManager; switchSleepOn/Off write it
     * and toggleSleep reads it.
     */
    public static boolean sleepCountdownOn;
    private final Activity activity;
    public static int pendingIndex;
    public static String pendingTag;
    /**
     * Built lazily by loadPlaySetting; the constructor fills it, so it is non-null after
     * construction.
     */
    public PlaySettingBean playSetting;
    /**
     * Live model that the danmaku setters change and saveDanmuSetting persists.
     */
    public DanmuSettingModel danmuSetting;

    public SettingManager(Context context) {
        // The context must be an Activity (the settings screens are BaseCommActivity, the rooms
        // BaseCleanActivity); any other Context fails this cast before anything else runs.
        this.activity = (Activity) context;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // danmuSetting is loaded before the play setting; loadPlaySetting reads its own fresh copy
        // from the store rather than this field.
        danmuSetting = loadDanmuSetting();
        // playSetting is always null at this point, so getPlaySetting runs loadPlaySetting, which
        // assigns the field; the returned value is not needed here.
        if (playSetting == null) {
            getPlaySetting();
        }

    }

    /**
     * 获得屏幕亮度数值
     */
    public int getScreenBrightness() {
        // Stays 0 when the system brightness setting cannot be read.
        int screenBrightness = 0;
        try {
            screenBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            // Caches the system value so getBrightness and loadPlaySetting see the same brightness
            // the screen had.
            PreferenceHelper.getPreferences("Constant").putFloat("light", (float) screenBrightness);
        } catch (Settings.SettingNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return screenBrightness;
    }

    public void setVolume(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps the 0–100 progress to a stream index and truncates it, e.g. progress 50 with a max
        // of 15 gives 7.5, which becomes 7; flags 0 sets the volume without extra UI feedback.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) ((progress / 100.0f) * getMaxVolume()), 0);
        seekBar.setProgress(progress);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void onBrightnessChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used as a 0–255 brightness here, because setBrightness divides by 255;
        // progress 128 gives 128/255 ≈ 0.50.
        setBrightness(Float.valueOf(progress));
        seekBar.setProgress(progress);
        // The raw progress is stored, including 0, even though setBrightness raises 0 to 1 for the
        // window.
        PreferenceHelper.getPreferences("Constant").putFloat("light", (float) progress);
    }

    public int getBrightness(Activity activity) {
        float light = PreferenceHelper.getPreferences("Constant").getFloat("light");
        // A stored -1 means no brightness was saved, so the current screen brightness from
        // BrightnessUtils is used; either value is truncated to int.
        int brightness = (int) ((light == -1) ? BrightnessUtils.getScreenBrightness(activity) : PreferenceHelper.getPreferences("Constant").getFloat("light"));
        return brightness;
    }

    public void setBrightness(Float screenBrightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 lets the window follow the system brightness
        if (screenBrightness == -1f) {
            lp.screenBrightness = -1f;
        } else {
            // Values of 0 or below become 1, so the window gets 1/255 instead of going fully dark.
            float curBrightness = screenBrightness > 0 ? screenBrightness : 1;
            lp.screenBrightness = curBrightness / 255;
        }

        window.setAttributes(lp);
    }

    public void onSizeChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts the 0–100 seek bar progress to a 0–1 fraction, e.g. 40 becomes 0.4.
        danmuSetting.sizeProgress = (progress / 100.0f);
        saveDanmuSetting();
    }

    public void setSizeProgress(float sizeProgress) {
        danmuSetting.sizeProgress = sizeProgress;
        saveDanmuSetting();
    }

    public void setScreenSizePos(int screenSizePos){
        danmuSetting.screenSizePos = screenSizePos;
        saveDanmuSetting();
    }

    public void onAlphaChanged(SeekBar seekBar, int progress, boolean fromUser) {
        danmuSetting.alphaProgress = (progress / 100.0f);
        saveDanmuSetting();
    }

    public void saveDanmuSetting() {
        // Saves the whole model, so every danmaku field is written on each single change.
        PreferenceHelper.getObjectStore().save(danmuSetting);
    }

    public void switchHardwareOn(SwitchView switchView, boolean fromUser) {
        // The broadcast is only sent when the call is not marked as coming from the user;
        // toggleHardware passes true, so restoring the switch sends nothing.
        if (!fromUser) {
            BroadcastHelper.sendAction("BROAD_SETTINT_OPEN_HARDWARE");
        }
        switchView.setOpened(true);
        // Stored as the string "1"/"0", which toggleHardware and loadPlaySetting compare against.
        PreferenceHelper.getPreferences("config").putString("IS_HARDWARE", "1");
    }

    public void switchHardwareOff(SwitchView switchView, boolean fromUser) {
        if (!fromUser) {
            BroadcastHelper.sendAction("BROAD_SETTINT_CLOSE_HARDWARE");
        }
        switchView.setOpened(false);
        PreferenceHelper.getPreferences("config").putString("IS_HARDWARE", "0");
    }

    public void setGiftCardOpen(SwitchView switchView) {
        PreferenceHelper.getDefaultPreferences().putBoolean("gift_card_open", true);
        BroadcastHelper.sendAction("BROAD_ACTION_GIFTCARD_OPEN");
        switchView.setOpened(false);
    }

    public void setGiftCardClosed(SwitchView switchView) {
        PreferenceHelper.getDefaultPreferences().putBoolean("gift_card_open", false);
        BroadcastHelper.sendAction("BROAD_ACTION_GIFTCARD_CLOSE");
        switchView.setOpened(true);
    }

    public void setGestureOpen(SwitchView switchView) {
        PreferenceHelper.getDefaultPreferences().putBoolean("gesture_open", true);
        switchView.setOpened(true);
        BroadcastHelper.sendAction("BROAD_GESTURE_SWITCH_CHANGED");
    }

    public void setGestureClosed(SwitchView switchView) {
        PreferenceHelper.getDefaultPreferences().putBoolean("gesture_open", false);
        switchView.setOpened(false);
        BroadcastHelper.sendAction("BROAD_GESTURE_SWITCH_CHANGED");
    }

    public void setBackOpen(SwitchView switchView) {
        switchView.setOpened(true);
        // Other components learn of the change through BackOpenEvent on the default EventBus
        // before the preference is written.
        EventBus.getDefault().post(new BackOpenEvent(true));
        PreferenceHelper.getPreferences("config").putString("IS_BACK_OPEN", "1");
    }

    public void setBackClosed(SwitchView switchView) {
        switchView.setOpened(false);
        EventBus.getDefault().post(new BackOpenEvent(false));
        PreferenceHelper.getPreferences("config").putString("IS_BACK_OPEN", "0");
    }

    /**
     * 启动倒计时
     */
    public void switchSleepOn(SwitchView switchView, boolean fromUser) {
        // A user action starts the countdown; otherwise only the settings-open broadcast goes out.
        if (fromUser) {
            BroadcastHelper.sendAction("BROAD_START_COUNTDOWN");
        } else {
            BroadcastHelper.sendAction("BROAD_SETTINT_SLEEP_OPEN");
        }
        switchView.setOpened(true);
        sleepCountdownOn = true;
    }

    /**
     * 取消倒计时
     */
    public void switchSleepOff(SwitchView switchView) {
        BroadcastHelper.sendAction("BROAD_SETTINT_SLEEP_CLOSE");
        switchView.setOpened(false);
        sleepCountdownOn = false;
    }

    /**
     * 视频硬解切换
     */
    public void toggleHardware(SwitchView switchView) {
        // Re-applies the stored state, with "1" as the default when nothing is stored, so the
        // switch and preference match without broadcasting.
        if (PreferenceHelper.getPreferences("config").getString("IS_HARDWARE", "1").equals("1")) {
            switchHardwareOn(switchView, true);
        } else {
            switchHardwareOff(switchView, true);
        }
    }

    /**
     * 使用礼物卡的开关
     */
    public void toggleGiftCard(SwitchView switchView) {
        // Reads the stored flag with false as the default and hands it to the matching setter,
        // which rewrites the same value and broadcasts.
        if (PreferenceHelper.getDefaultPreferences().getBoolean("gift_card_open", false)) {
            setGiftCardOpen(switchView);
        } else {
            setGiftCardClosed(switchView);
        }
    }

    /**
     * 手势开关设置
     */
    public void toggleGesture(SwitchView switchView) {
        // Gesture control counts as on when nothing is stored.
        if (PreferenceHelper.getDefaultPreferences().getBoolean("gesture_open", true)) {
            setGestureOpen(switchView);
        } else {
            setGestureClosed(switchView);
        }
    }

    /**
     * 后台播放设置
     */
    public void toggleBackOpen(SwitchView switchView) {
        if (PreferenceHelper.getPreferences("config").getString("IS_BACK_OPEN", "1").equals("1")) {
            setBackOpen(switchView);
        } else {
            setBackClosed(switchView);
        }
    }

    /**
     * 定时关闭倒计时
     */
    public void toggleSleep(SwitchView switchView, boolean fromUser) {
        // Follows the in-memory static flag, not any stored preference, so a new process starts
        // with the countdown off.
        if (sleepCountdownOn) {
            switchSleepOn(switchView, fromUser);
        } else {
            switchSleepOff(switchView);
        }
    }

    /** The saved danmaku setting, or a new one (every value unset, -1) when none was saved yet. */
    private static DanmuSettingModel loadDanmuSetting() {
        DanmuSettingModel model = PreferenceHelper.getObjectStore().load(DanmuSettingModel.class);
        return model != null ? model : new DanmuSettingModel();
    }

    public PlaySettingBean getPlaySetting() {
        if (playSetting == null) {
            // The result of loadPlaySetting is cached in playSetting, so later calls return the
            // same object.
            return loadPlaySetting();
        } else {
            return playSetting;
        }
    }

    public PlaySettingBean loadPlaySetting() {
        // A fresh copy; the -1 defaults below change only this local model and are never saved
        // back.
        DanmuSettingModel danmuSettingModel = loadDanmuSetting();
        if (playSetting == null) {
            playSetting = new PlaySettingBean();
        }
        // -1 marks a value never set: size defaults to the middle (0.5), alpha to fully opaque
        // (1), position and the pos fields to 0.
        if (danmuSettingModel.sizeProgress == -1) {
            danmuSettingModel.sizeProgress = 0.5f;
        }
        if (danmuSettingModel.alphaProgress == -1) {
            danmuSettingModel.alphaProgress = 1;
        }
        if (danmuSettingModel.position == -1) {
            danmuSettingModel.position = 0;
        }
        if (danmuSettingModel.screenSizePos == -1){
            danmuSettingModel.screenSizePos = 0;
        }
        if (danmuSettingModel.timeSleepPos == -1){
            danmuSettingModel.timeSleepPos = 0;
        }
        float curr = (float) getVolume();
        float max = (float) getMaxVolume();
        // Volume as a 0–1 ratio rounded to two places, e.g. 7 of 15 gives 0.4666… and becomes
        // "0.47".
        float v = curr / max;
        BigDecimal bg = new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP);
        double volume = bg.doubleValue();
        playSetting.volume = String.valueOf(volume);

        float brightness = PreferenceHelper.getPreferences("Constant").getFloat("light");
        // 125 is used when no brightness is stored (-1); 125/255 rounds to "0.49".
        float curBright = 125.0f;
        if (brightness != -1) {
            curBright = brightness;
        }
        // The float is passed to BigDecimal exactly, then rounded half-up to two decimals, so 255
        // gives "1.0".
        BigDecimal temp = new BigDecimal(curBright / 255).setScale(2, BigDecimal.ROUND_HALF_UP);
        double brightnessLight = temp.doubleValue();
        playSetting.brightness = String.valueOf(brightnessLight);
        playSetting.hard = PreferenceHelper.getPreferences("config").getString("IS_HARDWARE", "1");
        // Float fields are converted to strings, so the default alpha 1 becomes "1.0" and position
        // 0 becomes "0".
        playSetting.danmuAlpha = String.valueOf(danmuSettingModel.alphaProgress);
        playSetting.danmuSize = String.valueOf(danmuSettingModel.sizeProgress);
        playSetting.danmuPosition = String.valueOf(danmuSettingModel.position);
        // Boolean preferences become "1"/"0"; gift and sleep default to off, while gesture, live
        // bar and float window default to on.
        playSetting.gift = PreferenceHelper.getDefaultPreferences().getBoolean("gift_card_open",false) ? "1" : "0";
        playSetting.sleep = PreferenceHelper.getPreferences("config").getBoolean("is_sleep",false) ? "1" : "0";
        playSetting.gesture = PreferenceHelper.getDefaultPreferences().getBoolean("gesture_open",true) ? "1" : "0";
        // Copied as the stored string, "1" when unset, matching toggleBackOpen's default.
        playSetting.backp = PreferenceHelper.getPreferences("config").getString("IS_BACK_OPEN","1");
        playSetting.liveBar = PreferenceHelper.getPreferences("config").getBoolean("is_live_bar",true)? "1" : "0";
        playSetting.floatWindow = PreferenceHelper.getPreferences("config").getBoolean("is_float_window",true)? "1" : "0";
        return playSetting;
    }
}
