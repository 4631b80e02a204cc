package com.cydezo.module.homepage.recreation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

/**
 * Banner background that cross-fades between the drawable of the current page and the next one as
 * the banner scrolls. mPosition is the current page and mDegree the scroll offset (0..1) towards
 * the next page; without drawables it draws like a plain ImageView.
 */
public class FadeImageView extends ImageView {
    private List<Drawable> mDrawableLists;
    private int mPosition;
    private float mDegree;

    public FadeImageView(Context context) {
        super(context);
    }

    public FadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmDrawableLists(List<Drawable> drawableLists) {
        this.mDrawableLists = drawableLists;
    }

    public void setmPosition(int position) {
        this.mPosition = position;
    }

    public void setmDegree(float degree) {
        this.mDegree = degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawableLists == null || mDrawableLists.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int size = mDrawableLists.size();
        int current = ((mPosition % size) + size) % size;
        drawLayer(canvas, mDrawableLists.get(current), 1f - mDegree);
        if (mDegree > 0f) {
            drawLayer(canvas, mDrawableLists.get((current + 1) % size), mDegree);
        }
    }

    private void drawLayer(Canvas canvas, Drawable drawable, float alpha) {
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha))));
        drawable.draw(canvas);
    }
}
