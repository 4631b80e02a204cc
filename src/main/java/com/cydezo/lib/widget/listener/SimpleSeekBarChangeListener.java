package com.cydezo.lib.widget.listener;

import android.widget.SeekBar;

/** A seek bar listener with empty callbacks, to override only those needed. */
public abstract class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
