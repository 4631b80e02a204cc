/*
 * CardView that forces one side of its measured size from the other, using a width-to-height ratio
 * read from layout attributes. The constructor reads the ratio once, and onMeasure turns the known
 * side into an exact spec for the other side before handing both to the normal CardView measuring.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.R;

public class FixedAspectRatioCardView extends CardView {
    /**
     * Width divided by height, fixed after construction; the default 1.777777 is used when the
     * attribute is absent.
     */
    private float aspectRatio;

    public FixedAspectRatioCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Reads the first attribute of the FixedAspectRatioFrameLayout styleable, so both widgets
        // take the same attribute set.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.FixedAspectRatioFrameLayout);
        this.aspectRatio = obtainStyledAttributes.getFloat(0, 1.777777f);
        obtainStyledAttributes.recycle();
    }

    @Override // android.support.v7.widget.CardView, android.view.View
    protected void onMeasure(int i, int i2) {
        boolean z;
        int mode = View.MeasureSpec.getMode(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        // Exact height with a loose or zero width derives width from height. Neither exact falls
        // back to normal measuring. Otherwise height is derived from width, even when both are
        // exact.
        if (mode2 == View.MeasureSpec.EXACTLY) {
            z = mode != View.MeasureSpec.EXACTLY || size == 0;
        } else if (mode != View.MeasureSpec.EXACTLY) {
            super.onMeasure(i, i2);
            return;
        } else {
            z = false;
        }
        // Example: exact height 360 with AT_MOST width gives width (int)(360 * 1.777777) = 639,
        // and exact width 1280 gives height (int)(1280 / 1.777777) = 720; the int cast truncates.
        if (z) {
            i = View.MeasureSpec.makeMeasureSpec((int) (size2 * this.aspectRatio), View.MeasureSpec.EXACTLY);
        } else {
            i2 = View.MeasureSpec.makeMeasureSpec((int) (size / this.aspectRatio), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(i, i2);
    }
}
