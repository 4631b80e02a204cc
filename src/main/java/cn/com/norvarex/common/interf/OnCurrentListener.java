package cn.com.norvarex.common.interf;

/**
 * Asked for the host player's current position (ms).
 */
public interface OnCurrentListener {
    long getCurrentPosition();
}
