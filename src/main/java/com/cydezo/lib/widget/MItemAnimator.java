package com.cydezo.lib.widget;

import android.support.v7.widget.DefaultItemAnimator;

/** Row animations of the chat lists: short adds and moves, no change cross-fade. */
public class MItemAnimator extends DefaultItemAnimator {

    public MItemAnimator() {
        setSupportsChangeAnimations(false);
        setAddDuration(150);
        setMoveDuration(150);
        setRemoveDuration(100);
    }
}
