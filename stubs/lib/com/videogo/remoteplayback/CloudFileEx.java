// Stand-in for the EZVIZ (Hikvision) open SDK's com.videogo.remoteplayback.CloudFileEx: a cloud recording as the player reads it (times as yyyyMMddHHmmss).
package com.videogo.remoteplayback;

public class CloudFileEx {
    private String coverPic;
    private String downloadPath;
    private String fileId;
    private String keyChecksum;
    private String startTime;
    private String stopTime;

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getKeyChecksum() {
        return keyChecksum;
    }

    public void setKeyChecksum(String keyChecksum) {
        this.keyChecksum = keyChecksum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
