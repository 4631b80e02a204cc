/*
 * Int codes 0–3 for the loading, playing, finished and error states, and the callback that reports
 * them, which VodPlayView maps to overlays.
 */
package com.cydezo.module.vod.videoplayer.iview;

public interface IPlayerStateChangeListener {

    public static final int VOD_LOADING = 0;    // 视频缓冲

    public static final int VOD_PLAY = 1;    // 播放视频

    public static final int VOD_FINISH = 2;    // 播放结束

    public static final int VOD_ERROR = 3;    // 播放失败
    /**
     * 改变播放状态
     */
    void playerStateChange(int state);
}
