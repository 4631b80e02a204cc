package com.cydezo.module.live_room.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.live_room.event.DanmuScaleEvent;
import com.cydezo.module.live_room.event.FloatEvent;
import com.cydezo.module_live_room.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 横屏直播间设置：弹幕透明度、大小、位置，画面尺寸，定时关闭。
 * The choices are kept in the stored DanmuSettingModel (read by the landscape danmu on inflation);
 * alpha and size reach the shown danmu through FloatEvent and DanmuScaleEvent, the rest through
 * the callback.
 */
public class HorLiveSettingDialog extends DialogFragment {

    public interface SettingCallback {
        /** A TextureVideoView layout mode: 1 fit, 2 stretch, 3 fill. */
        void onScreenSizeSelected(int value);

        /** 0 whole screen, 1 bottom, 2 top, 3 off. */
        void onDanmuPositionSelected(int position);

        void onSleepCountdownFinished();
    }

    private static final int[] POSITION_IDS = {R.id.rb_danmu_position_0, R.id.rb_danmu_position_1,
            R.id.rb_danmu_position_2, R.id.rb_danmu_position_3};
    private static final int[] SCREEN_IDS = {R.id.rb_screen_fit, R.id.rb_screen_stretch, R.id.rb_screen_fill};
    private static final int[] SCREEN_LAYOUTS = {1, 2, 3};
    private static final int[] SLEEP_IDS = {R.id.rb_sleep_off, R.id.rb_sleep_15, R.id.rb_sleep_30,
            R.id.rb_sleep_60, R.id.rb_sleep_90};
    private static final int[] SLEEP_MINUTES = {0, 15, 30, 60, 90};

    // The sleep countdown outlives the dialog; the latest listener hears its end.
    private static final Handler SLEEP_HANDLER = new Handler(Looper.getMainLooper());
    private static SettingCallback sleepListener;
    private static final Runnable SLEEP_TASK = new Runnable() {
        @Override
        public void run() {
            DanmuSettingModel model = loadSetting();
            model.timeSleepPos = -1;
            PreferenceHelper.getInstance().save(model);
            if (sleepListener != null) {
                sleepListener.onSleepCountdownFinished();
                sleepListener = null;
            }
        }
    };

    private SettingCallback listener;
    private DanmuSettingModel setting;

    public void setListener(SettingCallback listener) {
        this.listener = listener;
        if (listener != null && sleepListener != null) sleepListener = listener;
    }

    /** The listener's screen is destroyed: the countdown goes on, but no longer calls it. */
    public static void releaseSleepListener(SettingCallback listener) {
        if (sleepListener == listener) sleepListener = null;
    }

    private void saveSetting() {
        setting.timeSleepPos = loadSetting().timeSleepPos;
        PreferenceHelper.getInstance().save(setting);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullscreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.module_live_room_dialog_hor_live_setting, container, false);
        setting = loadSetting();

        SeekBar alphaBar = root.findViewById(R.id.sb_danmu_alpha);
        alphaBar.setProgress((int) ((setting.alphaProgress == -1 ? 1f : setting.alphaProgress) * 100));
        alphaBar.setOnSeekBarChangeListener(new ProgressListener(true));
        SeekBar sizeBar = root.findViewById(R.id.sb_danmu_size);
        sizeBar.setProgress((int) ((setting.sizeProgress == -1 ? 0.5f : setting.sizeProgress) * 100));
        sizeBar.setOnSeekBarChangeListener(new ProgressListener(false));

        RadioGroup positionGroup = root.findViewById(R.id.rg_danmu_position);
        positionGroup.check(POSITION_IDS[Math.max(0, Math.min(3, setting.position))]);
        positionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int position = indexOf(POSITION_IDS, checkedId);
                if (position < 0) return;
                setting.position = position;
                saveSetting();
                if (listener != null) listener.onDanmuPositionSelected(position);
            }
        });

        RadioGroup screenGroup = root.findViewById(R.id.rg_screen_size);
        screenGroup.check(SCREEN_IDS[Math.max(0, Math.min(2, setting.screenSizePos))]);
        screenGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int pos = indexOf(SCREEN_IDS, checkedId);
                if (pos < 0) return;
                setting.screenSizePos = pos;
                saveSetting();
                if (listener != null) listener.onScreenSizeSelected(SCREEN_LAYOUTS[pos]);
            }
        });

        RadioGroup sleepGroup = root.findViewById(R.id.rg_sleep);
        sleepGroup.check(SLEEP_IDS[Math.max(0, Math.min(SLEEP_IDS.length - 1, setting.timeSleepPos))]);
        sleepGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int pos = indexOf(SLEEP_IDS, checkedId);
                if (pos < 0) return;
                setting.timeSleepPos = pos == 0 ? -1 : pos;
                PreferenceHelper.getInstance().save(setting);
                SLEEP_HANDLER.removeCallbacks(SLEEP_TASK);
                sleepListener = null;
                if (SLEEP_MINUTES[pos] > 0) {
                    sleepListener = listener;
                    SLEEP_HANDLER.postDelayed(SLEEP_TASK, SLEEP_MINUTES[pos] * 60_000L);
                }
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.END;
            params.width = DensityUtils.dp2px(320f);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private static DanmuSettingModel loadSetting() {
        DanmuSettingModel model = PreferenceHelper.getInstance().getObject(DanmuSettingModel.class);
        return model != null ? model : new DanmuSettingModel();
    }

    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) return i;
        }
        return -1;
    }

    private final class ProgressListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean alpha;

        ProgressListener(boolean alpha) {
            this.alpha = alpha;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) return;
            float value = progress / 100f;
            if (alpha) {
                setting.alphaProgress = value;
                EventBus.getDefault().post(new FloatEvent(value));
            } else {
                setting.sizeProgress = value;
                EventBus.getDefault().post(new DanmuScaleEvent(value));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            saveSetting();
        }
    }
}
