// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.filter.BaseFilter: a GPU filter in a chain; no shader runs on this device, so rendering passes the chain through untouched.
package com.tencent.filter;

public class BaseFilter {
    private BaseFilter nextFilter;
    private float[] matrix;
    private int rotation;
    private int flipX;
    private int flipY;

    public BaseFilter getmNextFilter() {
        return nextFilter;
    }

    public void setNextFilter(BaseFilter next, int[] mapping) {
        nextFilter = next;
    }

    public void removeTheFilter(BaseFilter filter) {
        if (nextFilter == filter) {
            nextFilter = null;
        }
    }

    public void RenderProcess(int inputTexture, int width, int height, int outputTexture, double aspectRatio, Frame frame) {
        if (nextFilter != null) {
            nextFilter.RenderProcess(inputTexture, width, height, outputTexture, aspectRatio, frame);
        }
    }

    public void nativeUpdateMatrix(float[] transformMatrix) {
        matrix = transformMatrix;
    }

    public void nativeSetRotationAndFlip(int rotation, int flipX, int flipY) {
        this.rotation = rotation;
        this.flipX = flipX;
        this.flipY = flipY;
    }
}
