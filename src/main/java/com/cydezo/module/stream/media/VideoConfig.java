/*
 * Immutable video settings for a push: size in pixels, frame rate and bit rate. Four presets are
 * provided, along with a check that no field is zero.
 */
package com.cydezo.module.stream.media;

import javax.annotation.Nonnegative;

/**
 * 直播推流视频质量配置。
 */
final public class VideoConfig {

    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitRate;

    /**
     * @param width     推流视频宽度，单位为像素
     * @param height    推流视频高度，单位为像素
     * @param frameRate 视频帧率
     * @param bitRate   视频比特率
     */
    public VideoConfig(@Nonnegative int width, @Nonnegative int height,
                       @Nonnegative int frameRate, @Nonnegative int bitRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    /**
     * 参数是否合法。
     */
    public boolean isValid() {
        // A zero in any field fails this check. Negative values are not rejected here; Nonnegative
        // only marks the parameters and does not check them at run time.
        return width != 0 && height != 0 && frameRate != 0 && bitRate != 0;
    }

    /**
     * 默认视频配置。
     */
    public static VideoConfig defaultConfig() {
        // 960x540 at 16 fps, with 1024 * 1000 = 1,024,000 bps.
        return new VideoConfig(960, 540, 16, 1024 * 1000);
    }

    /**
     * 平衡码率和帧率的视频配置。
     */
    public static VideoConfig balancedConfig() {
        // 1,024,000 * 1.2 is computed as the double 1,228,800.0, then cast to int: 1,228,800 bps
        // at 20 fps.
        return new VideoConfig(960, 540, 20, (int) (1024 * 1000 * 1.2));
    }

    /**
     * 高帧率视频配置。
     */
    public static VideoConfig hdConfig() {
        // Integer math runs left to right: 1,024,000 * 16 = 16,384,000, then / 10 = 1,638,400 bps,
        // with no overflow.
        return new VideoConfig(1280, 720, 24, 1024 * 1000 * 16 / 10);
    }

    /**
     * 小尺寸视频配置。
     */
    public static VideoConfig smallConfig() {
        // 640x360 at 24 fps with 1024 * 800 = 819,200 bps.
        return new VideoConfig(640, 360, 24, 1024 * 800);
    }
}
