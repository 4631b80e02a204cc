package cn.com.norvarex.common.interf;

/**
 * Asked whether the host player is playing.
 */
public interface OnMediaPlayingListener {
    boolean isMediaPlaying();
}
