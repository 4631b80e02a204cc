/*
 * Java side of a native video encoder in the "stream" library. The constructor pushes resolution,
 * frame rate, a GOP of 48, bitrate and preset into native code and then opens the encoder,
 * throwing IllegalStateException when opening fails. The public methods forward NV21 frames
 * unchanged, with height before width.
 */
package com.live.stream.encode;

import java.lang.ref.WeakReference;

/**
 * Wraps a native encoder that prepareSoftCodec opens in the constructor and release closes.
 * native_finalize runs when this object is finalized.
 */
public class VideoSoftEncoder {
    static {
        // Runs at class initialisation; if the library cannot be loaded, the class cannot be used.
        System.loadLibrary("stream");
    }

    private long nativeVideoEncoderInJava;
    private int mWidth = 0;
    private int mHeight = 0;

    public VideoSoftEncoder(int width, int height, int bitrate, int frameRate) {
        prepareSoftCodec(width, height, bitrate, frameRate);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        native_finalize();
    }

    public int NV21SoftEncode(byte[] nv21Data, int height, int width, boolean rotate, int rotateDirection, long timeStamp) {
        // The argument order is height, then width, and they are passed to native code unchanged,
        // so callers must keep that order.
        return native_NV21SoftEncode(nv21Data, height, width, rotate, rotateDirection, timeStamp);
    }

    public byte[] NV21ToNV12(byte[] nv21Data, int height, int width, boolean rotate, int rotateDirection){
        return native_NV21ToNV12(nv21Data, height, width, rotate, rotateDirection);
    }

    /**
     * Closes the native encoder once streaming ends; nothing is encoded after it.
     */
    public void release() {
        native_closeSoftEncoder();
    }


    private void prepareSoftCodec(int width, int height, int bitrate, int frameRate) {
        this.mWidth = width;
        this.mHeight = height;
        // Native code gets a weak reference, so holding it does not keep this object alive.
        native_setup(new WeakReference<>(this));
        native_setEncoderResolution(this.mWidth, this.mHeight);
        native_setEncoderFps(frameRate);
        // Settings go in before native_openSoftEncoder, which opens the encoder with them.
        native_setEncoderGop(48);
        // Bitrate is multiplied by 1024, e.g. 800 becomes 819,200.
        native_setEncoderBitrate(bitrate * 1024);
        native_setEncoderPreset("veryfast");
        if (!native_openSoftEncoder()) {
            throw new IllegalStateException("Failed to open soft encoder");
        }
    }

    private native void native_finalize();

    private native  void native_setEncoderResolution(int width, int height);

    private native  void native_setup(Object videoSoftEncoder_this);

    private native  int native_NV21SoftEncode(byte[] nv21Data, int height, int width, boolean rotate, int rotateDirection, long timeStamp);

    private native  byte[] native_NV21ToNV12(byte[] nv21Data, int height, int width, boolean rotate, int rotateDirection);

    private native void native_setEncoderFps(int frameRate);

    private native void native_setEncoderGop(int gop);

    private native void native_setEncoderBitrate(int bitrate);

    private native void native_setEncoderPreset(String preset);

    private native boolean native_openSoftEncoder();

    private native void native_closeSoftEncoder();
}
