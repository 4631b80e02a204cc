// Stand-in for the Qiniu streaming SDK's encoding profile (com.qiniu.pili.droid.streaming.StreamingProfile): keeps the
// settings and the publish url it is given.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    public enum ENCODING_ORIENTATION {LAND, PORT}

    public enum EncoderRCModes {QUALITY_PRIORITY, BITRATE_PRIORITY}

    public static class AudioProfile {
        final int sampleRate;
        final int bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class VideoProfile {
        final int fps;
        final int bitrate;

        public VideoProfile(int fps, int bitrate) {
            this.fps = fps;
            this.bitrate = bitrate;
        }
    }

    public static class AVProfile {
        final VideoProfile video;
        final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    public static class StreamStatusConfig {
        final int intervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    /** What is being sent: bitrates in bps, frame rates in fps. */
    public static class StreamStatus {
        public int totalAVBitrate;
        public int audioBitrate;
        public int videoBitrate;
        public int audioFps;
        public int videoFps;
    }

    private AVProfile avProfile;
    private EncoderRCModes rcMode;
    private int width;
    private int height;
    private ENCODING_ORIENTATION orientation;
    private boolean fpsController;
    private StreamStatusConfig statusConfig;
    private URI publishUrl;

    public StreamingProfile setAVProfile(AVProfile profile) {
        avProfile = profile;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        rcMode = mode;
        return this;
    }

    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.orientation = orientation;
        return this;
    }

    public StreamingProfile setFpsControllerEnable(boolean enable) {
        fpsController = enable;
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        statusConfig = config;
        return this;
    }

    /** An rtmp:// url; anything that is not a URI is refused. */
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        publishUrl = url == null ? null : new URI(url);
        return this;
    }

    /** The SDK's DNS resolver; none is used here. */
    public StreamingProfile setDnsManager(Object dnsManager) {
        return this;
    }

    public URI getPublishUrl() {
        return publishUrl;
    }

    /** For the manager: the status report interval in seconds. */
    public int getStatusIntervalSeconds() {
        return statusConfig == null ? 3 : Math.max(1, statusConfig.intervalSeconds);
    }
}
