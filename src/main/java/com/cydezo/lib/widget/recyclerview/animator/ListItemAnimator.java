package com.cydezo.lib.widget.recyclerview.animator;

import android.support.v7.widget.DefaultItemAnimator;

/** Row animations of the editable lists: moves and changes without the change cross-fade. */
public class ListItemAnimator extends DefaultItemAnimator {

    public ListItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
