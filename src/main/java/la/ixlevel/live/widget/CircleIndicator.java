package la.ixlevel.live.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import com.cydezo.lib.widget.indicator.CirclePageIndicator;

/**
 * The page dots under a pager; the observer redraws them after the pager's pages change.
 */
public class CircleIndicator extends CirclePageIndicator {

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }
}
