// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.FilterProcessBase: the filter pipeline state a processor renders with; nothing is drawn on this device.
package com.tencent.ttpic;

import android.util.SparseArray;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.Frame;
import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.recorder.RetrieveDataListener;

import java.util.Set;

public abstract class FilterProcessBase {
    protected BaseFilter mPreviewFilter;
    protected BaseFilter mBlendFilter = new BaseFilter();
    protected BaseFilter mFlipFilter = new BaseFilter();
    protected BaseFilter mViewFilter = new BaseFilter();
    protected float[] mTransformMatrix = new float[16];
    protected int rotation;
    protected int flipX;
    protected int flipY;
    protected VideoFilterList mVideoFilters;
    protected int[] mPreviewTextureId = new int[1];
    protected int[] mTempTextureId = new int[2];
    protected int width;
    protected int height;
    protected int videoWidth;
    protected int videoHeight;
    protected double mAspectRatio;
    protected Frame mPreviewFrame = new Frame();
    protected Frame mFlipFrame = new Frame();
    protected Frame mTempFrame = new Frame();
    protected Frame mViewFrame = new Frame();
    protected int onceTex;
    protected int showOnceTexCount;
    protected boolean cannotReuseFrameBuffer;
    protected final SparseArray<Set<RetrieveDataListener>> mRetrieveDataListener = new SparseArray<>();

    protected FilterProcessBase() {
        initPreviewFilter();
    }

    protected abstract void initPreviewFilter();

    public abstract void showPreview(int width, int height);

    /** Face points are needed only while a material's filters run. */
    protected boolean needFaceDetect() {
        return mVideoFilters != null;
    }

    /** The texture the frame's chain drew before its last step: the frame's own, here. */
    protected int getSecondLastTextureId(Frame frame) {
        return frame.getTextureId();
    }
}
