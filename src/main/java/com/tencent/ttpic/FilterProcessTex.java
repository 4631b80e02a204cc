/*
 * Renders one camera frame for each showPreview call. When video filters are set, the preview
 * filter chain is cut after its first stage, and the camera texture is rendered into a temporary
 * texture. A downscaled RGBA copy is read back into a byte buffer for face tracking, and the video
 * filters draw once per tracked face. The detached stages then re-run and are re-attached. The
 * result goes to the view, to an optional RenderSrfTex, and to each registered data listener. When
 * cannotReuseFrameBuffer is set, the frames are cleared afterwards.
 */
package com.tencent.ttpic;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.tencent.filter.BaseFilter;
import com.tencent.filter.SurfaceTextrueFilter;
import com.tencent.ttpic.recorder.RenderSrfTex;
import com.tencent.ttpic.recorder.RetrieveDataListener;
import com.tencent.ttpic.util.FrameUtil;
import com.tencent.ttpic.util.RetrieveDataUtil;
import com.tencent.ttpic.util.VideoMaterialUtil;
import com.tencent.ttpic.util.youtu.VideoPreviewFaceOutlineDetector;
import com.tencent.view.FilterDefault;
import com.tencent.view.RendererUtils;

import java.util.List;
import java.util.Set;

public class FilterProcessTex extends FilterProcessBase {
	private static final String TAG = FilterProcessTex.class.getSimpleName();
    /**
     * Readback buffer for face tracking, kept across frames and reallocated only when the detect
     * size changes.
     */
    private byte[] data;
    /**
     * Optional extra sink that receives the last rendered texture each frame; it stays null until
     * setRenderSrfTex is called.
     */
    private RenderSrfTex mRenderSrfTex;
    
	@Override
	protected void initPreviewFilter() {
		mPreviewFilter = new SurfaceTextrueFilter();
	}
	
	@Override
    public void showPreview(int width, int height) {
		// Reset for every frame before any render call, so the branch at the readback step depends
		// only on what the calls in between set.
		FilterDefault.currentShareIndex = -1;
		mPreviewFilter.nativeUpdateMatrix(mTransformMatrix);
        mBlendFilter.nativeSetRotationAndFlip(-rotation, flipX, flipY);
        if(mVideoFilters != null) {
            // The stages after the first are detached here and re-attached at the end of this
            // branch. This lets the first stage alone write the camera image into
            // mTempTextureId[0].
            BaseFilter temp = mPreviewFilter.getmNextFilter();
            mPreviewFilter.removeTheFilter(temp);
            mPreviewFilter.RenderProcess(mPreviewTextureId[0], this.width, this.height, mTempTextureId[0], mAspectRatio, mTempFrame);

            int w = (int) (this.width * VideoMaterialUtil.SCALE_FACE_DETECT);
            int h = (int) (this.height * VideoMaterialUtil.SCALE_FACE_DETECT);

            // Sized at four bytes per pixel (RGBA). For a 180x320 detect size, the buffer holds
            // 180*320*4 = 230400 bytes.
            if (data == null || data.length != (w * h * 4)) {
                data = new byte[w * h * 4];
            }
            if (FilterDefault.currentShareIndex < 0) {
                // Renders a w x h copy into mTempTextureId[1] and reads it through mFlipFrame's
                // FBO. The other branch passes -1 handles instead.
                mFlipFilter.RenderProcess(mTempTextureId[0], w, h, mTempTextureId[1], mAspectRatio, mFlipFrame);
                RendererUtils.saveTextureToRgbBuffer(mTempTextureId[1], w, h, data, mFlipFrame.getFBO());
            } else {
                mFlipFilter.RenderProcess(mTempTextureId[0], w, h, -2, mAspectRatio, mFlipFrame);
                RendererUtils.saveTextureToRgbBuffer(-1, w, h, data, -1);
            }

            // Tracking runs on every frame. A full detection is posted as a background job only
            // when the detector asks for one.
            if(needFaceDetect()) {
                VideoPreviewFaceOutlineDetector.getInstance().init();
                VideoPreviewFaceOutlineDetector.getInstance().doTrackProceses(data, w, h);
                if (VideoPreviewFaceOutlineDetector.getInstance().needDetectFace()) {
                    VideoPreviewFaceOutlineDetector.getInstance().postJob(new Runnable() {
                        @Override
                        public void run() {
                            VideoPreviewFaceOutlineDetector.getInstance().doFaceDetect();
                        }
                    });
                }
            }
            
            float angle = VideoPreviewFaceOutlineDetector.getInstance().getPhotoAngle(mVideoFilters.getMaterial().isSupportLandscape());
            int size = VideoPreviewFaceOutlineDetector.getInstance().getFaceCount();
            // With no tracked face, the filters are still updated with null points and rendered
            // once, so effects that need no face still show.
            if (size <= 0) {
                mVideoFilters.updateAllFilters(null, null, angle);
                mVideoFilters.RenderProcess(mTempFrame.getFBO(), mTempFrame.getTextureId(), this.width, this.height);

            }
            // Each face renders over the same mTempFrame in turn, capped by the material's max
            // face count. For 3 faces and a cap of 2, only faces 0 and 1 are drawn.
            for (int i = 0; i < Math.min(size,mVideoFilters.getMaterial().getMaxFaceCount()); i++) {
                List<PointF> facePoints = VideoPreviewFaceOutlineDetector.getInstance().getAllPoints(i);
                mVideoFilters.updateAllFilters(facePoints, VideoPreviewFaceOutlineDetector.getInstance().getFaceAngles(i), angle);
                mVideoFilters.RenderProcess(mTempFrame.getFBO(), mTempFrame.getTextureId(), this.width, this.height);
            }
            // The detached stages render the filtered temp texture, plus onceTex when set, into
            // mPreviewFrame.
            temp.RenderProcess(mTempTextureId[0], this.width, this.height, -2, mAspectRatio, mPreviewFrame);
            if (onceTex != 0) {
            	temp.RenderProcess(onceTex, this.width, this.height, -2, mAspectRatio, mPreviewFrame);
            }
            // Without re-attaching, the next frame's chain would stop after its first stage.
            mPreviewFilter.setNextFilter(temp, null);
        } else {
            mPreviewFilter.RenderProcess(mPreviewTextureId[0], this.width, this.height, -2, 0.0, mPreviewFrame);
        }
        // A one-off texture replaces the normal view output. It is deleted and zeroed once
        // showOnceTexCount reaches 1.
        if (onceTex != 0)  {
        	mViewFilter.RenderProcess(onceTex, width, height, 0, mAspectRatio, mViewFrame);
        	showOnceTexCount ++;
            if (showOnceTexCount >= 1) {
            	GLES20.glDeleteTextures(1, new int[]{onceTex}, 0);
            	onceTex = 0;
            }
        } else {
            mViewFilter.RenderProcess(getSecondLastTextureId(mPreviewFrame), width, height, 0, mAspectRatio, mViewFrame);
        }

        if (mRenderSrfTex != null) {
            mRenderSrfTex.draw(FrameUtil.getLastRenderFrame(mPreviewFrame).getTextureId());
        }
        for (int i = 0; i < mRetrieveDataListener.size(); i ++) {
            int type = mRetrieveDataListener.keyAt(i);
            // Each data type is read back once at videoWidth x videoHeight, and the same array
            // goes to every listener of that type.
            byte[] dataResult = RetrieveDataUtil.retrieveData(type, FrameUtil.getLastRenderFrame(mPreviewFrame).getTextureId(), videoWidth, videoHeight);
            Set<RetrieveDataListener> listeners = mRetrieveDataListener.get(type);
            for (RetrieveDataListener listener : listeners){
                listener.retrieveData(type, dataResult);
            }
        }

        if(cannotReuseFrameBuffer) {
            mPreviewFrame.clear();
            mFlipFrame.clear();
            mTempFrame.clear();
            mViewFrame.clear();
        }
    }
	
	/**
	 * Stores the sink read at the end of showPreview.
	 */
	public void setRenderSrfTex(RenderSrfTex mRenderSrfTex) {
		this.mRenderSrfTex = mRenderSrfTex;
	}
}
