package com.obrora.bugfixview;

import android.content.Context;

/**
 * The older screens' name for the widgets package's FullyLinearLayoutManager (measures all items,
 * so a list inside a scroll view gets its full height).
 */
public class FullyLinearLayoutManager extends com.dalnolia.live.tv.ui.widgets.bugfixview.FullyLinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
