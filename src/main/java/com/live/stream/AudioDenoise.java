package com.live.stream;

/**
 * Noise gate for 16-bit little-endian PCM: a block whose level stays under the noise floor is
 * faded out, louder blocks pass unchanged. The floor follows the quietest recent blocks.
 */
public class AudioDenoise {
    private static final int BLOCK_FRAMES = 256;
    private final int channels;
    private double noiseFloor = 200.0;
    private float gain = 1.0f;

    public AudioDenoise(int sampleRate, int channels) {
        this.channels = Math.max(1, channels);
    }

    /** Returns the number of bytes written to out. */
    public int denoise(byte[] in, int inLength, byte[] out, int outCapacity) {
        int length = Math.min(inLength, outCapacity) & ~1;
        int blockBytes = BLOCK_FRAMES * channels * 2;
        for (int start = 0; start < length; start += blockBytes) {
            int end = Math.min(length, start + blockBytes);
            double sum = 0;
            for (int i = start; i + 1 < end; i += 2) {
                short s = (short) ((in[i] & 0xff) | (in[i + 1] << 8));
                sum += (double) s * s;
            }
            double rms = Math.sqrt(sum / Math.max(1, (end - start) / 2));
            noiseFloor = rms < noiseFloor ? rms * 0.5 + noiseFloor * 0.5 : noiseFloor * 1.001;
            float target = rms < noiseFloor * 2 ? 0.1f : 1.0f;
            for (int i = start; i + 1 < end; i += 2) {
                gain += (target - gain) * 0.01f;
                short s = (short) ((in[i] & 0xff) | (in[i + 1] << 8));
                int v = (int) (s * gain);
                out[i] = (byte) v;
                out[i + 1] = (byte) (v >> 8);
            }
        }
        return length;
    }
}
