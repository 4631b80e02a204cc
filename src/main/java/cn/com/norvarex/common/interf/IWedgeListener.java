package cn.com.norvarex.common.interf;

/**
 * Told when an inserted (wedge) clip starts and ends, so the host can pause and resume its own
 * stream.
 */
public interface IWedgeListener {
    void onStart();

    void onFinish();
}
