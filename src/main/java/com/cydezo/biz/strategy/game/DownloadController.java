/*
 * Contract for starting downloads: a named game APK, or a plain URL.
 */
package com.cydezo.biz.strategy.game;

/**
 * 下载控制
 */
public interface DownloadController {
    void downloadApk(String gameName, String versionUrl);

    void downloadUrl(String url);
}
