/*
 * Two callbacks that each pass an int time, one for the buffered position and one for the current
 * playback position.
 */
package com.cydezo.module.vod.videoplayer.iview;

public interface ISeekRefreshListener {
    /**
     *  用于刷新直播进度条
     */
     void onBufferTime(int currentTime);

    /**
     *  用于刷新点播进度条
     */
     void onCurrentTime(int currentTime);


}
