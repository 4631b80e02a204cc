package cn.com.norvarex.common.interf;

/**
 * The host player as a plugin sees it: its position, and (by the sub-interfaces) its direction,
 * play state and whether it is live.
 */
public interface IMediaControlListener {
    long getCurrentPosition();

    interface ExpandMediaControlListener extends IMediaControlListener {
        boolean isPositive();

        boolean isMediaPlaying();
    }

    interface LeMediaControlListener extends IMediaControlListener {
        boolean isLive();
    }
}
