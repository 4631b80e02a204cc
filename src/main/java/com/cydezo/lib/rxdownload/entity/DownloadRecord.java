package com.cydezo.lib.rxdownload.entity;

/** A download kept by the download manager: where from, where to, for which game, and its state. */
public class DownloadRecord {

    private String url;
    private String saveName;
    private String savePath;
    private String imageUrl;
    private String packageName;
    private int id;
    private int flag = DownloadFlag.NORMAL;
    private long downloadSize;
    private long totalSize;
    private long date;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /** The id of the game the download is for. */
    public int getId() {
        return id;
    }

    public int getGameId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /** When the download was added (ms). */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
