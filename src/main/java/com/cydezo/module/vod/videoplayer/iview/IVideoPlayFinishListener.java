/*
 * Single no-argument callback that signals video playback has reached its end.
 */
package com.cydezo.module.vod.videoplayer.iview;

public interface IVideoPlayFinishListener {
    /**
     * 视频播放结束
     */
    void onVideoPlayFinish();
}
