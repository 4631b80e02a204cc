/*
 * Runnable that, when posted and later run, hides the given ScrollSeekBar through its hideView.
 */
package com.cydezo.biz.widget.scrollbar;

public final class HideScrollTask implements Runnable {
    private final ScrollSeekBar seekBar;
    HideScrollTask(ScrollSeekBar seekBar)
    {
        this.seekBar = seekBar;
    }
    @Override
    public void run()
    {
        seekBar.hideView();
    }
}
