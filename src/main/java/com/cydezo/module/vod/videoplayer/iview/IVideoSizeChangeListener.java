/*
 * Single callback that passes a video's new width and height as ints.
 */
package com.cydezo.module.vod.videoplayer.iview;

public interface IVideoSizeChangeListener {
    /**
     * 视频尺寸变换通知
     */
    void videoSizeChange(int width, int height);

}
