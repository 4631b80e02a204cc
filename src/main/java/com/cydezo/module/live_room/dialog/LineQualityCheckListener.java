/*
 * Forwards a radio button's checked-state change to HorLiveLineQualityDialog.onLineChecked, along
 * with the button, line list and line captured at construction, so each instance is bound to one
 * button and one line.
 */
package com.cydezo.module.live_room.dialog;

import android.widget.CompoundButton;

import com.dalnolia.live.tv.model.Line;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.widget.CoordinateRadioButton;

import java.util.List;

public final class LineQualityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect quickRedirect;
    private final HorLiveLineQualityDialog dialog;
    private final CoordinateRadioButton radioButton;
    private final List lines;
    private final Line line;

    LineQualityCheckListener(HorLiveLineQualityDialog dialog2, CoordinateRadioButton coordinateRadioButton, List list, Line line2) {
        this.dialog = dialog2;
        this.radioButton = coordinateRadioButton;
        this.lines = list;
        this.line = line2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // PatchProxy takes Object arguments, so the boolean is boxed as a Byte of 1 or 0. When a
        // patch installed through quickRedirect reports the call as supported, the patched code
        // has already run and this body is skipped.
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 11738, new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
            return;
        }
        this.dialog.onLineChecked(this.radioButton, this.lines, this.line, compoundButton, z);
    }
}
