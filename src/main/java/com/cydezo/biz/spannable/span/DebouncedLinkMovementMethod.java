/*
 * Link movement method that fires a ClickableSpan only when the finger lifts within 500 ms of
 * touching down on it. On ACTION_DOWN over a span it selects the span's text and records the time
 * in lastClickTime; on ACTION_UP it checks that time before calling onClick. Touches outside any
 * span clear the selection, and other events go to Touch for scrolling.
 */
package com.cydezo.biz.spannable.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cydezo.lib.util.log.Logger;

/**
 * 沿用LinkMovementMethod实现，防抖，防止重复点击
 */
public class DebouncedLinkMovementMethod extends LinkMovementMethod {

    /**
     * Created lazily by getInstance and then shared, so lastClickTime is shared by every widget
     * using this instance.
     */
    private static DebouncedLinkMovementMethod instance;
    private long lastClickTime;
    private static final long CLICK_DELAY_MS = 500;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch point from view coordinates into layout coordinates by removing
            // padding and adding scroll, so the offset lookup lines up with the text.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

            if (clickableSpans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Example: down at 1000 ms and up at 1400 ms gives 400 < 500, so onClick runs;
                    // up at 1600 ms gives 600 and no click, yet the event is still consumed.
                    if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY_MS) {
                        Logger.log("Spannable", (Object) "LinkMovementMethod onClick");
                        clickableSpans[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return Touch.onTouchEvent(widget, buffer, event);
    }

    public static DebouncedLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new DebouncedLinkMovementMethod();
        }
        return instance;
    }
}
