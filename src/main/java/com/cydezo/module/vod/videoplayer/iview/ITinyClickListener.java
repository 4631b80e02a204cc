/*
 * Single no-argument callback for a tap on the player while it is in small-screen mode.
 */
package com.cydezo.module.vod.videoplayer.iview;

public interface ITinyClickListener {
    /**
     * 小屏模式点击播放器回调
     */
    void tinyClick();
}
