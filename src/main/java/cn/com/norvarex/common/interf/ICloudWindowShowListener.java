package cn.com.norvarex.common.interf;

/**
 * Told that the cloud window opened or closed.
 */
public interface ICloudWindowShowListener {
    void onShow(boolean show);
}
