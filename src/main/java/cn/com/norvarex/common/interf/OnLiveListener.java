package cn.com.norvarex.common.interf;

/**
 * Asked whether the host plays a live stream.
 */
public interface OnLiveListener {
    boolean isLive();
}
