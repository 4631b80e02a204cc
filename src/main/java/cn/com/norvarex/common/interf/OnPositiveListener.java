package cn.com.norvarex.common.interf;

/**
 * Asked whether the host player plays forward (not in a rewind or seek).
 */
public interface OnPositiveListener {
    boolean getPositive();
}
