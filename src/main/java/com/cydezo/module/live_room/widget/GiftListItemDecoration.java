package com.cydezo.module.live_room.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydezo.lib.util.DensityUtils;

/**
 * Space between the cells of the landscape gift list, none before the first cell.
 */
public class GiftListItemDecoration extends RecyclerView.ItemDecoration {
    private final int space = DensityUtils.dp2px(4f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position > 0) {
            outRect.left = space;
        }
    }
}
