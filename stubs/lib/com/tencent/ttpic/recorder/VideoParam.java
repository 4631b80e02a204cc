// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.recorder.VideoParam: the camera parameters the preview uses: the widest frame-rate range the camera offers.
package com.tencent.ttpic.recorder;

import android.hardware.Camera;

import java.util.List;

public class VideoParam {
    public int[] mFpsRange = {15000, 30000};

    public void init(Camera.Parameters parameters) {
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges == null) {
            return;
        }
        for (int[] r : ranges) {
            if (r[1] > mFpsRange[1] || (r[1] == mFpsRange[1] && r[0] < mFpsRange[0])) {
                mFpsRange = new int[]{r[0], r[1]};
            }
        }
    }
}
