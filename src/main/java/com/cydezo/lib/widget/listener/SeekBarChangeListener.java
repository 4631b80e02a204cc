package com.cydezo.lib.widget.listener;

/** A seek bar listener with empty callbacks; see {@link SimpleSeekBarChangeListener}. */
public abstract class SeekBarChangeListener extends SimpleSeekBarChangeListener {
}
