// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.TTFilterProcessTex: the preview view's filter processor. It keeps the camera texture and the settings it is given; no shader runs on this device, so the preview draws the camera texture as is.
package com.tencent.ttpic;

import android.graphics.SurfaceTexture;

import com.tencent.ttpic.filter.VideoFilterList;
import com.tencent.ttpic.recordervideo.RenderSrfTex;

public class TTFilterProcessTex {
    private SurfaceTexture inputSurfaceTexture;
    private final float[] transform = new float[16];
    private int previewWidth;
    private int previewHeight;
    private int smoothLevel;
    private String filterPath;
    private int filterId;
    private int filterIntensity;
    private VideoFilterList videoFilters;
    private int rotation;
    private boolean flipX;
    private boolean flipY;
    private double aspectRatio;
    private RenderSrfTex renderSrfTex;

    public void initial() {
        if (inputSurfaceTexture == null) {
            inputSurfaceTexture = new SurfaceTexture(0);
        }
    }

    public SurfaceTexture getInputSurfaceTexture() {
        return inputSurfaceTexture;
    }

    public void updatePreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** Latches the newest camera frame. */
    public void update() {
        if (inputSurfaceTexture != null) {
            inputSurfaceTexture.updateTexImage();
            inputSurfaceTexture.getTransformMatrix(transform);
        }
    }

    /** Draws the frame at the window size; returns the texture the frame is in (the camera's). */
    public int showPreview(int width, int height) {
        return 0;
    }

    public void setupSmoothLevel(int level) {
        smoothLevel = level;
    }

    public void changeFilter(String path, int id, int intensity) {
        filterPath = path;
        filterId = id;
        filterIntensity = intensity;
    }

    public void changeVideoFilter(VideoFilterList filters) {
        videoFilters = filters;
    }

    public void clearSurfaceTexture() {
        if (inputSurfaceTexture != null) {
            inputSurfaceTexture.release();
            inputSurfaceTexture = null;
        }
    }

    public void clearVideoFilterResource() {
        videoFilters = null;
    }

    public void updatePreviewRotationAndFlip(int rotation, boolean flipX, boolean flipY) {
        this.rotation = rotation;
        this.flipX = flipX;
        this.flipY = flipY;
    }

    /** The front camera's picture is mirrored. */
    public void updatePreviewRotationAndFlip(boolean isFrontCamera) {
        updatePreviewRotationAndFlip(isFrontCamera ? 270 : 90, isFrontCamera, false);
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setRenderSrfTex(RenderSrfTex renderSrfTex) {
        this.renderSrfTex = renderSrfTex;
    }
}
