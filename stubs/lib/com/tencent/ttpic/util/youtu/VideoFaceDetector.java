// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.util.youtu.VideoFaceDetector: the native face tracker. Its model is not on this device, so it finds no face.
package com.tencent.ttpic.util.youtu;

public class VideoFaceDetector {
    public void doDetectFaceProcess(byte[] data, int width, int height) {
    }

    public void doDetectFaceProcessWithGrayMat(byte[] data, int width, int height, int angle) {
    }

    public void doDetectFaceProcessByY(byte[] data, int width, int height) {
    }

    public void doFaceDetect() {
    }

    public boolean needDetectFace() {
        return true;
    }

    public int getFaceCount() {
        return 0;
    }

    public float[] getAllPoints(int faceIndex) {
        return null;
    }

    public int[] getFaceAngles(int faceIndex) {
        return null;
    }

    public float getPhotoAngle() {
        return 0f;
    }

    public boolean detectExpression(int type) {
        return false;
    }

    public void destroy() {
    }
}
