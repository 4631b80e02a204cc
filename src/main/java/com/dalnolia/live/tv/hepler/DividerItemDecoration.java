/*
 * Draws grid dividers for a RecyclerView with the theme's list divider drawable, and reserves room
 * for them around each item. getItemOffsets takes the span count from the layout manager and the
 * adapter's item count, then uses isLastRow and isLastColumn to give each item a right inset, a
 * bottom inset, or both. onDraw paints a strip under every attached child and then one to its
 * right. Layout managers that are not grids report a span count of -1, and every item then gets
 * both insets.
 */
package com.dalnolia.live.tv.hepler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 功能:RecyclerViewi分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Holds a single attribute, so obtainStyledAttributes returns the theme's listDivider at index
     * 0.
     */
    private static final int[] DIVIDER_ATTRS = {android.R.attr.listDivider};

    /**
     * Used by both draw passes and by getItemOffsets: its intrinsic width sets the right gap and
     * its intrinsic height sets the bottom gap.
     */
    private Drawable divider;

    /**
     * Every drawing and offset method uses the drawable without a null check, so the context's
     * theme needs to define android:listDivider.
     */
    public DividerItemDecoration(Context context) {
        final TypedArray array = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = array.getDrawable(0);
        array.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The horizontal strip is widened by the divider width, so it also fills the corner square
        // under the vertical strip, which stops at the child's bottom margin.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * Returns the column count of a grid or staggered grid, or -1 when the manager is of any other
     * kind or is not set.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    /**
     * 水平方向画线
     * @param canvas
     * @param parent
     */
    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // The strip spans the child plus its side margins, widened by one divider width. For
            // example, a child from 0 to 100 with no margins and a 2px divider gives a strip from
            // 0 to 102.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin
                    + divider.getIntrinsicWidth();
            // The strip starts below the bottom margin, inside the gap that the bottom inset
            // reserves.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 垂直方向画线
     * @param canvas
     * @param parent
     */
    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The strip covers the child's height plus its vertical margins and sits just past the
            // right margin, inside the gap that the right inset reserves.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    /**
     * 判断是否是最后一列
     * @param parent
     * @param pos
     * @param spanCount
     * @param childCount
     * @return
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Positions fill rows from left to right, so an item ends a row when pos+1 is a
            // multiple of spanCount; with spanCount 3 these are positions 2, 5, 8 and so on.
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                // Horizontal staggered layouts fill columns in groups of spanCount, so the final
                // group is the last column. With 10 items and spanCount 3, only position 9
                // matches; with 9 items, positions 6 to 8.
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                if (pos >= childCount) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * 判断是否是最后一行
     * @param parent
     * @param pos
     * @param spanCount
     * @param childCount
     * @return
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // childCount becomes the index of the first item in the final row. With 7 items and
            // spanCount 2 this is 7-(6%2+1)=6, so only position 6 matches; with 8 items and
            // spanCount 4, positions 4 to 7 match.
            childCount = childCount - ((childCount - 1) % spanCount + 1);
            if (pos >= childCount) {// 如果是最后一行，则不需要绘制底部
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A horizontal staggered grid stacks spanCount items per column, so the bottom row
            // holds the positions where pos+1 is a multiple of spanCount.
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            // StaggeredGridLayoutManager 且纵向滚动
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - ((childCount - 1) % spanCount + 1);
                // 如果是最后一行，则不需要绘制底部
                if (pos >= childCount) {// 如果是最后一行，则不需要绘制底部
                    return true;
                }

            }
            // StaggeredGridLayoutManager 且横向滚动
            else {
                // 如果是最后一行，则不需要绘制底部
                if ((pos + 1) % spanCount == 0) {// 如果是最后一行，则不需要绘制底部
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * The checks run in order, and a cell that is both last row and last column takes the first
     * branch. For example, in a 3-column grid of 7 items, position 6 gets only a right inset,
     * position 2 only a bottom inset and position 0 both.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition,
                               RecyclerView parent) {
        int spanCount = getSpanCount2(parent);
        // The count covers the whole adapter, not just the attached views, and this call needs an
        // adapter to be set.
        int childCount = parent.getAdapter().getItemCount();
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {// 如果是最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {// 如果是最后一列，则不需要绘制右边
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight());
        }
    }

}
