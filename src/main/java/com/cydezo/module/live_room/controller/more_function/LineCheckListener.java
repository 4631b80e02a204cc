/*
 * Check-change listener for one line button; it holds the button, the whole grouped line list and
 * that button's Line, and forwards them with the event to ThirdFunctionController.onLineChecked.
 */
package com.cydezo.module.live_room.controller.more_function;

import android.widget.CompoundButton;

import com.dalnolia.live.tv.model.Line;
import com.cydezo.module.live_room.widget.CoordinateRadioButton;

import java.util.List;

public final class LineCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final ThirdFunctionController owner;
    private final CoordinateRadioButton button;
    /**
     * Raw List of all line groups, passed back so the controller can rebuild the whole list after
     * a pick.
     */
    private final List lines;
    private final Line line;

    LineCheckListener(ThirdFunctionController owner, CoordinateRadioButton button, List lines, Line line) {
        this.owner = owner;
        this.button = button;
        this.lines = lines;
        this.line = line;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.onLineChecked(button, lines, line, buttonView, isChecked);
    }
}
