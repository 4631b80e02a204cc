package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A one-line text view that shrinks its text size until the text fits its width (down to 8sp),
 * then reports the fitted text to a callback, which may adjust the views around it.
 */
public class AutoTextView extends AppCompatTextView {

    /** Fitting asked for once, with {@link #fitText}. */
    public interface TextFitCallback {
        boolean isEnabled(View payloadView);

        void onFitted(View payloadView, String text);
    }

    /** Fitting after every layout, set with {@link #setOnAutoSizeListener}. */
    public interface OnAutoSizeListener {
        boolean shouldAutoSize(View view);

        void onAutoSize(View view, String text);
    }

    private OnAutoSizeListener autoSizeListener;
    private View autoSizePayload;

    public AutoTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    /** Shrinks the text to the width; true when the size changed. */
    private boolean shrinkToFit() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        if (available <= 0 || text == null || text.length() == 0) {
            return false;
        }
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        float size = getTextSize();
        Paint paint = new Paint(getPaint());
        paint.setTextSize(size);
        boolean changed = false;
        while (size > min && paint.measureText(text.toString()) > available) {
            size = Math.max(min, size - 1);
            paint.setTextSize(size);
            changed = true;
        }
        if (changed) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        return changed;
    }

    public void fitText(final TextFitCallback callback, final View payloadView) {
        post(() -> {
            if (callback == null || !callback.isEnabled(payloadView)) {
                return;
            }
            shrinkToFit();
            callback.onFitted(payloadView, getText().toString());
        });
    }

    public void setOnAutoSizeListener(OnAutoSizeListener listener, View payloadView) {
        this.autoSizeListener = listener;
        this.autoSizePayload = payloadView;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final OnAutoSizeListener l = autoSizeListener;
        if (l != null && l.shouldAutoSize(autoSizePayload) && shrinkToFit()) {
            post(() -> l.onAutoSize(autoSizePayload, getText().toString()));
        }
    }
}
