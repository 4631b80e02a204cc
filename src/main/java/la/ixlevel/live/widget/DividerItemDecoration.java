package la.ixlevel.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a divider before each item except the first, or the first two with skipFirst. Works only
 * with a LinearLayoutManager; any other layout manager throws IllegalStateException.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private Drawable divider;
	private boolean skipFirst = false;
	private boolean drawLast = false;

	/**
	 * @param context
	 *            Current context, it will be used to access resources.
	 * @param attrs
	 *            AttributeSet from which the divider is resolved, read from
	 *            <code>android:listDivider</code>.
	 */
	public DividerItemDecoration(Context context, AttributeSet attrs) {
		final TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.listDivider });
		divider = a.getDrawable(0);
		a.recycle();
	}

	/**
	 * @param divider
	 *            Drawable that should be used as a divider.
	 */
	public DividerItemDecoration(Drawable divider) {
		this(divider, false);
	}

	/**
	 * @param divider
	 *            Drawable that should be used as a divider.
	 * @param drawLast
	 *            Stored flag; not used when drawing.
	 */
	public DividerItemDecoration(Drawable divider, boolean drawLast) {
		this(divider, drawLast, false);
	}

	/**
	 * @param divider
	 *            Drawable that should be used as a divider.
	 * @param drawLast
	 *            Stored flag; not used when drawing.
	 * @param skipFirst
	 *            Whether dividers are drawn skipping its first item
	 */
	public DividerItemDecoration(Drawable divider, boolean drawLast,
			boolean skipFirst) {
		this.divider = divider;
		this.drawLast = drawLast;
		this.skipFirst = skipFirst;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);

		// Adapter position 0 (and 1 with skipFirst) gets no offset, and so does a view with no
		// adapter position (-1).
		if (divider == null || parent.getChildAdapterPosition(view) < 1 || (skipFirst && parent.getChildAdapterPosition(view) < 2)) {
			return;
		}

		if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
			outRect.top = divider.getIntrinsicHeight();
		} else {
			outRect.left = divider.getIntrinsicWidth();
		}
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent) {
		if (divider == null) {
			super.onDrawOver(c, parent);
			return;
		}

		// Initialized so that every later use is definitely assigned
		int left = 0, right = 0, top = 0, bottom = 0, size;
		int orientation = getOrientation(parent);
		int childCount = parent.getChildCount();

		if (orientation == LinearLayoutManager.VERTICAL) {
			size = divider.getIntrinsicHeight();
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
		} else { // horizontal
			size = divider.getIntrinsicWidth();
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();
		}

		// Children are matched by adapter position, as in getItemOffsets.
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (parent.getChildAdapterPosition(child) < (skipFirst ? 2 : 1)) {
				continue;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

			if (orientation == LinearLayoutManager.VERTICAL) {
				// For example, a child top of 120, a topMargin of 8 and a divider height of 2 give
				// bounds from 110 to 112.
				bottom = child.getTop() - params.topMargin;
				top = bottom - size;
			} else { // horizontal
				right = child.getLeft() - params.leftMargin;
				left = right - size;
			}
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	private int getOrientation(RecyclerView parent) {
		if (parent.getLayoutManager() instanceof LinearLayoutManager) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) parent
					.getLayoutManager();
			return layoutManager.getOrientation();
		} else {
			throw new IllegalStateException(
					"DividerItemDecoration can only be used with a LinearLayoutManager.");
		}
	}
}
