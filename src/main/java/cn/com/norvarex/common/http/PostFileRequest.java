/*
 * Builds POST requests whose body is a single file, with an optional media type, optional headers
 * and an optional upload listener. Every static upload overload fills its missing arguments with
 * null and forwards to the five-argument upload. That method is the only caller of the private
 * constructor. The constructor gives the URL and headers to the base Request and keeps the file,
 * media type and listener in public fields.
 */
package cn.com.norvarex.common.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.http.base.RequestCacheType;
import cn.com.norvarex.common.http.base.RequestType;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;

public class PostFileRequest extends Request {

    /**
     * Fallback media type that the constructor uses whenever the caller passes no media type.
     */
    private static MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
    public TrackRequestBody.RequestTrackListener uploadListener;
    public File mFile;
    public MediaType mMediaType;


    private PostFileRequest(@NonNull String url, @NonNull File file, @Nullable MediaType mediaType, @Nullable Map<String, String> headers, @Nullable TrackRequestBody.RequestTrackListener trackListener) {
        // Only the URL and headers reach the base class, with null in the params slot; the file,
        // type and listener are held in this class's own fields.
        super(url, RequestType.POST, null, RequestCacheType.DEFAULT, headers, null);
        this.uploadListener = trackListener;
        this.mFile = file;
        this.mMediaType = mediaType;
        // Example: upload(url, file) arrives here with a null type, so mMediaType becomes
        // application/octet-stream; a type the caller supplies is kept unchanged.
        if (this.mMediaType == null) {
            this.mMediaType = MEDIA_TYPE_STREAM;
        }
    }

    /**
     * All other overloads forward to this one, and it checks none of its arguments for null before
     * building the request.
     */
    public static PostFileRequest upload(String url, File file, MediaType mediaType, Map<String, String> headers, TrackRequestBody.RequestTrackListener trackListener) {

        return new PostFileRequest(url, file, mediaType, headers, trackListener);
    }


    public static PostFileRequest upload(String url, File file) {
        return upload(url, file, null, null, null);
    }

    public static PostFileRequest upload(String url, File file, MediaType mediaType) {
        return upload(url, file, mediaType, null, null);
    }

    public static PostFileRequest upload(String url, File file, MediaType mediaType, TrackRequestBody.RequestTrackListener trackListener) {
        return upload(url, file, mediaType, null, trackListener);
    }

    public static PostFileRequest upload(String url, File file, TrackRequestBody.RequestTrackListener trackListener) {
        return upload(url, file, null, null, trackListener);
    }

    public static PostFileRequest upload(String url, File file, MediaType mediaType, Map<String, String> headers) {
        return upload(url, file, mediaType, headers, null);
    }

    public static PostFileRequest upload(String url, File file, Map<String, String> headers) {
        return upload(url, file, null, headers, null);
    }

    public static PostFileRequest upload(String url, File file, Map<String, String> headers, TrackRequestBody.RequestTrackListener trackListener) {
        return upload(url, file, null, headers, trackListener);
    }
}
