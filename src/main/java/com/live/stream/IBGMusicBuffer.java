package com.live.stream;

/**
 * 16-bit PCM that the voice engine mixes into the published stream. read copies up to length bytes
 * from the current position and returns how many were copied, 0 at the end.
 */
public interface IBGMusicBuffer {
    int read(byte[] dst, int offset, int length);

    int getChannels();

    int getSampleRate();
}
