/*
 * Runs a live-room settings panel with volume and brightness sliders and a list of stream lines
 * grouped by CDN. init2 must run before showPanel, because it creates the setting manager, the
 * play-setting bean and the room view model used there. showPanel inflates the panel from a
 * ViewStub on its first call, and each call registers a RoomInfoObserver; onRoomInfoChanged builds
 * the line list from a room model. Slider changes update the shared PlaySettingBean, and user
 * drags restart a one-second LogTimer so that analytics event 3396 carries the bean as JSON once
 * dragging pauses; onStop sends the same event at once. Checking a line button goes through
 * LineCheckListener to onLineChecked, which rebuilds the list with that button checked and asks
 * the recreation player service to play the line.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.arch.lifecycle.ViewModelProviders;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnolia.live.tv.model.Line;
import com.dalnolia.live.tv.model.PlaySettingBean;
import com.dalnolia.live.tv.model.RoomLines;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.shootscreen.ShootScreenManager;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.strategy.setting.SettingManager;
import com.cydezo.biz.widget.video.CdnLogReporter;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.listener.SeekBarChangeListener;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerContract;
import com.cydezo.module.live_room.widget.CoordinateRadioButton;
import com.cydezo.module_live_room.R;

import java.math.BigDecimal;
import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

public class ThirdFunctionController extends BaseController<ExtraFunctionContract.ExtraFunctionPresenterApi> implements ExtraFunctionContract.ExtraFunctionView {

    private static final String TAG = "p";

    private SettingManager settingManager;

    /**
     * Both sliders update this as strings, and it is serialized to JSON into the event name of
     * every 3396 report.
     */
    private PlaySettingBean playSetting;

    public ThirdFunctionController(ControllerActivity activity) {
        super(activity);
    }

    /**
     * Created lazily by restartLogTimer and set back to null in onStop and onDestroy; null means
     * no delayed report is pending.
     */
    private CountDownTimer logTimer;

    private ViewStub functionStub;
    private View panelView;
    private SeekBar volumeSeekBar;
    private SeekBar brightnessSeekBar;

    private RoomViewModel roomViewModel;

    private LinearLayout lineContainer;

    @Override
    public void init2() {
        super.init2();
        settingManager = new SettingManager(getContext());
        playSetting = settingManager.getPlaySetting();
        roomViewModel = ViewModelProviders.of(getActivity()).get(RoomViewModel.class);
    }

    @Override
    public void autoBindPresenter() {
        // The new presenter receives this view; this class keeps no reference to it.
        new ThirdMoreFunctionPresenter(this);
    }

    @Override
    public void reset() {
    }

    @Override
    public void showPanel() {
        // The stub is looked up and inflated only on the first call; later calls reuse the views
        // but still register another observer below.
        if (functionStub == null) {
            functionStub = (ViewStub) findView(R.id.vs_third_function);
            panelView = functionStub.inflate();
            volumeSeekBar = panelView.findViewById(R.id.seekbar_volume);
            // Turns the volume into a 0–100 percent with integer math, e.g. volume 7 of max 15
            // gives 700 / 15 = 46; the listener is not attached yet, so this neither writes
            // playSetting nor starts the log timer.
            setVolumeProgress(settingManager.getVolume() * 100 / settingManager.getMaxVolume());
            setupVolumeListener();

            brightnessSeekBar = panelView.findViewById(R.id.seekbar_brightness);
            // 255 matches the divisor in the brightness listener, so progress maps onto 0.00–1.00.
            brightnessSeekBar.setMax(255);
            setBrightnessProgress(settingManager.getBrightness(getActivity()));
            setupBrightnessListener();

            lineContainer = panelView.findViewById(R.id.ll_video_line);
        }
        observeRoomInfo();
    }

    private void observeRoomInfo() {
        roomViewModel.getRoomInfoLiveData().observe(getActivity(), new RoomInfoObserver(this));
    }

    final void onRoomInfoChanged(NewRoomInfoModel model) {
        boolean isRecreationRoom;
        isRecreationRoom = model.categoryId == 29;
        // rooms of category 29 do not show the line list
        lineContainer.setVisibility(isRecreationRoom ? View.GONE : View.VISIBLE);
        if (isRecreationRoom) return;
        List<RoomLines> lines = model.lines;
        // A null or empty line list leaves whatever views the container already holds.
        if (lines == null || lines.size() == 0) {
            return;
        }
        // -1, -1 means nothing was picked yet, so selection falls back to the default CDN's chosen
        // quality.
        buildLineList(lines, -1, -1);
    }

    @Override
    public ControllerActivity getActivity() {
        return getActivityController();
    }

    @Override
    public void setVolumeProgress(int progress) {
        if (volumeSeekBar != null) {
            volumeSeekBar.setProgress(progress);
        }
    }

    @Override
    public void setBrightnessProgress(int progress) {
        if (brightnessSeekBar != null) {
            brightnessSeekBar.setProgress(progress);
        }
    }

    /**
     * Progress from the previous change, compared with the new value to tell casting which way the
     * volume moved; it starts at 0.
     */
    private int lastVolume;

    private void setupVolumeListener() {
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingManager.setVolume(seekBar, progress, fromUser);
                // Stored as a 0–1 fraction, e.g. progress 46 becomes "0.46".
                playSetting.volume = String.valueOf(progress / 100f);
                if (ShootScreenManager.getInstance().isCasting()) {
                    // Passes true when progress rose and false otherwise, including an unchanged
                    // value.
                    ShootScreenManager.getInstance().adjustVolume(progress > lastVolume);
                }

                lastVolume = progress;

                // Programmatic setProgress calls arrive with fromUser false and schedule no
                // report.
                if (fromUser) {
                    /* 拖动改变延迟记录 */
                    restartLogTimer();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setupBrightnessListener() {
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingManager.onBrightnessChanged(seekBar, progress, fromUser);

                float v = progress / 255.0f;
                // Rounds the fraction half-up to two decimals, e.g. progress 128 gives about
                // 0.50196, which is stored as "0.5".
                BigDecimal bd = new BigDecimal(v);
                double brightness = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                playSetting.brightness = String.valueOf(brightness);
                if (fromUser) {
                    /* 拖动改变延迟记录 */
                    restartLogTimer();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Row layout now being filled; it is replaced every third button and is meaningful only inside
     * buildLineList.
     */
    private LinearLayout currentRow;

    /**
     * Rebuilds the list from scratch: a divider, then for each group a label and a RadioGroup of
     * buttons laid out three per row. lineRow and lineColumn give the group index and button index
     * to check; -1 in either one selects by default quality instead.
     */
    private void buildLineList(List<RoomLines> lines, int lineRow, int lineColumn) {
        lineContainer.removeAllViews();

        View view = new View(getContext());
        view.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        view.setAlpha(0.16f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(1f));
        params.setMargins(0, DensityUtils.dp2px(25f), DensityUtils.dp2px(14f), 0);
        view.setLayoutParams(params);

        lineContainer.addView(view);

        for (int i = 0; i < lines.size(); i++) {
            RoomLines roomLines = lines.get(i);
            // One malformed group discards everything built so far, the divider included, so no
            // partial list is shown.
            if (roomLines == null || roomLines.lines == null) {
                lineContainer.removeAllViews();
                return;
            }

            LinearLayout itemLayout = new LinearLayout(getContext());
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, 0, 0, DensityUtils.dp2px(20f));
            itemLayout.setLayoutParams(params1);

            TextView cdnNameDisplay = new TextView(getContext());
            cdnNameDisplay.setTextSize(9f);
            cdnNameDisplay.setTextColor(getContext().getResources().getColor(R.color.white));
            cdnNameDisplay.setAlpha(0.56f);
            // Default-CDN groups get the main-line label; other groups get the backup-line label
            // followed by the group index i.
            cdnNameDisplay.setText(roomLines.defaultCdn ? "主线" : "备线" + i);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first label gets a 20dp top margin, which separates the list from the
            // divider.
            params2.setMargins(DensityUtils.dp2px(17f), i == 0 ? DensityUtils.dp2px(20f) : 0, 0, 0);
            cdnNameDisplay.setLayoutParams(params2);

            itemLayout.addView(cdnNameDisplay);

            RadioGroup radioGroup = new RadioGroup(getContext());
            radioGroup.setOrientation(RadioGroup.VERTICAL);

            List<Line> listLine = roomLines.lines;
            for (int j = 0; j < listLine.size(); j++) {
                Line line = listLine.get(j);
                CoordinateRadioButton radioButton = new CoordinateRadioButton(getContext());
                radioButton.setText(line.name);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setTextSize(11f);
                radioButton.setButtonDrawable(null);
                radioButton.setTextColor(getContext().getResources().getColor(R.color.white));
                radioButton.setBackgroundResource(R.drawable.module_live_room_selector_line_road);

                int width = DensityUtils.dp2px(54f);
                int height = DensityUtils.dp2px(16f);

                if (lineRow == -1 || lineColumn == -1) {  // 首次进入选中判断
                    // 默认主线画质起作用
                    if (roomLines.defaultCdn) {
                        int qualityLevel = LineQualityUtil.chooseQuality(roomLines); //得到默认选中的画质
                        // Only buttons in default-CDN groups whose quality equals the chosen level
                        // start checked; checked buttons get black text.
                        if (qualityLevel == line.quality) {
                            radioButton.setTextColor(getContext().getResources().getColor(R.color.black));
                            radioButton.setChecked(true);
                        }
                    }
                } else {
                    // On a rebuild after a pick, only the button at the picked coordinate is
                    // checked, and its quality is passed to LineQualityUtil.setNewSaveQuality.
                    if (i == lineRow && j == lineColumn) {
                        LineQualityUtil.setNewSaveQuality(line.quality);
                        radioButton.setTextColor(getContext().getResources().getColor(R.color.black));
                        radioButton.setChecked(true);
                    }
                }

                // A new horizontal row starts at indices 0, 3, 6 and so on; e.g. index 4 lands in
                // the second row as its second button.
                if (j % 3 == 0) {
                    currentRow = new LinearLayout(getContext());
                    currentRow.setOrientation(LinearLayout.HORIZONTAL);
                    RadioGroup.LayoutParams params3 = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    currentRow.setLayoutParams(params3);
                }

                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, height);
                // The first button in a row gets an 8dp left margin and the others 15dp; the first
                // row gets a 12dp top margin and later rows 8dp, e.g. j = 4 gets left 15dp and top
                // 8dp.
                params3.setMargins(j % 3 == 0 ? DensityUtils.dp2px(8f) : DensityUtils.dp2px(15f), j < 3 ? DensityUtils.dp2px(12f) : DensityUtils.dp2px(8f), 0, 0);
                radioButton.setLayoutParams(params3);

                // onLineChecked reads this group index and button index back as row and column.
                radioButton.setCoordinate(i, j);
                // The listener is attached after the setChecked calls above, so checking a button
                // during a rebuild does not re-enter onLineChecked.
                radioButton.setOnCheckedChangeListener(new LineCheckListener(this, radioButton, lines, line));
                currentRow.addView(radioButton);

                // Each row is added to the group once, when it is created; later buttons join it
                // after it is already attached.
                if (j % 3 == 0) {
                    radioGroup.addView(currentRow);
                }
            }

            itemLayout.addView(radioGroup);
            lineContainer.addView(itemLayout);
        }
    }

    /**
     * Acts only on the checked transition; rebuilding the list with this coordinate leaves this as
     * the only checked button in the new views.
     */
    final void onLineChecked(CoordinateRadioButton radioButton, List lines, Line line, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int lineRow = radioButton.getRow();
            int lineColumn = radioButton.getColumn();
            Logger.log(TAG, (Object) ("lineRow=" + lineRow));
            Logger.log(TAG, (Object) ("lineColumn=" + lineColumn));
            // The report version is the 1-based group index, e.g. a button in the first group
            // reports "1".
            CdnLogReporter.getInstance().setReportVersion(String.valueOf(lineRow + 1));
            // The rebuild removes the old views, including the button that fired, before playback
            // starts.
            buildLineList(lines, lineRow, lineColumn);
            playLine(line);
        }
    }

    /**
     * 线路切换之播放
     */
    private void playLine(Line line) {
        // A null line shows an error toast instead of playing.
        if (line == null) {
            ToastUtils.show("播放地址有误");
            return;
        }
        RecreationPlayerContract.RecreationControl controller = findService(RecreationPlayerContract.RecreationControl.class);
        // If no recreation control service is found, nothing plays and no message is shown.
        if (controller != null) {
            controller.playStream(line.encryptSrc, line.src);
        }
    }

    /**
     * Cancel followed by start restarts the full second on every user drag step, so one report
     * follows a pause in dragging rather than one per step.
     */
    private void restartLogTimer() {
        if (logTimer == null) {
            logTimer = new LogTimer();
        }
        logTimer.cancel();
        logTimer.start();
    }

    /**
     * Reports the play settings one second after the last change.
     */
    final class LogTimer extends CountDownTimer {

        /**
         * One-second total with a one-second tick, so only onFinish does any work.
         */
        LogTimer() {
            super(1000L, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // nothing to do
        }

        @Override
        public void onFinish() {
            // Sends event 3396 with a TimerLogListener, which hands the model to fillLogEvent when
            // the client calls back.
            AnalyticsClient.getInstance().trackEvent(3396, new TimerLogListener(this));
        }

        final LogEventModel fillLogEvent(LogEventModel logModel) {
            // Reads the enclosing controller's playSetting, so the values are the ones current
            // when the callback runs.
            logModel.evtname = JsonUtils.toJson(playSetting);
            return logModel;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed report; unlike onStop, no report is sent here.
        if (logTimer != null) {
            logTimer.cancel();
            this.logTimer = null;
        }
    }

    @Override
    public void onStop() {
        // A pending delayed report is dropped, and the immediate report below sends the same
        // settings instead.
        if (logTimer != null) {
            logTimer.cancel();
            logTimer = null;
        }
        //停止时发送一条日志埋点
        AnalyticsClient.getInstance().trackEvent(3396, new ControllerLogListener(this));
    }

    final LogEventModel fillEventName(LogEventModel report) {
        // Same body as LogTimer.fillLogEvent, so both reports carry the play-settings JSON as the
        // event name.
        report.evtname = JsonUtils.toJson(playSetting);
        return report;
    }
}
