/*
 * Single no-argument callback that a player invokes once its video is prepared.
 */
package com.cydezo.module.vod.videoplayer.iview;

public interface IPreparedListener {
    /**
     * 视频准备完毕
     */
    void onPrepared();
}
