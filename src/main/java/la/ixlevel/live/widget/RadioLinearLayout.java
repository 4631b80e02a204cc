/*
 * A LinearLayout whose deselectOthers clears the selected state of every direct child except the
 * view passed in. That view's own state is left as it is, so the caller has to set it selected
 * separately.
 */
package la.ixlevel.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RadioLinearLayout extends LinearLayout implements Selectable {
    public RadioLinearLayout(Context context) {
        super(context);
    }

    public RadioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void deselectOthers(View view) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // The comparison is by reference, so passing null or a view that is not a direct child
            // deselects every child.
            if (child != view) {
                child.setSelected(false);
            }
        }
    }
}
