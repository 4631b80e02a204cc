package la.ixlevel.live.media;

/**
 * 推流视频参数：分辨率、码率（bps）和帧率。
 */
public class StreamParams {

    public final int videoWidth;
    public final int videoHeight;
    public final int bitrate;
    public final int frameRate;

    public StreamParams(int videoWidth, int videoHeight, int bitrate, int frameRate) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
    }
}
