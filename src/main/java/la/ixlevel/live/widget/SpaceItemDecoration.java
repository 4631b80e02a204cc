package la.ixlevel.live.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the items of a list or grid: horizontal space between columns (and at the sides
 * of a one-column list) and vertical space between rows. Sizes given with a Context are in dp,
 * the others in pixels.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final int spanCount;

    public SpaceItemDecoration(int spacePx, int spanCount) {
        this(spacePx, spacePx, spanCount);
    }

    public SpaceItemDecoration(Context context, int spaceDp) {
        this(context, spaceDp, spaceDp);
    }

    public SpaceItemDecoration(Context context, int horizontalDp, int verticalDp) {
        this(context, horizontalDp, verticalDp, 1);
    }

    public SpaceItemDecoration(Context context, int horizontalDp, int verticalDp, int spanCount) {
        this(dp(context, horizontalDp), dp(context, verticalDp), spanCount);
    }

    private SpaceItemDecoration(int horizontalPx, int verticalPx, int spanCount) {
        this.horizontal = horizontalPx;
        this.vertical = verticalPx;
        this.spanCount = Math.max(1, spanCount);
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        if (spanCount > 1) {
            int column = position % spanCount;
            outRect.left = horizontal * column / spanCount;
            outRect.right = horizontal - horizontal * (column + 1) / spanCount;
            outRect.top = position < spanCount ? 0 : vertical;
        } else {
            outRect.left = horizontal;
            outRect.right = horizontal;
            outRect.top = position == 0 ? 0 : vertical;
        }
    }
}
