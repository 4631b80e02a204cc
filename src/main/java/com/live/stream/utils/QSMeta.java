package com.live.stream.utils;

/**
 * Description of one push session: the url, the device and app it comes from, the capture and
 * output sizes and the FLV audio/video parameters the muxer writes into its metadata tag. The
 * static copies describe the latest session for statistics.
 */
public class QSMeta {
    public static String sDevice = "";
    public static String sOsVer = "";
    public static String sAppVer = "";
    public static String sNetwork = "";
    public static String sInitInfo = "";

    public final String url;
    public final int captureWidth;
    public final int captureHeight;
    public final int outputHeight;
    public final int outputWidth;
    public int audioSampleRate = 44100;
    public int audioSampleBits = 16;
    public int audioChannels = 1;
    public int audioKbps = 24;

    public QSMeta(String url, String device, String osVer, String appVer, int captureWidth, int captureHeight, int outputHeight, int outputWidth) {
        this.url = url;
        this.captureWidth = captureWidth;
        this.captureHeight = captureHeight;
        this.outputHeight = outputHeight;
        this.outputWidth = outputWidth;
        sDevice = device;
        sOsVer = osVer;
        sAppVer = appVer;
    }

    public void setFlvParams(int sampleRate, int sampleBits, int channels, int kbps) {
        this.audioSampleRate = sampleRate;
        this.audioSampleBits = sampleBits;
        this.audioChannels = channels;
        this.audioKbps = kbps;
    }

    public static void setInitInfo(String info) {
        sInitInfo = info;
    }

    public static void setNetwork(String network) {
        sNetwork = network;
    }
}
