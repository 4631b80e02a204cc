package com.cydezo.lib.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of children of which one at most is selected (View.setSelected). */
public class RadioLinearLayout extends LinearLayout {

    public RadioLinearLayout(Context context) {
        super(context);
    }

    public RadioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects the child (or the child holding the view) and clears the others; null clears all. */
    public void select(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(view != null && (child == view || contains(child, view)));
        }
    }

    private static boolean contains(View parent, View view) {
        for (android.view.ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }
}
