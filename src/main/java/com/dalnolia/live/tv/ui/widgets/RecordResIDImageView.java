/*
 * getResId returns 0 until setImageResource is called; images set through setImageDrawable or
 * setImageBitmap do not change the recorded id.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that remembers the last resource id passed to setImageResource.
 */
public class RecordResIDImageView extends ImageView {
    /**
     * 0 is the field default and also the value Android treats as no resource.
     */
    private int resId = 0;

    public RecordResIDImageView(Context context) {
        super(context);
    }

    public RecordResIDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordResIDImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public RecordResIDImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getResId() {
        return resId;
    }

    @Override public void setImageResource(int resId) {
        // Recorded before the super call, so it holds the id even if loading the drawable fails.
        this.resId = resId;
        super.setImageResource(resId);
    }

}
