package cn.com.norvarex.common.image;

/**
 * The size of a loaded picture.
 */
public class NorvarexBitmapInfo {
    public final int width;
    public final int height;

    public NorvarexBitmapInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
