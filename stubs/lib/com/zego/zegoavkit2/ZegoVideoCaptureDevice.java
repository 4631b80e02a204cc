// Stand-in for the Zego SDK's external capture device (com.zego.zegoavkit2.ZegoVideoCaptureDevice): the engine drives it, and
// the device draws its frames into the SurfaceTexture of the Client it is given.
package com.zego.zegoavkit2;

import android.graphics.SurfaceTexture;
import android.view.View;

public abstract class ZegoVideoCaptureDevice {

    /** The engine's side of a capture device: the texture frames are drawn into. */
    public static class Client {
        private SurfaceTexture surfaceTexture;

        public synchronized SurfaceTexture getSurfaceTexture() {
            if (surfaceTexture == null) {
                surfaceTexture = new SurfaceTexture(0);
            }
            return surfaceTexture;
        }

        public synchronized void destroy() {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }
    }

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected abstract int startCapture();

    protected abstract int stopCapture();

    protected abstract int setFrameRate(int framerate);

    protected abstract int setResolution(int width, int height);

    protected abstract int setFrontCam(int bFront);

    protected abstract int setView(View view);

    protected abstract int setViewMode(int nMode);

    protected abstract int setViewRotation(int nRotation);

    protected abstract int setCaptureRotation(int nRotation);

    protected abstract int startPreview();

    protected abstract int stopPreview();

    protected abstract int enableTorch(boolean bEnable);

    protected abstract int takeSnapshot();

    protected abstract int setPowerlineFreq(int freq);

    protected abstract int supportBufferType();
}
