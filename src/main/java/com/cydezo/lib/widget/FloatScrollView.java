/*
 * Toggles a second view's visibility as this view scrolls. The two view ids come from layout
 * attributes, and both views are looked up from the root view on each draw. Every scroll change
 * shows the copy view once the vertical offset reaches the float view's height, and hides it below
 * that.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class FloatScrollView extends ScrollView {
    private View floatView;

    private View copyView;


    private int copyId;
    private int floatId;

    /**
     * This constructor reads no attributes, so both ids stay 0.
     */
    public FloatScrollView(Context context) {
        super(context);
    }

    public FloatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FloatScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FloatScrollView);
        copyId = a.getResourceId(R.styleable.FloatScrollView_copyid, 0);
        floatId = a.getResourceId(R.styleable.FloatScrollView_floatid, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The lookups run on every draw, so until the first draw both fields are null and
        // onScrollChanged leaves the copy view alone.
        floatView = getRootView().findViewById(floatId);
        copyView = getRootView().findViewById(copyId);

        super.onDraw(canvas);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(floatView!=null && copyView != null) {
            // The offset is compared with the float view's height, not its position: with a 120 px
            // float view, t = 119 hides the copy and t = 120 shows it.
            if(t>= floatView.getHeight()) {
                copyView.setVisibility(VISIBLE);
            } else {
                copyView.setVisibility(GONE);
            }
        }
    }
}
