package com.live.stream;

/**
 * A whole sound effect held in memory, played once from the start.
 */
public class BGMusicData implements IBGMusicBuffer {
    private final byte[] data;
    private final int length;
    private final int channels;
    private final int sampleRate;
    private int position = 0;

    public BGMusicData(byte[] data, int length, int channels, int sampleRate) {
        this.data = data;
        this.length = Math.min(length, data.length);
        this.channels = channels;
        this.sampleRate = sampleRate;
    }

    @Override
    public synchronized int read(byte[] dst, int offset, int count) {
        int n = Math.min(count, length - position);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(data, position, dst, offset, n);
        position += n;
        return n;
    }

    @Override
    public int getChannels() {
        return channels;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }
}
