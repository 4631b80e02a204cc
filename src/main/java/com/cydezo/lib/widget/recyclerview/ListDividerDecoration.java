package com.cydezo.lib.widget.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a list or grid in dp: spaceDp between neighbouring cells, and edgeDp of inset on the
 * left and right of every cell (spanCount columns; 1 for a list).
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edge;
    private final int spanCount;

    public ListDividerDecoration(Context context, int spaceDp, int edgeDp) {
        this(context, spaceDp, edgeDp, 1);
    }

    public ListDividerDecoration(Context context, int spaceDp, int edgeDp, int spanCount) {
        float density = context.getResources().getDisplayMetrics().density;
        this.space = Math.round(spaceDp * density);
        this.edge = Math.round(edgeDp * density);
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        SpacingItemDecoration.gridOffsets(outRect, position, spanCount, space, false);
        outRect.left += edge;
        outRect.right += edge;
    }
}
