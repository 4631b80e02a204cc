// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.view.FilterDefault: the filter defaults; currentShareIndex is the shared-buffer slot of the last render (-1 none).
package com.tencent.view;

public final class FilterDefault {
    public static int currentShareIndex = -1;

    private FilterDefault() {
    }
}
