/*
 * Lays out the visible children in at most two rows of three, using fixed dp offsets and gaps.
 * When its height is not exact, it measures itself as 88dp for up to three visible children and
 * 150dp for more. Layout hides any visible child past the sixth and hides the whole layout when
 * none are visible. Children declared in XML get the nested MarginLayoutParams that onLayout casts
 * to.
 */
package com.cydezo.module.live_room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.lib.util.DensityUtils;

public class MoreFunctionLayout extends ViewGroup {

    public MoreFunctionLayout(Context context) {
        super(context);
    }

    public MoreFunctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreFunctionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //因为测量的子View size，得出自己的size
        measureChildren(widthMeasureSpec, heightMeasureSpec);//孩子的宽高限制参考自己的宽高

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        //如果高度为自适应，则由可见子View的数量决定其高度
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int visibleChildCount = 0;
            int height;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() == VISIBLE) {
                    visibleChildCount++;
                }
            }
            // The count includes every visible child, even those past six that layout will hide.
            // For example, 4 visible children give 150dp and 3 give 88dp.
            height = DensityUtils.dp2px(visibleChildCount > 3 ? 150f : 88f);
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);//其它情况参考当前ViewGroup的size
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //完成对子View的摆放，最多两行，每行三个
        int x = DensityUtils.dp2px(15f);
        // The first row's top is 22dp, the first column starts 15dp from the left, and gaps are
        // 24dp between columns and 12dp between rows.
        int y = DensityUtils.dp2px(22f);
        int marginOfRow = DensityUtils.dp2px(12f);
        int marginOfColumn = DensityUtils.dp2px(24f);
        int visibleChildCount = 0;
        int right = 0;
        int firstRowBottom = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            // Each child's span includes its margins, so the next child's left edge is the
            // previous right plus the 24dp column gap.
            int width = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int height = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            visibleChildCount++;
            if (visibleChildCount <= 3) {
                //如果是第一个child则从左边距开始
                int left = visibleChildCount == 1 ? x : right + marginOfColumn;
                right = left + width;
                // This is overwritten for each first-row child, so the second row's top depends on
                // the height of the last child placed in row one.
                firstRowBottom = height + y;
                view.layout(left, y, right, firstRowBottom);
            } else if (visibleChildCount <= 6) {
                if (visibleChildCount == 4) {
                    right = 0;
                }
                int left = visibleChildCount == 4 ? x : right + marginOfColumn;
                //第二行位于第一行下方
                int top = firstRowBottom + marginOfRow;
                right = left + width;
                view.layout(left, top, right, height + top);
            } else {
                // A child hidden here stays GONE, so later measure and layout passes no longer
                // count it.
                view.setVisibility(GONE);
            }
        }
        // With no visible children, the layout hides itself, and only outside code can show it
        // again.
        if (visibleChildCount == 0) {
            setVisibility(GONE);
        }
    }

    /**
     * Gives XML children the nested LayoutParams, which the cast in onLayout needs.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
