package com.cydezo.lib.rxdownload.entity;

import android.os.SystemClock;

import java.util.Locale;

/** Bytes done of a download, with its progress and speed as text. */
public class DownloadStatus {

    private long downloadedSize;
    private long totalSize;
    private long lastSize;
    private long lastTime;
    private long speed;

    public DownloadStatus() {
    }

    public DownloadStatus(long downloadedSize, long totalSize) {
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /** Done as a fraction, 0..1 (0 while the size is unknown). */
    public float getProgress() {
        return totalSize <= 0 ? 0f : Math.min(1f, downloadedSize / (float) totalSize);
    }

    /** Done as a percentage with two decimals, e.g. "25.00%". */
    public String getPercent() {
        return String.format(Locale.US, "%.2f%%", getProgress() * 100);
    }

    /**
     * The speed since the previous call, e.g. "512KB/s" or "2.1MB/s"; the first call gives
     * "0KB/s".
     */
    public String update() {
        long now = SystemClock.elapsedRealtime();
        if (lastTime != 0 && now > lastTime) {
            speed = Math.max(0, (downloadedSize - lastSize) * 1000 / (now - lastTime));
        }
        lastTime = now;
        lastSize = downloadedSize;
        return speed >= 1024 * 1024
                ? String.format(Locale.US, "%.1fMB/s", speed / (1024f * 1024f))
                : speed / 1024 + "KB/s";
    }
}
