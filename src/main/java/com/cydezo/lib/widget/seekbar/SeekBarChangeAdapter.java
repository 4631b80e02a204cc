package com.cydezo.lib.widget.seekbar;

import com.cydezo.lib.widget.listener.SimpleSeekBarChangeListener;

/** A seek bar listener with empty callbacks; see {@link SimpleSeekBarChangeListener}. */
public abstract class SeekBarChangeAdapter extends SimpleSeekBarChangeListener {
}
