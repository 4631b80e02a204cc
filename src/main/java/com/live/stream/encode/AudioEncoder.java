/*
 * Encodes raw PCM audio to AAC ("audio/mp4a-latm") with MediaCodec and hands each encoded buffer
 * to an RtmpMuxer. Callers run start to bind a muxer and a base time, then push PCM through
 * encodeAudio, which holds the shared lock while it checks the format and copies the bytes into a
 * ring buffer. A worker LoopThread is created on the first push and drains the ring buffer in
 * 1024-frame chunks into a codec that is itself created on the first chunk. A format change, start
 * or release stops the worker and drops any buffered PCM, while the codec is stopped from the
 * worker's onExit hook or after a codec state error.
 */
package com.live.stream.encode;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.live.stream.AudioRingBuffer;
import com.live.stream.rtmp.RtmpMuxer;
import com.live.stream.utils.LoopThread;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;

import java.nio.ByteBuffer;

public class AudioEncoder {
    private static final String TAG = "b";
    private long baseTimeUs;
    private AudioRingBuffer ringBuffer = null;
    private int sampleRate = 44100;
    private int channelCount = 2;
    private int sampleBits = 16;
    /**
     * Bytes per PCM frame, equal to channelCount * sampleBits / 8; the default 4 matches the
     * default stereo 16-bit format.
     */
    private int frameBytes = 4;
    /**
     * When this is 1, each chunk is zeroed before it is queued, so silence is encoded but timing
     * and output continue.
     */
    private int silenceMode = 0;
    private Object lock = new Object();
    /**
     * Last presentation time handed to the codec, in microseconds; start resets it to 0 and
     * encodeChunk keeps it strictly increasing.
     */
    private long lastPtsUs = 0L;
    private AudioEncodeThread encodeThread = null;
    private MediaCodec encoder = null;
    private MediaCodec.BufferInfo bufferInfo = null;
    /**
     * Reused read buffer of frameBytes * 1024 bytes; stopEncoder drops it so the next drain
     * allocates one sized for the current frame size.
     */
    private byte[] pcmChunk = null;
    private RtmpMuxer muxer;

    /**
     * Worker that owns the draining side: onTick pulls chunks from the ring buffer into the codec,
     * and onExit stops the codec on this same thread.
     */
    static class AudioEncodeThread extends LoopThread {
        private AudioEncoder owner;

        AudioEncodeThread(AudioEncoder owner) {
            super("AudioEncoder");
            this.owner = owner;
        }

        /**
         * Only calls wake; bufferPcm calls this after every write so the worker looks at the newly
         * added data.
         */
        public void runLoop() {
            wake();
        }

        @Override
        public void onTick() {
            this.owner.drainRingBuffer();
        }

        @Override
        public void onExit() {
            this.owner.stopEncoder();
        }
    }

    public AudioEncoder() {
        this.bufferInfo = new MediaCodec.BufferInfo();
    }

    private void updateFormat(int sampleRate, int channelCount, int sampleBits) {
        // Returns early when nothing changed, which is the case for every push after the first in
        // a steady stream.
        if (this.sampleRate == sampleRate && this.channelCount == channelCount && this.sampleBits == sampleBits) {

            return;
        }
        // The worker is stopped and joined before the fields change, so it cannot read the ring
        // buffer with the old frame size; PCM buffered in the old format is discarded.
        releaseResources();
        Logs.i(TAG, String.format("audioCodecParams from %d-%d-%d to %d-%d-%d", new Object[]{Integer.valueOf(this.sampleRate), Integer.valueOf(this.channelCount), Integer.valueOf(this.sampleBits), Integer.valueOf(sampleRate), Integer.valueOf(channelCount), Integer.valueOf(sampleBits)}));
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.sampleBits = sampleBits;
        // Example: mono 16-bit gives 1 * 16 / 8 = 2 bytes per frame, so the next chunk holds 2048
        // bytes.
        this.frameBytes = (this.channelCount * this.sampleBits) / 8;
    }

    @SuppressLint({"NewApi"})
    private void writeSample(ByteBuffer encodedData, MediaCodec.BufferInfo info) {
        try {
            if (this.muxer != null) {
                this.muxer.writeAudioSample(encodedData, info);
            }
        } catch (Exception e) {
            Logs.e(TAG, "muxer write audio sample failed.");
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void bufferPcm(byte[] data, int size) {
        if (this.ringBuffer == null) {
            // Capacity is 88200 frames, two seconds at 44100 Hz, sized with the frameBytes in
            // force when the buffer is created.
            this.ringBuffer = new AudioRingBuffer(88200 * this.frameBytes);
        }
        if (this.encodeThread == null) {
            this.encodeThread = new AudioEncodeThread(this);
            this.encodeThread.start();
        }
        this.ringBuffer.write(data, size);
        this.encodeThread.runLoop();
    }

    @SuppressLint({"NewApi"})
    private void encodeChunk(byte[] pcmData, int size, int frames) {
        try {
            // The codec is created on the first chunk; if startEncoder fails, for example with no
            // muxer, the chunk is dropped without error.
            if (this.encoder != null || startEncoder() >= 0) {
                ByteBuffer[] inputBuffers = this.encoder.getInputBuffers();
                ByteBuffer[] outputBuffers = this.encoder.getOutputBuffers();
                // A timeout of -1 blocks the worker until the codec frees an input buffer.
                int inputIndex = this.encoder.dequeueInputBuffer(-1);
                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    inputBuffer.clear();
                    // Zeroing changes pcmChunk in place, which is harmless because the next read
                    // refills it completely.
                    if (this.silenceMode == 1) {
                        for (int i = 0; i < size; i++) {
                            pcmData[i] = 0;
                        }
                    }
                    inputBuffer.put(pcmData, 0, size);
                    // Timestamp of the oldest buffered sample, kept strictly increasing.
                    long ptsUs = ((System.nanoTime() / 1000) - this.baseTimeUs) - ((long) ((((frames * 1000) / this.sampleRate) * 1000)));
                    // frames counts every whole frame that was in the ring buffer before this
                    // read, so the stamp is moved back by that much audio. Example at 44100 Hz
                    // stereo 16-bit with 8192 bytes buffered: frames = 2048, (2048 * 1000) / 44100
                    // = 46 ms after integer division, so 46000 µs is subtracted. A result at or
                    // below the previous stamp is moved 1000 µs past it.
                    if (ptsUs <= this.lastPtsUs) {
                        ptsUs = this.lastPtsUs + 1000;
                    }
                    this.lastPtsUs = ptsUs;
                    this.encoder.queueInputBuffer(inputIndex, 0, size, this.lastPtsUs, 0);
                }


                // Timeout 0 collects only output that is already ready, so encoded data can appear
                // one chunk after its input.
                int outputIndex = this.encoder.dequeueOutputBuffer(this.bufferInfo, 0);
                while (outputIndex >= 0) {
                    writeSample(outputBuffers[outputIndex], this.bufferInfo);
                    this.encoder.releaseOutputBuffer(outputIndex, false);
                    outputIndex = this.encoder.dequeueOutputBuffer(this.bufferInfo, 0);
                }
            }
        } catch (IllegalStateException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            // Nulling the codec here means the next chunk goes through startEncoder and builds a
            // fresh codec.
            stopEncoder();
        }
    }

    @SuppressLint({"NewApi"})
    private void releaseResources() {
        if (this.encodeThread != null) {
            this.encodeThread.requestStop();
            try {
                this.encodeThread.join();
            } catch (InterruptedException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            this.encodeThread = null;
        }
        if (this.ringBuffer != null) {
            this.ringBuffer.release();
            this.ringBuffer = null;
        }
    }

    /**
     * Encodes whole chunks while enough data is buffered; any remainder smaller than a chunk stays
     * buffered until a later wake.
     */
    private void drainRingBuffer() {
        if (this.ringBuffer != null) {
            while (true) {
                if (this.pcmChunk == null) {
                    this.pcmChunk = new byte[(this.frameBytes * 1024)];
                }
                int remaining = this.ringBuffer.available();
                if (remaining >= this.pcmChunk.length) {
                    // Computed before the read, so the count includes the chunk about to be
                    // encoded; encodeChunk uses it to backdate the timestamp.
                    int frames = remaining / this.frameBytes;
                    this.ringBuffer.read(this.pcmChunk, this.pcmChunk.length);
                    encodeChunk(this.pcmChunk, this.pcmChunk.length, frames);
                } else {
                    return;
                }
            }
        }
    }

    private int startEncoder() {
        // Returns 0 when a codec already exists; -1 means no muxer is bound or the codec could not
        // be created.
        if (this.encoder != null) {
            Logs.w(TAG, "audioEncoder already exist!!!");
            return 0;
        } else if (this.muxer == null) {
            return -1;
        } else {
            try {
                this.encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                stopEncoder();
                return -1;
            }
            MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", this.sampleRate, this.channelCount);
            // 24000 bit/s per channel, so stereo gets 48000; the muxer is given the same figure
            // divided by 1000.
            audioFormat.setInteger("bitrate", this.channelCount * 24000);
            audioFormat.setInteger("max-input-size", 0);
            this.encoder.configure(audioFormat, null, null, 1);
            this.muxer.setAudioFormat(this.sampleRate, this.sampleBits, this.channelCount, this.channelCount * 24);
            this.encoder.start();
            QSError.emit(28);
            return 0;
        }
    }

    private void stopEncoder() {
        if (this.encoder != null) {
            try {
                // A failing stop is only logged so that release still runs and the field is
                // cleared.
                this.encoder.stop();
            } catch (IllegalStateException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            this.encoder.release();
            this.encoder = null;
        }
        if (this.pcmChunk != null) {
            this.pcmChunk = null;
        }
    }

    public void release() {
        // Takes the same lock as encodeAudio, so it cannot run in the middle of a push.
        synchronized (this.lock) {
            releaseResources();
        }
    }

    public void setSilenceMode(int silenceMode) {
        this.silenceMode = silenceMode;
    }

    @SuppressLint({"NewApi"})
    public void start(RtmpMuxer muxer, long timestampUs) {
        synchronized (this.lock) {
            releaseResources();
            this.muxer = muxer;
            this.baseTimeUs = timestampUs;
            this.lastPtsUs = 0;
        }
    }

    public void encodeAudio(byte[] data, int size, int sampleRate, int channels, int format) {
        // The muxer is checked outside the lock; PCM pushed before start is silently dropped. The
        // format argument is used as the sample bit depth.
        if (this.muxer != null) {
            synchronized (this.lock) {
                updateFormat(sampleRate, channels, format);
                bufferPcm(data, size);
            }
        }
    }
}
