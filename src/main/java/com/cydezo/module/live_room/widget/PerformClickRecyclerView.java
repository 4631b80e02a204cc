/*
 * A RecyclerView whose performClick override only delegates to the superclass, so its click
 * handling is unchanged.
 */
package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PerformClickRecyclerView extends RecyclerView {

    public PerformClickRecyclerView(Context context) {
        super(context);
    }

    public PerformClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns RecyclerView's result, which is true when a click listener was called.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
