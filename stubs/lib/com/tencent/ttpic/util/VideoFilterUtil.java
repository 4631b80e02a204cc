// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.VideoFilterUtil: makes a material's filters.
package com.tencent.ttpic.util;

import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.model.VideoMaterial;

public final class VideoFilterUtil {
    private VideoFilterUtil() {
    }

    public static VideoFilterList createFilters(VideoMaterial material) {
        return new VideoFilterList(material);
    }
}
