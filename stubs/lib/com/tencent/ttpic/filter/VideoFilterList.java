// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.filter.VideoFilterList: the filters of a material; they draw nothing on this device.
package com.tencent.ttpic.filter;

import android.graphics.PointF;

import com.tencent.ttpic.model.VideoMaterial;

import java.util.List;

public class VideoFilterList {
    private final VideoMaterial material;

    public VideoFilterList(VideoMaterial material) {
        this.material = material;
    }

    public VideoMaterial getMaterial() {
        return material;
    }

    public void updateAllFilters(List<PointF> facePoints, float[] faceAngles, float photoAngle) {
    }

    public void RenderProcess(int fbo, int textureId, int width, int height) {
    }
}
