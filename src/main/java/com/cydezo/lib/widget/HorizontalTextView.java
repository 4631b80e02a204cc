/*
 * Scrolls one line of text, with an optional trailing icon, sideways inside this scroll view.
 * startScrollDelayed measures how far the content overflows and, if it does, posts scrollStep on a
 * Handler. scrollStep nudges the view one step and reposts itself until the overflow is covered.
 * The listener hears start and end, and reset or release cancel any pending steps.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * Comment：滚动的足迹TextView
 */
public class HorizontalTextView extends HorizontalScrollView {
    /**
     * One dp in pixels, rounded: at density 2.75 this is (int)(2.75 + 0.5) = 3. Field initializers
     * run after the super constructor, so getContext is usable here.
     */
    private final int scrollStep = dpToPx(getContext(), 1);

    /**
     * Only startScrollDelayed sets this back to 0, so a run started without it would carry over
     * the old distance.
     */
    private float scrolledDistance = 0;

    private Handler handler;

    private OnScrollListener scrollListener;

    private TextView textView;


    public HorizontalTextView(final Context context) {
        super(context);
        textView = new TextView(context);
        init();
    }

    public HorizontalTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        init();
    }

    public HorizontalTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with this as root, so the layout becomes this scroll view's child, and tv_user
        // is the view that the setters and getView use.
        View root = layoutInflater.inflate(R.layout.lib_widget_horizontal_textview,this);
        textView = (TextView) root.findViewById(R.id.tv_user);
        textView.setText("");
        handler = new Handler();
    }

    /**
     * 纯文本
     * @param content
     */
    public void setText(CharSequence content) {
        textView.setText(content);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textView.setCompoundDrawablePadding(4);
    }

    /**
     * 设置一个图标
     * @param content
     * @param drawable
     */
    public void setTextWithIcon(CharSequence content, Drawable drawable) {
        textView.setText(content);
        textView.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable, null);
        textView.setCompoundDrawablePadding(4);
    }



    public TextView getView() {
        return textView;
    }

    public void startScroll() {
        startScrollDelayed(0);
    }
    public void startScrollDelayed(int delay) {
        try {
            if (handler != null) {
                // Cancels steps left from an earlier run, so two runs never scroll at once.
                handler.removeCallbacksAndMessages(null);
            }
            scrolledDistance = 0;

            int offset = getChildAt(0).getRight();

            // Overflow is the child's width minus this view's measured width: a 600 px child in a
            // 400 px view gives 200. Zero or less means the text fits, and the end is reported
            // right after the start.
            offset = getChildAt(0).getRight() - getChildAt(0).getLeft() - getMeasuredWidth();

            if (scrollListener != null) {
                scrollListener.onScrollStart();
            }
            if (offset > 0) {
                final int distance = offset;
                if (handler != null) {
                    handler.postDelayed(() -> scrollStep(distance, 16), delay);
                }
            } else {
                if (scrollListener != null) {
                    scrollListener.onScrollEnd();
                }
            }
        } catch (Exception e) {
            // Any exception, such as when there is no child, reports the end instead of scrolling.
            if (scrollListener != null) {
                scrollListener.onScrollEnd();
            }
        }

    }

    private void scrollStep(final float offset, int delay) {
        // scrolledDistance counts pixels, adding scrollStep px per step, and the scroll view
        // stops at its end.
        if (scrolledDistance <= offset) {
            // With offset 200 and a 3 px step, the check passes for 0, 3, ... 198, so 67 steps
            // request 201 px before 201 > 200 ends the run.
            scrolledDistance += scrollStep;

            // This step runs at once. delay applies before the next step; the first step is
            // posted with the start delay and every later step waits 16 ms.
            smoothScrollBy(scrollStep, 0);
            if (handler != null) {
                handler.postDelayed(()-> scrollStep(offset, 16), delay);
            }
        } else {
            if (scrollListener != null) {
                scrollListener.onScrollEnd();
            }

        }
    }

    /**
     * 回滚到头部
     */
    public void reset() {
        // Pending steps are removed without calling onScrollEnd.
        scrollTo(0, 0);
        textView.clearAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // After release, a start still calls onScrollStart but posts no steps, so when the text
        // overflows onScrollEnd never follows.
        handler = null;
        if (textView != null) {
            textView.clearAnimation();
        }
    }


    public interface OnScrollListener{
        void onScrollStart();

        void onScrollEnd();
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    private int dpToPx(final Context context, final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
