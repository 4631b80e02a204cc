/*
 * Takes over its own click and long-click registrations so the view itself is always the listener
 * the framework calls, then forwards to the stored listeners. One click is dropped after
 * suppressNextClick. On each press onTouchEvent records whether it started on a ClickableSpan, so
 * onLongClick can swallow that long press instead of forwarding it.
 */
package com.obrora;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可屏蔽下一次点击的TextView，按下ClickableSpan时不再触发长按事件
 */
public class ClickPreventableTextView extends AppCompatTextView implements View.OnClickListener, View.OnLongClickListener {

    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
    /**
     * Set by suppressNextClick and consumed by the next onClick.
     */
    private boolean ignoreNextClick;
    /**
     * Written on ACTION_DOWN; cleared by onLongClick or setOnLongClickListener.
     */
    boolean linkTouched;

    public ClickPreventableTextView(Context context) {
        super(context);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Layout layout = getLayout();
        if (layout != null) {
            // Maps the touch y to a text line and x to the character offset on that line;
            // getSpans(off, off) then returns the spans covering that single offset.
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // On ACTION_DOWN, records whether the touched character offset lies on a
            // ClickableSpan. Each ACTION_DOWN sets or clears the flag for the new touch.
            if (event.getAction() == MotionEvent.ACTION_DOWN && getText() instanceof Spannable) {
                Spannable link = (Spannable) getText();
                ClickableSpan[] spans = link.getSpans(off, off, ClickableSpan.class);
                linkTouched = spans != null && spans.length != 0;
            }
        }
        // Always defers to the base class so normal clicks, long clicks and span clicks still run.
        return super.onTouchEvent(event);
    }

    /**
     * 忽略接下来一次点击事件
     */
    public void suppressNextClick() {
        ignoreNextClick = true;
    }

    /**
     * 设置点击事件
     *
     * @param listener 点击事件
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        // Registering this view also makes it clickable, even when the stored listener is null.
        super.setOnClickListener(this);
    }

    /**
     * 设置长按事件
     *
     * @param listener 长按事件
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
        // Any stale link flag is cleared, then the view re-enables itself and routes long
        // clicks through onLongClick.
        if (linkTouched) {
            linkTouched = false;
        }
        setEnabled(true);
        super.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the first click after suppressNextClick is dropped; the flag is reset here, so
        // later clicks reach clickListener again.
        if(ignoreNextClick) {
            ignoreNextClick = false;
        } else if(clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // 如果有ClickableSpan会优先触发ClickableSpan事件
        if(linkTouched) {
            linkTouched = false;
        } else if(longClickListener != null) {
            longClickListener.onLongClick(v);
        }
        // Returning true marks the long press as handled, so the framework fires no click when the
        // finger lifts, whether or not a listener was called.
        return true;
    }
}
