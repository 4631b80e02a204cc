/*
 * Exposes the design library's scrim-insets frame layout as a public type in this package; it adds
 * no behaviour beyond passing on the three standard view constructors.
 */
package la.ixlevel.live.widget;

import android.content.Context;
import android.support.design.internal.ScrimInsetsFrameLayout;
import android.util.AttributeSet;

public class WindowInsetsFrameLayout extends android.support.design.internal.ScrimInsetsFrameLayout {
    public WindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
