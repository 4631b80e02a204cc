package com.cydezo.module.live_room.dialog;

import static com.cydezo.module.homepage.BrowseSteps.until;
import static com.cydezo.module.live_room.PanelSteps.host;
import static com.cydezo.module.live_room.PanelSteps.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.cydezo.module.live_room.util.DisplayModeUtil;
import com.cydezo.module_live_room.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The room toolbar's settings sheet: simplified display (no gift effects) and the day/night skin. */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingDialogTest {

    @Test
    public void simplifiedModeAndNightModeAreSwitchedAndKept() {
        new LiveSettingDialog(0, host()).showDialog("setting");
        View sheet = latestDialog();
        SwitchCompat simplify = sheet.findViewById(R.id.switch_mode);
        assertFalse(simplify.isChecked());

        simplify.performClick();
        assertTrue(DisplayModeUtil.isSimplifyMode());
        assertEquals("已屏蔽礼物卡片、礼物效果、进场信息和飘屏横幅", ((TextView) sheet.findViewById(R.id.txt_tip)).getText().toString());

        sheet.findViewById(R.id.fl_mode_night).performClick();
        assertTrue(until(() -> "已启用夜间模式".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(DisplayModeUtil.isDayMode());
    }
}
