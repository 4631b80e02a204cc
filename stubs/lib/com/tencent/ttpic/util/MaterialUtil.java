// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.MaterialUtil: the built-in colour filters, by position in the filter list.
package com.tencent.ttpic.util;

public final class MaterialUtil {
    private static final int[] FILTER_IDS = {0, 1, 2, 3, 4, 5, 6, 7};

    private MaterialUtil() {
    }

    /** The filter id at a list position, 0 (none) outside the list. */
    public static int getFilterByIndex(int index) {
        return index >= 0 && index < FILTER_IDS.length ? FILTER_IDS[index] : 0;
    }
}
