/*
 * Shows a full-window landscape picker of video lines and their qualities for a live room, fed by
 * room info from the shared RoomViewModel. Once the view exists, the dialog observes the room info
 * LiveData. Each update rebuilds one titled block per line group, with quality buttons laid out
 * three per strip. It checks either the saved row and column or, in game mode or when nothing is
 * saved, the default-CDN quality. Checking a button saves its coordinates, rebuilds the views,
 * hands the line to the listener and dismisses the dialog, and turning the device to portrait also
 * dismisses it.
 */
package com.cydezo.module.live_room.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalnolia.live.tv.model.Line;
import com.dalnolia.live.tv.model.RoomLines;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.BottomRightDialog;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.widget.video.CdnLogReporter;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.SizeUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.util.OrientationUtil;
import com.cydezo.module.live_room.widget.CoordinateRadioButton;
import com.cydezo.module_live_room.R;

import java.util.List;

/**
 * 横屏 视频线路选择器
 */
public class HorLiveLineQualityDialog extends BottomRightDialog {
    /**
     * Patch hook checked at the top of most methods; when PatchProxy reports a call as supported,
     * its result is used and the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parent of the per-group blocks; emptied at the start of every rebuild so repeated room info
     * updates do not stack views.
     */
    private LinearLayout lineContainer;
    /**
     * Current horizontal strip of up to three buttons; reassigned in buildLineViews whenever a
     * column index is a multiple of three, so it only has meaning during a rebuild.
     */
    private LinearLayout rowLayout;
    /**
     * Must be set through setLineListener before the user picks a line, since onLineChecked and
     * playLine call it directly.
     */
    public LineSelectionListener lineListener;
    /**
     * Set by showDialog before show; when true, saved coordinates are ignored and the default-CDN
     * quality is checked instead.
     */
    private boolean gameMode;

    @Override public int getLayoutId() {
        return R.layout.layout_live_line_quality;
    }

    @Override public int getTheme() {
        return R.style.FullscreenDialog;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11727, new Class[]{Bundle.class}, Dialog.class);
        if (patchProxy.isSupported) {
            return (Dialog) patchProxy.result;
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        dialog.getWindow().setLayout(-1, -1);
        return dialog;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11728, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        //　隐藏状态条和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getDialog().getWindow().getDecorView().setSystemUiVisibility(3846);
        }

        lineContainer = (LinearLayout) view.findViewById(R.id.ll_video_line);
        // Observation starts only after lineContainer is assigned, because handleRoomInfo rebuilds
        // into it and LiveData may deliver its current value right away.
        observeRoomInfo();
    }

    public void showDialog(Activity activity, boolean gameMode) {
        if (PatchProxy.proxy(new Object[]{activity, (byte) (gameMode ? 1 : 0)}, this, changeQuickRedirect, false, 11729, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before show so it is already set when the first room info arrives; the activity
        // must be a GameLiveActivity or the cast throws ClassCastException.
        this.gameMode = gameMode;
        this.show(((GameLiveActivity) activity).getSupportFragmentManager(), "");
    }

    private void observeRoomInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This dialog is the lifecycle owner here, so the observer is removed when it is
        // destroyed. handleRoomInfo still checks getActivity() in case it is detached.
        ViewModelProviders.of(getActivity()).get(RoomViewModel.class).getRoomInfoLiveData().observe(this, new LineQualityDataObserver(this));
    }

    /**
     * Called with each room info value. It does nothing when the fragment is detached, the info is
     * null or it has no line groups, which leaves the last built views in place. In game mode it
     * passes -1, -1 so buildLineViews picks the default-CDN quality; otherwise it passes the row
     * and column saved by an earlier pick.
     */
    final void handleRoomInfo(NewRoomInfoModel roomInfo) {
        if (getActivity() == null) {
            //已脱离 Activity
            return;
        }
        if (roomInfo == null) {
            return;
        }

        List<RoomLines> lines = roomInfo.lines;
        if (lines == null || lines.size() == 0) {
            //暂时什么线路都没有
            return;
        }
        if (gameMode) {
            buildLineViews(lines, -1, -1);
        } else {
            buildLineViews(lines, LineQualityUtil.getSaveQualityRow(), LineQualityUtil.getSaveQualityColumn());
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 11731, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        //竖屏，关闭清晰度 弹框
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only portrait closes the picker; other orientation changes keep it open.
            dismiss();
        }
    }

    /**
     * 构建线路选择视图
     *
     * @param rowLines  RoomLines 线路列表
     * @param lineRow   Integer 行
     * @param lineColum Integer 列
     */
    private void buildLineViews(List<RoomLines> rowLines, int lineRow, int lineColum) {
        // Rebuilds the whole picker: one vertical block per RoomLines entry, holding a title and a
        // RadioGroup of buttons, each tagged with its (row, column). A pair with either value -1
        // means no saved choice.
        if (PatchProxy.proxy(new Object[]{rowLines, Integer.valueOf(lineRow), Integer.valueOf(lineColum)}, this, changeQuickRedirect, false, 11732, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        lineContainer.removeAllViews();
        int row = 0;
        while (row < rowLines.size()) {
            RoomLines rowRoomLines = rowLines.get(row);
            // A null group or a null line list aborts the build and clears what was already added,
            // so the picker shows nothing rather than a partial list.
            if (rowRoomLines == null || rowRoomLines.lines == null) {
                lineContainer.removeAllViews();
                return;
            }
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.setMargins(0, 0, 0, DensityUtils.dp2px(20f));
            linearLayout.setLayoutParams(linearParams);

            TextView title = new TextView(getContext());
            title.setTextSize(9);
            title.setTextColor(getContext().getResources().getColor(R.color.white));
            title.setAlpha(0.56f);
            // Default-CDN groups get the main-line title, and the others get the backup title plus
            // the row index, so row 2 reads as backup 2; the concatenation belongs only to the
            // non-default branch of the ternary.
            title.setText(rowRoomLines.defaultCdn ? "主线" : "备线" + row);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Despite its name, this value becomes the top margin: only the first group's title is
            // pushed 20dp down.
            int left = row == 0 ? DensityUtils.dp2px(20f) : 0;
            lineParams.setMargins(DensityUtils.dp2px(17f), left, 0, 0);
            title.setLayoutParams(lineParams);
            linearLayout.addView(title);

            RadioGroup columnRadioGroup = new RadioGroup(getContext());
            columnRadioGroup.setOrientation(LinearLayout.VERTICAL);

            List<Line> columnLines = rowRoomLines.lines;
            int column = 0;
            while (column < columnLines.size()) {
                Line line = columnLines.get(column);
                CoordinateRadioButton radioButton = new CoordinateRadioButton(getContext());
                radioButton.setText(line.name);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setTextSize(11);
                radioButton.setButtonDrawable(null);
                radioButton.setTextColor(getContext().getResources().getColor(R.color.white));
                radioButton.setBackgroundResource(R.drawable.module_live_room_selector_line_road);
                int width = DensityUtils.dp2px(54f);
                int height = DensityUtils.dp2px(16f);
                // With no saved coordinates, only the button in a default-CDN group whose quality
                // equals LineQualityUtil.chooseQuality for that group is checked; buttons in other
                // groups stay unchecked.
                if (lineRow == -1 || lineColum == -1) {
                    //没有指定线路时，选中主线对应的清晰度
                    if (rowRoomLines.defaultCdn) {
                        if (LineQualityUtil.chooseQuality(rowRoomLines) == line.quality) {
                            radioButton.setTextColor(getContext().getResources().getColor(R.color.black));
                            radioButton.setChecked(true);
                        }
                    }
                } else if (row == lineRow && column == lineColum) {//设置保存的清晰度
                    // The saved coordinates match this button, so its quality is also stored as
                    // the new saved quality. If they match no button, for example a saved column
                    // beyond the group's size, nothing is checked.
                    LineQualityUtil.setNewSaveQuality(line.quality);
                    radioButton.setTextColor(getContext().getResources().getColor(R.color.black));
                    radioButton.setChecked(true);
                }
                // Buttons are packed three per horizontal strip: with five lines, columns 0 to 2
                // go into the first strip and columns 3 and 4 into the second.
                if (column % 3 == 0) {
                    rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    RadioGroup.LayoutParams rowParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    rowLayout.setLayoutParams(rowParams);
                }
                LinearLayout.LayoutParams lineButtonlayoutParams = new LinearLayout.LayoutParams(width, height);
                // The first button of a strip gets an 8dp left margin and the rest 15dp; buttons
                // in the first strip get a 12dp top margin, later strips 8dp.
                int lefterMargin = (column % 3 == 0) ? DensityUtils.dp2px(8f) : DensityUtils.dp2px(15f);
                lineButtonlayoutParams.setMargins(lefterMargin, DensityUtils.dp2px((column < 3) ? 12f : 8f), 0, 0);
                radioButton.setLayoutParams(lineButtonlayoutParams);
                radioButton.setCoordinate(row, column);
                // The checked state above is set before this listener is attached, so a rebuild
                // started from onLineChecked does not fire the listener again.
                radioButton.setOnCheckedChangeListener(new LineQualityCheckListener(this, radioButton, rowLines, line));
                rowLayout.addView(radioButton);
                // Each strip is added to the group once, when its first button is placed; later
                // buttons join it through the shared rowLayout reference.
                if (column % 3 == 0) {
                    columnRadioGroup.addView(rowLayout);
                }
                column++;
            }
            linearLayout.addView(columnRadioGroup);
            lineContainer.addView(linearLayout);

            row++;
        }
    }

    /**
     * Handles a checked-state change for one button, taking the same values buildLineViews hands
     * to LineQualityCheckListener. On a check it saves the button's row and column and sets the
     * CDN report version to the one-based row, so row 0 reports 1. It then rebuilds so the new
     * choice is the checked one, and plays and announces the line.
     */
    final void onLineChecked(CoordinateRadioButton radioButton, List rowLines, Line line, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int lineRow = radioButton.getRow();
            int lineColum = radioButton.getColumn();
            Logger.log(TAG, (Object) ("lineRow=" + lineRow));
            Logger.log(TAG, (Object) ("lineColumn=" + lineColum));
            //保存线路号
            LineQualityUtil.setSaveQualityRow(lineRow);
            LineQualityUtil.setSaveQualityColumn(lineColum);
            CdnLogReporter.getInstance().setReportVersion(String.valueOf(lineRow + 1));
            //清晰度按钮被单选
            buildLineViews(rowLines, lineRow, lineColum);
            //播放新的线路
            playLine(line);
            //切换清晰度
            lineListener.onLineSelected(line);
        }
        // Runs for unchecks too, so any checked-state change closes the picker.
        this.dismiss();

    }

    /**
     * 根据地址播放线路
     *
     * @param line Line 线路信息
     */
    private void playLine(Line line) {
        // A null line shows an error toast and skips playback, but onLineChecked still calls
        // onLineSelected afterwards.
        if (PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 11733, new Class[]{Line.class}, Void.TYPE).isSupported) {
            return;
        }
        if (line == null) {
            ToastUtils.show("播放地址有误");
            return;
        }
        //切换清晰度
        lineListener.onLinePlay(line);
    }

    @Override public int getLayoutParamsWidth() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11734, new Class[0], Integer.TYPE);
        if (patchProxy.isSupported) {
            return ((Integer) patchProxy.result).intValue();
        }
        // In landscape the panel is fixed at 211dp wide; otherwise the base dialog's width is
        // used.
        if (OrientationUtil.isLandscape(getContext())) {
            return SizeUtils.dp2px(211f);
        }
        return super.getLayoutParamsWidth();
    }

    @Override public int getLayoutParamsHeight() {
        // -1 is MATCH_PARENT, so the panel spans the full height.
        return -1;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11735, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDismiss(dialog);
    }

    @Override public void adjustLayout(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11736, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sizes the given view to the full screen height and lets its width follow its content.
        ViewGroup.LayoutParams layout = view.getLayoutParams();
        layout.height = ScreenUtils.getScreenHeight();
        layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layout);
    }

    public void setLineListener(LineSelectionListener listener) {
        this.lineListener = listener;
    }

    public interface LineSelectionListener {
        /**
         * Called after onLinePlay once a quality button is checked, to switch the displayed
         * quality.
         */
        void onLineSelected(Line line);

        /**
         * Called to start playback of the picked line; not called when the line is null.
         */
        void onLinePlay(Line line);
    }
}
