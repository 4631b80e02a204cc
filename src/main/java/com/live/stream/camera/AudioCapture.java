/*
 * Captures microphone PCM on its own urgent-audio thread, runs each read through an AudioDenoise
 * instance and hands the result to one registered listener. start opens the recorder through
 * openRecord, which tries 44100, 22050 and 11025 Hz in turn and sizes the read and denoise
 * buffers, then launches the capture thread. stop ends that thread before it releases the recorder
 * and buffers. startStopLock serializes start and stop, while listenerLock lets the listener be
 * swapped while chunks are being delivered.
 */
package com.live.stream.camera;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.live.stream.AudioDenoise;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;

import java.io.IOException;

public class AudioCapture {
    private static final String TAG = "b";
    private AudioRecord recorder = null;
    private byte[] readBuffer = null;
    private byte[] denoiseBuffer = null;
    private Thread captureThread = null;
    /**
     * Set just before the capture thread starts; cleared by stop to end the capture loop.
     */
    private boolean running = false;
    private AudioDenoise denoiser = null;
    /**
     * These hold defaults until openRecord succeeds, then describe the opened recorder and are
     * passed with every delivered chunk.
     */
    private int sampleRate = 44100;
    private int channelCount = 1;
    private int bitsPerSample = 16;
    private boolean stereo = false;
    private Object startStopLock = new Object();

    private Object listenerLock = new Object();
    private AudioDataListener listener = null;
    public AudioCapture(boolean stereo) {
        this.stereo = stereo;
    }

    @SuppressLint("NewApi")
	private void deliverData(byte[] audio, int length) {
        // The callback runs on the capture thread while listenerLock is held, so setListener waits
        // until a delivery in progress finishes.
        synchronized(listenerLock) {
            if(listener != null) {
                listener.onAudioData(audio, length, sampleRate, channelCount, bitsPerSample);
            }
        }
    }
    private void captureLoop() {
        // stop both clears running and interrupts the thread, so either check ends the loop;
        // Thread.interrupted() also clears the flag.
        while(running && (recorder != null) && (Thread.interrupted() == false)) {
            int readLen = recorder.read(readBuffer, 0, readBuffer.length);
            // A negative read ends the loop and with it the thread; nothing restarts it, and
            // running stays true until stop.
            if(readLen < 0) {
                Logs.e(TAG, "audio read error, error = " + readLen);
                break;
            } else if(readLen == 0) {
                Logs.i(TAG, "audio ignore, no data to read.");
                continue;
            }
            if(denoiser != null) {
                // The denoiser writes into denoiseBuffer, which is twice the size of readBuffer,
                // and returns the output length; a result of zero or less is not delivered.
                readLen = denoiser.denoise(readBuffer, readLen, denoiseBuffer, denoiseBuffer.length);
            }

            if(readLen > 0) {
                // Only denoiseBuffer is delivered; start creates the denoiser before the thread
                // begins, so this buffer holds the current read.
                deliverData(denoiseBuffer, readLen);
            }
        }
    }

    public int start() throws java.io.IOException {
        synchronized(startStopLock) {
            // A second start while a recorder is open changes nothing and returns -1.
            if (recorder != null) {
                return -1;
            }
            recorder = openRecord();
            // Opening failure is reported through QSError (code 1, event 2) and then as an
            // IOException.
            if(recorder == null){
                Logs.e(TAG, String.format("mic find device mode failed."));
                QSError.aCodecInitRet = 1;
                QSError.emit(2);
                throw new java.io.IOException(String.format("open mic failed"));
            }
            // An IllegalStateException here is only printed; the recording-state check below
            // decides the outcome.
            try {
                recorder.startRecording();
            } catch(IllegalStateException isex) {
            	com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(isex);
            }
            if(recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                denoiser = new AudioDenoise(sampleRate, channelCount);
                captureThread = new Thread(new Runnable() {
                    public void run() {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
                        captureLoop();
                    }
                });
                running = true;
                captureThread.start();
            } else {
                recorder.release();
                recorder = null;
                if(readBuffer != null) {
                    readBuffer = null;
                }
                QSError.aCodecInitRet = 2;
                QSError.emit(3);
                Logs.e(TAG, "start audio record failed.");
            }
            return 0;
        }
    }

    public void setListener(AudioDataListener listener) {
        synchronized(listenerLock) {
            this.listener = listener;
        }
    }
    public void stop() {
        synchronized(startStopLock) {
            // running is cleared and the thread joined before the recorder is released, so the
            // capture loop is no longer reading when release runs.
            running = false;
            if(captureThread != null) {
                Logs.i(TAG, "stop audio worker thread");
                captureThread.interrupt();
                try {
                    // If the stopping thread is interrupted while joining, the exception is
                    // printed and teardown continues without waiting further.
                    captureThread.join();
                } catch(InterruptedException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                captureThread = null;
            }
            if (denoiser != null) {
                denoiser = null;
            }
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            if (readBuffer != null) {
                readBuffer = null;
            }

            if (denoiseBuffer != null) {
                denoiseBuffer = null;
            }
        }
    }

    /**
     * Tries each rate from highest to lowest and keeps the first AudioRecord that reaches
     * STATE_INITIALIZED, storing it, its format and its buffers in the fields.
     */
    public AudioRecord openRecord() {
        int[] sampleRateList = new int[] {44100, 22050, 11025};
        for (int sr : sampleRateList) {
            int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int audioChannel = 1;

            if(stereo) {
                channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
                audioChannel = 2;
            }
            int AUDIO_BUFFER_MULTIPLIER = 2;
            int audio_record_buf_size = AUDIO_BUFFER_MULTIPLIER * AudioRecord.getMinBufferSize(sr, channelConfig, AudioFormat.ENCODING_PCM_16BIT);

            final int AUDIO_BUFFER_SIZE = 20; // 20ms audio data

            final int min_bytes_per_sample = 2; //assumed data type - in case of android all tells us 16bit samples.

            // At 44100 Hz mono, 20 ms is 44100*1*2*20/1000 = 1764 bytes; the larger of that and
            // twice the platform minimum becomes the recorder's buffer size.
            int data_chunk_size = Math.max((sr * audioChannel * min_bytes_per_sample * AUDIO_BUFFER_SIZE) / 1000, audio_record_buf_size);
            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sr, channelConfig, AudioFormat.ENCODING_PCM_16BIT, data_chunk_size);

            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Logs.e(TAG, "initialize the mic failed.");
                // A failed instance is released before the next rate is tried.
                recorder.release();
                continue;
            }
            sampleRate = sr;
            bitsPerSample = 16;
            channelCount = audioChannel;

            this.recorder = recorder;
            // Reads are capped at DEFAULT_AUDIO_BUFFER_SIZE (4096 bytes); for example, a
            // data_chunk_size of 8000 gives a 4096-byte readBuffer and an 8192-byte denoiseBuffer.
            this.readBuffer = new byte[Math.min(DEFAULT_AUDIO_BUFFER_SIZE, data_chunk_size)];
            this.denoiseBuffer = new byte[Math.min(DEFAULT_AUDIO_BUFFER_SIZE, data_chunk_size) * 2];

            Logs.i(TAG, String.format("mic open %d,%d,%d,%d/%d,ret=%d",
                    sr, audioChannel, bitsPerSample, data_chunk_size, readBuffer.length, recorder.getState()));
            break;
        }
        // This returns the field, not the loop variable; the field is set only on success, so when
        // no rate works it is unchanged, which is null when called from start.
        return recorder;
    }

    final private static int DEFAULT_AUDIO_BUFFER_SIZE = 4 * 1024;

    /**
     * The audio array is the shared denoiseBuffer, which the next read overwrites, so a listener
     * must copy any bytes it keeps beyond the call.
     */
    public interface AudioDataListener {
        public void onAudioData(byte[] audio, int length, int sampleRate, int channelCount, int bitsPerSample);
    }

}
