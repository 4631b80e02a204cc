/*
 * Abstract seek-bar listener that supplies onStartTrackingTouch, so subclasses need to implement
 * only the progress-changed and stop-tracking callbacks.
 */
package com.dalnolia.live.tv.view;

import android.widget.SeekBar;

public abstract class ISeekBarView implements SeekBar.OnSeekBarChangeListener{

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBar.getProgress();
    }
}
