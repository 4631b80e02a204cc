/*
 * An ImageView that remembers the last resource ID passed to setImageResource and exposes it
 * through getResId, while ImageView still does the actual image loading.
 */
package com.obrora;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecordResIDImageView extends ImageView {

    /**
     * Stays 0 until setImageResource is first called; setImageDrawable and setImageBitmap leave it
     * unchanged.
     */
    int resId = 0;

    public RecordResIDImageView(Context context) {
        super(context);
    }

    public RecordResIDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordResIDImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public RecordResIDImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getResId() {
        return this.resId;
    }

    @Override
    public void setImageResource(int resId) {
        // Recorded before delegating, so getResId reports the resource that was requested.
        this.resId = resId;
        super.setImageResource(resId);

    }
}
