package com.dalnolia.live.tv.view;

/**
 * The same do-nothing SeekBar listener as SeekBarChangeAdapter, under the name the player
 * settings panel uses.
 */
public abstract class SimpleSeekBarListener extends SeekBarChangeAdapter {
}
