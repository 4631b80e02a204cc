/*
 * Immutable audio quality settings for a live push: sample rate in Hz and bit rate in bps. The
 * default is 44100 Hz and 98,304 bps.
 */
package com.cydezo.module.stream.media;

import javax.annotation.Nonnegative;

/**
 * 直播推流音频质量
 */
final public class AudioConfig {
    /**
     * 声音采样频率，单位为Hz。
     */
    public final int sampleRate;
    /**
     * 声音比特率，单位为bps。
     */
    public final int bitRate;

    /**
     * @param sampleRate 声音采样频率，单位为Hz。
     * @param bitRate    声音比特率，单位为bps。
     */
    public AudioConfig(@Nonnegative int sampleRate, @Nonnegative int bitRate) {
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
    }

    /**
     * 默认声音配置。
     */
    public static AudioConfig defaultConfig() {
        // 1024 * 96 = 98,304 bps.
        return new AudioConfig(44100, 1024 * 96);
    }
}
