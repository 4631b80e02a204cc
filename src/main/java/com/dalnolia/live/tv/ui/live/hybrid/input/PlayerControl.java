package com.dalnolia.live.tv.ui.live.hybrid.input;

/**
 * 混合直播间播放器控制逻辑
 */
public interface PlayerControl {

    /**
     * 缓存布局边界
     *
     * @param left   left
     * @param top    top
     * @param width  width
     * @param height height
     */
    void setBounds(int left, int top, int width, int height);

    /**
     * 变换播放器布局
     */
    void applyLayout();

    /**
     * 释放数据
     */
    void release();

    /**
     * 重置播放器
     */
    void resetPlayer();

    /**
     * 隐藏播放器
     */
    void hidePlayer();

    /**
     * 显示播放器
     */
    void showPlayer();

    /**
     * 设置播放URL
     *
     * @param urlString
     */
    void setUrl(String urlString);

    /**
     * 设置全屏
     *
     * @param fullscreen true为全屏
     */
    void setFullscreen(boolean fullscreen);
}
