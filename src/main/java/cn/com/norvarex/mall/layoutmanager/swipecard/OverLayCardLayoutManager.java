/*
 * Stacks the first items of a RecyclerView as centered, overlapping cards with position 0 on top.
 * Each layout pass scraps all attached views. It then adds at most CardConfig.MAX_SHOW_COUNT items
 * from the back of the stack to the front, so position 0 is added last and drawn above the rest.
 * Deeper cards are shrunk and pushed down by one step per position.
 */
package cn.com.norvarex.mall.layoutmanager.swipecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norvarex.common.utils.NorvarexLog;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        // Caps the stack: with fewer items than MAX_SHOW_COUNT, every item is shown.
        int checkCount = itemCount >= CardConfig.MAX_SHOW_COUNT ? CardConfig.MAX_SHOW_COUNT : itemCount;
        for (int position = checkCount - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            NorvarexLog.i("------onLayoutChildren===" + position);
            addView(view);

            measureChildWithMargins(view, 0, 0);

            // Half of each leftover space centers the card; for example, a 1080-wide parent and a
            // 900-wide card give a left edge of 90.
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            // Resets any rotation a reused view may still carry, so every card starts upright.
            view.setRotation(0);
            //从后往前摆放， 要错开位置，错开位置，而且顶层要在最前
            if (position > 0) {
                view.setScaleX(1 - position * CardConfig.SCALE_GAP);
                view.setTranslationY(CardConfig.TRANS_Y_GAP * position);
                view.setScaleY(1 - position * CardConfig.SCALE_GAP);
                view.setTranslationX(0);
            } else {
                //对于顶层的要把动画效果去掉
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setTranslationY(0);
            }
            // Assumes the item view and its first child are both ViewGroups; any other item layout
            // throws ClassCastException here.
            if (position == 1) {
                ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0).setAlpha(1f);
            }
        }
    }
}
