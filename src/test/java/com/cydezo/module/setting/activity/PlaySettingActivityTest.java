package com.cydezo.module.setting.activity;

import static com.cydezo.module.setting.activity.Steps.open;
import static com.cydezo.module.setting.activity.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.cydezo.lib.widget.SwitchView;
import com.cydezo.module.setting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings → play settings (/setting/play/setting): background play and the float window switch. */
@RunWith(RobolectricTestRunner.class)
public class PlaySettingActivityTest {

    @Test
    public void backgroundPlayOffIsKeptForTheNextVisit() {
        Activity first = open("/setting/play/setting");
        SwitchView background = first.findViewById(R.id.houtai_switch);
        boolean was = background.isOpened();
        background.performClick();
        assertEquals(!was, background.isOpened());
        first.finish();

        // the screen opened again shows the stored choice
        Activity again = open("/setting/play/setting");
        assertEquals(!was, ((SwitchView) again.findViewById(R.id.houtai_switch)).isOpened());
    }

    @Test
    public void floatWindowWithoutOverlayPermissionAsksAndStaysOffWhenDeclined() {
        Activity activity = open("/setting/play/setting");
        SwitchView floatWindow = activity.findViewById(R.id.switch_floatwindow);
        if (floatWindow.isOpened()) {
            floatWindow.performClick();
        }
        floatWindow.performClick();

        // no overlay permission: the app asks for it; "not now" leaves the float window and the live bar off, also next time
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(until(() -> dialog.isShowing()));
        assertEquals("请在手机设置中开启悬浮窗权限，以体验小窗播放功能",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(until(() -> !floatWindow.isOpened()));
        assertFalse(((SwitchView) activity.findViewById(R.id.switch_livebar)).isOpened());
        activity.finish();
        assertFalse(((SwitchView) open("/setting/play/setting").findViewById(R.id.switch_floatwindow)).isOpened());
    }

    @Test
    public void liveBarWithoutOverlayPermissionStaysOffWhenDeclined() {
        Activity activity = open("/setting/play/setting");
        SwitchView liveBar = activity.findViewById(R.id.switch_livebar);
        if (liveBar.isOpened()) {
            liveBar.performClick();
        }
        liveBar.performClick();

        // "not now" on the overlay permission leaves the live bar off, also next time
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(until(() -> dialog.isShowing()));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(until(() -> !liveBar.isOpened()));
        activity.finish();
        assertFalse(((SwitchView) open("/setting/play/setting").findViewById(R.id.switch_livebar)).isOpened());
    }
}
