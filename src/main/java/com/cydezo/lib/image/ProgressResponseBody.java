/*
 * Wraps an OkHttp response body so every read of its bytes reports cumulative progress for the
 * request URL. ProgressDispatcher turns those reports into listener calls on the main thread.
 * Listeners are keyed by decoded URL string, throttled by a percent step taken from getRatio, and
 * removed once the download completes.
 */
package com.cydezo.lib.image;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * An ResponseBody which intercept source and reports read progress to the given reporter
 */
public class ProgressResponseBody extends ResponseBody {

    private final HttpUrl url;
    private final ResponseBody wrappedBody;
    private final ProgressReporter reporter;
    /**
     * Created on the first source() call and reused afterwards, so the bytes are counted once
     * through a single wrapper.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(HttpUrl url, ResponseBody body, ProgressReporter reporter) {
        this.url = url;
        this.wrappedBody = body;
        this.reporter = reporter;
    }

    @Override
    public MediaType contentType() {
        return wrappedBody.contentType();
    }

    @Override
    public long contentLength() {
        return wrappedBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(wrappedBody.source()));
        }

        return bufferedSource;
    }

    private Source wrapSource(Source source) {

        return new ForwardingSource(source) {
            // Running byte count for this body, reported after every read.
            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long read = super.read(sink, byteCount);
                long totalBytes = wrappedBody.contentLength();
                // At end of stream read is -1, so the total is pinned to contentLength. For
                // example, reads of 400 and 600 on a 1000-byte body report 400, 1000, then 1000
                // again. With an unknown length both values become -1.
                if (read == -1L) {
                    totalRead = totalBytes;
                } else {
                    totalRead += read;
                }

                // Called on the reading thread for each read, including the final end-of-stream
                // one.
                reporter.onProgress(url, totalRead, totalBytes);

                return read;
            }
        };
    }

    /**
     * An Interface used to report progress changes.
     * <p>Can optionally scale progress by percents
     */
    public interface ProgressListener {

        /**
         * Callback method when progress changed
         *
         * @param bytesRead
         * @param contentLength
         */
        void onProgressChanged(long bytesRead, long contentLength);

        /**
         * scale ratio of progress
         *
         * @return progress scale ratio, 0 reports every change
         */
        float getRatio();
    }


    /**
     * Receives raw cumulative byte counts per URL; ProgressDispatcher implements it to drive
     * listeners.
     */
    public interface ProgressReporter {

        /**
         * Callback method when progress changed
         *
         * @param url
         * @param bytesRead
         * @param contentLength
         */
        void onProgress(HttpUrl url, long bytesRead, long contentLength);
    }


    public static class ProgressDispatcher implements ProgressReporter {
        /**
         * Static, so listeners registered through addListener reach whichever dispatcher instance
         * the Glide module created. The maps are synchronized because onProgress and add or remove
         * can run on different threads.
         */
        private static final Map<String, ProgressListener> listenersByUrl =
                Collections.synchronizedMap(new HashMap<String, ProgressListener>());
        private static final Map<String, Long> lastPercentByUrl =
                Collections.synchronizedMap(new HashMap<String, Long>());

        ProgressDispatcher() {
        }

        static void removeListener(String url) {
            listenersByUrl.remove(url);
            lastPercentByUrl.remove(url);
        }

        static void addListener(String url, ProgressListener listener) {
            listenersByUrl.put(url, listener);
        }

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void onProgress(HttpUrl httpUrl, final long bytesRead, final long contentLength) {

            // Keys are decoded URL strings, so addListener must use the same decoded form.
            final String url = Uri.decode(httpUrl.toString());
            final ProgressListener listener = listenersByUrl.get(url);
            if (listener == null) {
                return;
            }

            // Completion test: with a known length, bytesRead has reached it; with length -1, only
            // the end-of-stream report, where bytesRead is also -1, qualifies. The listener is
            // already held locally, so its last update is still posted.
            if (contentLength <= bytesRead && (contentLength >= 0 || bytesRead == contentLength)) {
                removeListener(url);
            }

            if (shouldDispatchProgress(url, bytesRead, contentLength, listener.getRatio())) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgressChanged(bytesRead, contentLength);
                    }
                });
            }
        }

        @SuppressWarnings({"SuspiciousMethodCalls", "SimplifiableIfStatement"})
        private boolean shouldDispatchProgress(
                String url, long bytesRead, long contentLength, float ratio) {
            // Always dispatches when throttling is off, at zero bytes and at completion. With
            // length -1, the completion test holds on every read.
            if (ratio == 0f || bytesRead == 0L || contentLength <= bytesRead) {
                return true;
            }

            // Bucket number, truncated: 250 of 1000 bytes with ratio 5 gives 25 / 5 = 5. Only a
            // change of bucket is dispatched.
            final long percent = (long) (bytesRead * 100f / contentLength / ratio);
            final Long last = lastPercentByUrl.get(url);
            if (last != null && percent == last) {
                return false;
            }

            lastPercentByUrl.put(url, percent);
            return true;
        }
    }

}
