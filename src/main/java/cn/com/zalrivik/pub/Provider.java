package cn.com.zalrivik.pub;

/**
 * The settings a plugin host hands its plugins: app key and room, the video and its sizes.
 */
public class Provider {
    private String appKey;
    private String roomId;
    private String glideVersion;
    private String key;
    private int videoType;
    private String videoPath;
    private String videoTitle;
    private int direction;
    private int verticalSizeType;
    private int verticalVideoWidth;
    private int verticalVideoHeight;
    private int landscapeVideoWidth;
    private int landscapeVideoHeight;
    private int verticalFullVideoWidth;
    private int verticalFullVideoHeight;

    public String getAppKey() { return appKey; }

    public Provider setAppKey(String appKey) { this.appKey = appKey; return this; }

    public String getRoomId() { return roomId; }

    public Provider setRoomId(String roomId) { this.roomId = roomId; return this; }

    public String getGlideVersion() { return glideVersion; }

    public Provider setGlideVersion(String glideVersion) { this.glideVersion = glideVersion; return this; }

    public String getKey() { return key; }

    public Provider setKey(String key) { this.key = key; return this; }

    public int getVideoType() { return videoType; }

    public Provider setVideoType(int videoType) { this.videoType = videoType; return this; }

    public String getVideoPath() { return videoPath; }

    public Provider setVideoPath(String videoPath) { this.videoPath = videoPath; return this; }

    public String getVideoTitle() { return videoTitle; }

    public Provider setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; return this; }

    public int getDirection() { return direction; }

    public Provider setDirection(int direction) { this.direction = direction; return this; }

    public int getVerticalSizeType() { return verticalSizeType; }

    public Provider setVerticalSizeType(int verticalSizeType) { this.verticalSizeType = verticalSizeType; return this; }

    public int getVerticalVideoWidth() { return verticalVideoWidth; }

    public int getVerticalVideoHeight() { return verticalVideoHeight; }

    public Provider setVerticalVideoSize(int width, int height) {
        this.verticalVideoWidth = width;
        this.verticalVideoHeight = height;
        return this;
    }

    public int getLandscapeVideoWidth() { return landscapeVideoWidth; }

    public int getLandscapeVideoHeight() { return landscapeVideoHeight; }

    public Provider setLandscapeVideoSize(int width, int height) {
        this.landscapeVideoWidth = width;
        this.landscapeVideoHeight = height;
        return this;
    }

    public int getVerticalFullVideoWidth() { return verticalFullVideoWidth; }

    public int getVerticalFullVideoHeight() { return verticalFullVideoHeight; }

    public Provider setVerticalFullVideoSize(int width, int height) {
        this.verticalFullVideoWidth = width;
        this.verticalFullVideoHeight = height;
        return this;
    }
}
