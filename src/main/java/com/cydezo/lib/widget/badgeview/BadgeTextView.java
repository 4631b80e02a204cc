package com.cydezo.lib.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A text view that can show a small red dot at its top right corner. */
public class BadgeTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean badgeShown;

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFFFF3B30);
    }

    public void setBadgeShown(boolean shown) {
        if (badgeShown != shown) {
            badgeShown = shown;
            invalidate();
        }
    }

    public boolean isBadgeShown() {
        return badgeShown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeShown) {
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - r - getPaddingRight() / 2f, r + getPaddingTop() / 2f, r, paint);
        }
    }
}
