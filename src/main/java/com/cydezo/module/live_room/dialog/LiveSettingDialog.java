/*
 * Builds and runs the live-room settings bottom sheet, which offers a simplify-mode switch, day
 * and night theme choices and a report entry. The constructor inflates the layout, looks up the
 * views and builds one AwesomeDialog. Its click, show and dismiss hooks are small listener classes
 * that call back into this class. showDialog locks screen orientation when the activity offers a
 * lock helper, and the dismiss hook unlocks it again. Each show resyncs the switch, tip text and
 * theme from DisplayModeUtil, and a successful theme choice loads a skin, posts
 * DayNightModeChanged and closes the sheet.
 */
package com.cydezo.module.live_room.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.AwesomeDialog;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.event.BooleanEvent;
import com.cydezo.module.live_room.event.DayNightModeChanged;
import com.cydezo.module.live_room.util.DisplayModeUtil;
import com.cydezo.module.live_room.util.NightModeUtils;
import com.cydezo.module.live_room.util.OrientationLockProvider;
import com.cydezo.module_live_room.R;
import org.greenrobot.eventbus.EventBus;
import skin.support.SkinCompatManager;
import tv.fennevel.analytics.AnalyticsClient;

/**
 * @desc 此类描述的是：直播间设置dialog
 * 简洁模式、日夜间模式切换、举报
 */

public class LiveSettingDialog {
    /**
     * Robust hot-patch hook. While it is null, or the patch does not cover a method, each
     * PatchProxy.proxy check below falls through to the original body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private FragmentActivity activity;

    /**
     * Created once in the constructor and reused by every showDialog and dismissSelf call, so its
     * hooks and views persist across shows.
     */
    private AwesomeDialog dialog;

    /**
     * Root of the inflated layout. findView searches only inside it, so it must be assigned before
     * the first findView call.
     */
    private View dialogView;

    /**
     * closeDayButton and closeNightButton are only toggled for visibility by applyModeTheme; their
     * clicks are bound by id in the builder.
     */
    private ImageView closeDayButton;
    private ImageView closeNightButton;
    private SwitchCompat modeSwitch; // 简洁模式switch
    private TextView tipText;
    private ImageView dayCheckedIcon; // 日间模式选择icon
    private ImageView nightCheckedIcon; // 夜间模式选择icon

    /**
     * position is only passed on to ReportClickListener for the report dialog.
     */
    public LiveSettingDialog(int position, FragmentActivity activity) {
        this.activity = activity;
        // 初始化切换模式的view
        dialogView = View.inflate(activity, R.layout.dialog_live_setting, null);

        // These lookups must come after the inflate above. A missing id gives null, which then
        // fails at its first use, such as setOnCheckedChangeListener.
        closeDayButton = findView(R.id.img_close);
        closeNightButton = findView(R.id.img_close_night);
        modeSwitch = findView(R.id.switch_mode);
        tipText = findView(R.id.txt_tip);
        dayCheckedIcon = findView(R.id.img_checked_mode_day);
        nightCheckedIcon = findView(R.id.img_checked_mode_night);

        // 简洁模式switch切换事件
        modeSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this));

        // Every id bound below lives in dialogView. There are two close ids because applyModeTheme
        // shows only one of the two close buttons at a time, and both of them just dismiss.
        dialog = AwesomeDialog.newBottomSheetBuilder(activity)
                .setPeekHeight(0)
                .setContentView(dialogView)
                .setClickListener(R.id.img_close, CancelClickListener.INSTANCE)
                .setClickListener(R.id.img_close_night, CancelNightClickListener.INSTANCE)
                .setClickListener(R.id.fl_mode_day, new DayModeClickListener(this, activity))
                .setClickListener(R.id.fl_mode_night, new NightModeClickListener(this, activity))
                .setClickListener(R.id.txt_jb, new ReportClickListener(position, activity))
                .setShowListener(new SettingShowListener(this, activity))
                .setDismissListener(new SettingDismissListener(activity))
                .create();
    }

    /**
     * Runs on every checked change, including changes caused by setChecked in syncSwitchState.
     * Example: isChecked true tracks 4683, shows the blocked-content tip, stores simplify mode on
     * and posts BooleanEvent(true); false does the same with 4684 and the other tip.
     */
    final void onSwitchChanged(CompoundButton buttonView, boolean isChecked) { // 简洁模式
        AnalyticsClient.getInstance().trackEvent(
                isChecked ? 4683 : 4684
        );
        tipText.setText(isChecked ? "已屏蔽礼物卡片、礼物效果、进场信息和飘屏横幅"
                : "开启后，将会屏蔽礼物卡片、礼物效果、进场信息和飘屏横幅");
        DisplayModeUtil.setSimplifyMode(isChecked);
        // Posted after the stored flag is updated, so a subscriber that reads DisplayModeUtil sees
        // the new value.
        EventBus.getDefault().post(new BooleanEvent(isChecked));
    }

    /**
     * which is ignored. The dismiss fires the sheet's dismiss hook, which unlocks orientation.
     */
    static final void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Same body as closeDialog, reached from the night close button's listener.
     */
    static final void closeNightDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Both flags are written before the asynchronous skin load, so they already read as day mode
     * while the load runs. On success, the sheet is closed through dismissSelf, which acts on the
     * held AwesomeDialog.
     */
    final void switchToDayMode(FragmentActivity activity, DialogInterface dialog, int which) { // 日间模式
        AnalyticsClient.getInstance().trackEvent(4680);
        NightModeUtils.setModeChanged(true);
        DisplayModeUtil.setDayMode(true);
        // The callbacks capture the activity parameter. Theme update and dismiss happen only in
        // onSuccess, so on failure the sheet stays open and only a toast appears.
        SkinCompatManager.getInstance().loadSkin("", new SkinCompatManager.SkinLoaderListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11785, new Class[0], void.class).isSupported) {
                    return;
                }

                // 发送日夜间模式切换事件
                EventBus.getDefault().post(new DayNightModeChanged(0));
                // 更新布局样式
                applyModeTheme(activity, true);
                // The theme is applied before dismissing. The next show reapplies it anyway from
                // DisplayModeUtil through syncSwitchState.
                dismissSelf();
                ToastUtils.show("已启用日间模式");
            }

            @Override
            public void onFailed(String errMsg) {
                if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 11786, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                ToastUtils.show("启用日间模式失败");
            }

            @Override
            public void onStart() {

            }
        }, 1);
    }

    /**
     * Mirrors switchToDayMode with day set to false and the "night" skin. On failure it restores
     * the previous day flag and leaves the dialog open.
     */
    final void switchToNightMode(FragmentActivity activity, DialogInterface dialog, int which) { // 夜间模式
        AnalyticsClient.getInstance().trackEvent(4681);
        NightModeUtils.setModeChanged(true);
        // This must be read before setDayMode(false); a read taken after that call would always
        // give false.
        final boolean wasDayMode = DisplayModeUtil.isDayMode();
        DisplayModeUtil.setDayMode(false);
        SkinCompatManager.getInstance().loadSkin("night", new SkinCompatManager.SkinLoaderListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11787, new Class[0], void.class).isSupported) {
                    return;
                }
                // 发送日夜间模式切换事件
                EventBus.getDefault().post(new DayNightModeChanged(1));
                // 更新布局样式
                applyModeTheme(activity, false);
                // As in day mode, the theme is applied and the held sheet is closed only after the
                // night skin has loaded.
                dismissSelf();
                ToastUtils.show("已启用夜间模式");
            }

            @Override
            public void onFailed(String errMsg) {
                if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 11788, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // Only the day flag is restored here; the mode-changed flag set above stays true.
                DisplayModeUtil.setDayMode(wasDayMode);
                ToastUtils.show("启用夜间模式失败");
            }

            @Override
            public void onStart() {

            }
        }, 1);
    }

    /**
     * Shows the report sheet under the tag report before dismissing this one, and that dismiss
     * also unlocks orientation through the dismiss hook.
     */
    static final void openReportDialog(int position, FragmentActivity activity, DialogInterface dialog, int which) {
        AnalyticsClient.getInstance().trackEvent(4682);
        new ReportDialog(position, activity).show(activity.getSupportFragmentManager(), "report");
        dialog.dismiss();
    }

    /**
     * Called by SettingShowListener on each show. All the state it applies comes from
     * DisplayModeUtil, not from the dialog argument.
     */
    final void onDialogShown(FragmentActivity activity, DialogInterface dialog) {
        syncSwitchState(activity);
    }

    /**
     * Static because it needs only the activity. The instanceof check mirrors showDialog, so an
     * activity without a lock helper is left alone.
     */
    static final void onDialogDismissed(FragmentActivity activity, DialogInterface dialog) {
        if (activity instanceof OrientationLockProvider) {
            ((OrientationLockProvider) activity).getOrientationLockHelper().setLocked(false);
        }
    }

    /**
     * 同步配置状态
     *
     * @param context 上下文
     */
    private void syncSwitchState(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11772, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // setChecked fires SwitchChangeListener only when the value differs from the switch's
        // current state. So a show after simplify mode was changed elsewhere also re-tracks the
        // analytics event and reposts BooleanEvent.
        boolean isSimplify = DisplayModeUtil.isSimplifyMode();
        modeSwitch.setChecked(isSimplify);
        // The tip is set here as well because setChecked fires no listener when the state is
        // unchanged.
        tipText.setText(isSimplify ? "已屏蔽礼物卡片、礼物效果、进场信息和飘屏横幅"
                : "开启后，将会屏蔽礼物卡片、礼物效果、进场信息和飘屏横幅");

        // The theme comes from the stored flag, so the sheet reflects the current day or night
        // setting on every show.
        applyModeTheme(context, DisplayModeUtil.isDayMode());
    }

    /**
     * 根据日夜间模式更新选中图标、关闭按钮和颜色
     *
     * @param context   上下文
     * @param isDayMode 是否日间模式
     */
    private void applyModeTheme(Context context, boolean isDayMode) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isDayMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11773,
                new Class[]{Context.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // After either branch, exactly one checked icon and one close button are visible. The
        // night branch uses its own item background and white switch text.
        if (isDayMode) { // 日间模式
            dayCheckedIcon.setVisibility(View.VISIBLE);
            nightCheckedIcon.setVisibility(View.GONE);
            closeDayButton.setVisibility(View.VISIBLE);
            closeNightButton.setVisibility(View.GONE);
            modeSwitch.setBackgroundColor(ContextCompat.getColor(context, R.color.color_setting_item_bg));
            modeSwitch.setTextColor(ContextCompat.getColor(context, R.color.color_setting_text));
        } else { // 夜间模式
            dayCheckedIcon.setVisibility(View.GONE);
            nightCheckedIcon.setVisibility(View.VISIBLE);
            closeDayButton.setVisibility(View.GONE);
            closeNightButton.setVisibility(View.VISIBLE);
            modeSwitch.setBackgroundColor(ContextCompat.getColor(context, R.color.color_setting_bg_item_nightnight));
            modeSwitch.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    public void showDialog(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 11774, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Locked before showing and unlocked only by the dismiss hook, so each show needs a
        // matching dismiss.
        if (activity instanceof OrientationLockProvider) {
            ((OrientationLockProvider) activity).getOrientationLockHelper().setLocked(true);
        }
        dialog.showNow(activity.getSupportFragmentManager(), tag);
    }

    private void dismissSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11775, new Class[0], void.class).isSupported) {
            return;
        }
        // Dismisses the held sheet, which fires SettingDismissListener and unlocks orientation.
        dialog.dismiss();
    }

    /**
     * The cast to T is unchecked. Asking for the wrong view type fails with ClassCastException at
     * the caller's assignment.
     */
    private <T extends View> T findView(@IdRes int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 11776,
                new Class[]{int.class}, View.class);
        if (proxyResult.isSupported) {
            // A patch result is returned as it is, cast to the caller's type.
            return (T) proxyResult.result;
        }
        return dialogView.findViewById(id);
    }

}
