package com.lanvenix.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvenix.R;

/**
 * A short notice over the room telling watchers how someone's game ended; it does not take the
 * touch, the room stays usable under it.
 */
public class ClawNoticeDialog {
    private final Dialog dialog;

    private ClawNoticeDialog(Activity activity, String message) {
        dialog = new Dialog(activity, R.style.ClawTranslucentDialog);
        dialog.setContentView(R.layout.claw_dialog_notice);
        ((TextView) dialog.findViewById(R.id.notice_tv)).setText(message);
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.CENTER);
        }
    }

    public static ClawNoticeDialog createSuccess(Activity activity) {
        return new ClawNoticeDialog(activity, "恭喜，抓中啦！");
    }

    public static ClawNoticeDialog createFail(Activity activity) {
        return new ClawNoticeDialog(activity, "差一点点，没抓中");
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
