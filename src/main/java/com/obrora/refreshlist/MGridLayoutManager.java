/*
 * Grid layout manager that sizes each cell by the adapter's view type: a position whose type is
 * Integer.MIN_VALUE spans the full spanCount, and every other type takes a single column.
 */
package com.obrora.refreshlist;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class MGridLayoutManager extends GridLayoutManager {


    public MGridLayoutManager(Context context, int spanCount, final SpanAdapter adapter) {
        super(context, spanCount);


        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with spanCount 3, a MIN_VALUE item fills a row alone, and the next
                // three type-0 items share one row.
                int type = adapter.getItemViewType(position);
                switch (type) {
                    // this view type fills the whole row
                    case Integer.MIN_VALUE:
                        return spanCount;
                    case 0:
                        return 1;
                }
                return 1;
            }
        });
    }
}
