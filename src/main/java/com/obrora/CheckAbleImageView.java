/*
 * An image view that keeps a checked flag and exposes it as the state_checked drawable state, so a
 * state-list drawable can draw a checked look and an unchecked look. setChecked and toggle both
 * refresh the drawable state after they change the flag.
 */
package com.obrora;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckAbleImageView extends ImageView implements Checkable {
    public CheckAbleImageView(Context context) {
        super(context);
    }

    public CheckAbleImageView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckAbleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean checked;

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room to append state_checked
        // without overflowing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        checked = !checked;
        refreshDrawableState();
    }

    /**
     * This single-entry state set is merged in only while the view is checked.
     */
    private final static int[] checkedState = { android.R.attr.state_checked};
}
