/*
 * Wraps an OkHttp request body so that, while it is written out, each chunk passing through
 * reports cumulative upload progress to an optional listener. writeTo puts a counting sink between
 * the delegate and the real sink, and content type and length come straight from the delegate.
 */
package cn.com.norvarex.common.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 跟踪上传进度
 */
public class TrackRequestBody extends RequestBody {

    private RequestBody delegate;
    /**
     * Forwards write events to another sink.
     */
    private TrackSink trackSink;
    private RequestTrackListener requestTrackListener;

    public TrackRequestBody(@NonNull RequestBody delegate, @Nullable RequestTrackListener requestTrackListener) {
        this.delegate = delegate;
        this.requestTrackListener = requestTrackListener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counting sink per write, so the byte count starts at zero on each attempt.
        trackSink = new TrackSink(sink);
        BufferedSink bufferedSink = Okio.buffer(trackSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes bytes still held in the buffer through the counting sink; without it the
        // final progress call could be missed.
        bufferedSink.flush();
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
        }
        // -1 tells OkHttp the length is unknown.
        return -1;
    }

    protected final class TrackSink extends ForwardingSink {
        private long bytesWritten = 0L;
        private long contentLength = 0L;

        public TrackSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // The outer body's length is fetched on first write; if it is -1, done is never true.
            // E.g. 1000 bytes written as 600 then 400 give (600, 1000, false) then (1000, 1000,
            // true).
            if (contentLength == 0) {
                contentLength = contentLength();
            }

            if (requestTrackListener != null) {
                requestTrackListener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
            }
        }
    }

    public interface RequestTrackListener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }
}
