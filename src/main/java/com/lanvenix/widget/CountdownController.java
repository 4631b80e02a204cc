package com.lanvenix.widget;

/**
 * A game's countdown: start it (30 s by default, or for time ms), show that the result is awaited,
 * or take it away.
 */
public interface CountdownController {
    void startDefault();

    void start3(long time);

    void showWaitResult();

    void dismiss();
}
