package com.obrora.refreshlist;

/**
 * A list adapter whose view types decide how many grid columns an item spans (see
 * {@link MGridLayoutManager}).
 */
public interface SpanAdapter {
    int getItemViewType(int position);
}
