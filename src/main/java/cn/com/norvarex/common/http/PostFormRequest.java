/*
 * Builds POST requests that carry one or more files, each described by a FileInfo holding a field
 * name, a file name and a File, plus optional headers, params and an upload listener. The upload,
 * uploadWithParams and uploadWithHeaders overloads fill missing arguments with null. They then
 * forward to one of two five-argument upload methods, one taking a single FileInfo and one taking
 * a list. Each of these calls the matching private constructor, and both constructors store the
 * files in a new list that getFiles exposes read-only. guessMimeType is a standalone helper that
 * maps a file name to a content type string.
 */
package cn.com.norvarex.common.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.com.norvarex.common.http.base.Request;
import cn.com.norvarex.common.http.base.RequestCacheType;
import cn.com.norvarex.common.http.base.RequestType;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PostFormRequest extends Request {


    public TrackRequestBody.RequestTrackListener uploadListener;
    public List<FileInfo> mFileInfos;


    /**
     * Plain holder with no constructor, so callers create it and then set its three public fields.
     */
    public static class FileInfo {
        @NonNull
        public String name;
        @NonNull
        public String fileName;
        @NonNull
        public File file;
    }

    /**
     * Returns a read-only view, not a copy: later changes made through the public mFileInfos field
     * show up in it, while add or remove on the view throws UnsupportedOperationException.
     */
    public List<FileInfo> getFiles(){
        return Collections.unmodifiableList(mFileInfos);
    }

    private PostFormRequest(@NonNull List<FileInfo> fileInfos, @NonNull String url, @Nullable Map<String, String> headers, @Nullable Map<String, String> params, @Nullable TrackRequestBody.RequestTrackListener trackListener) {
        super(url, RequestType.POST, null, RequestCacheType.DEFAULT, headers, params);
        // Copies the caller's list into a fresh one, so adding to or removing from the caller's
        // list afterwards leaves this request unchanged; the FileInfo objects themselves are
        // shared, not copied.
        mFileInfos = new ArrayList<>();
        mFileInfos.addAll(fileInfos);
        this.uploadListener = trackListener;
    }

    private PostFormRequest(@NonNull FileInfo fileInfo, @Nullable String url, @Nullable Map<String, String> headers, @Nullable Map<String, String> params, @Nullable TrackRequestBody.RequestTrackListener trackListener) {
        super(url, RequestType.POST, null, RequestCacheType.DEFAULT, headers, params);
        mFileInfos = new ArrayList<>();
        // The single-file constructor also stores a one-element list, so getFiles behaves the same
        // whichever constructor built the request.
        mFileInfos.add(fileInfo);
        this.uploadListener = trackListener;
    }

    public static PostFormRequest upload(FileInfo fileInfo, String url, Map<String, String> headers, Map<String, String> params) {
        return upload(fileInfo, url, headers, params, null);
    }

    public static PostFormRequest upload(FileInfo fileInfo, String url, Map<String, String> headers, Map<String, String> params, TrackRequestBody.RequestTrackListener trackListener) {
        return new PostFormRequest(fileInfo, url, headers, params, trackListener);
    }

    public static PostFormRequest upload(FileInfo fileInfo, String url) {
        // The null is cast to the listener type so the call binds to the FileInfo, String,
        // listener overload.
        return upload(fileInfo, url, (TrackRequestBody.RequestTrackListener) null);
    }


    public static PostFormRequest upload(FileInfo fileInfo, String url, TrackRequestBody.RequestTrackListener trackListener) {
        return upload(fileInfo, url, null, null, trackListener);
    }

    public static PostFormRequest uploadWithParams(FileInfo fileInfo, String url, Map<String, String> params) {
        return uploadWithParams(fileInfo, url, params, null);
    }

    public static PostFormRequest uploadWithParams(FileInfo fileInfo, String url, Map<String, String> params, TrackRequestBody.RequestTrackListener trackListener) {
        // The params-only variant passes null for headers; uploadWithHeaders below does the
        // reverse and passes null for params.
        return upload(fileInfo, url, null, params, trackListener);
    }

    public static PostFormRequest uploadWithHeaders(FileInfo fileInfo, String url, Map<String, String> headers) {
        return uploadWithHeaders(fileInfo, url, headers, null);
    }

    public static PostFormRequest uploadWithHeaders(FileInfo fileInfo, String url, Map<String, String> headers, TrackRequestBody.RequestTrackListener trackListener) {
        return upload(fileInfo, url, headers, null, trackListener);
    }



    public static PostFormRequest uploadWithParams(List<FileInfo> fileInfos, String url, Map<String, String> params) {
        return uploadWithParams(fileInfos, url, params, null);
    }

    public static PostFormRequest uploadWithParams(List<FileInfo> fileInfos, String url, Map<String, String> params, TrackRequestBody.RequestTrackListener trackListener) {
        // The list variants mirror the single-file ones and differ only in building the request
        // from every FileInfo in the list.
        return upload(fileInfos, url, null, params, trackListener);
    }

    public static PostFormRequest uploadWithHeaders(List<FileInfo> fileInfos, String url, Map<String, String> headers) {
        return uploadWithHeaders(fileInfos, url, headers, null);
    }

    public static PostFormRequest uploadWithHeaders(List<FileInfo> fileInfos, String url, Map<String, String> headers, TrackRequestBody.RequestTrackListener trackListener) {
        return upload(fileInfos, url, headers, null, trackListener);
    }


    public static PostFormRequest upload(List<FileInfo> fileInfos, String url, Map<String, String> headers, Map<String, String> params) {
        return upload(fileInfos, url, headers, params, null);
    }

    public static PostFormRequest upload(List<FileInfo> fileInfos, String url, Map<String, String> headers, Map<String, String> params, TrackRequestBody.RequestTrackListener trackListener) {
        return new PostFormRequest(fileInfos, url, headers, params, trackListener);
    }

    public static PostFormRequest upload(List<FileInfo> fileInfos, String url) {
        return upload(fileInfos, url, (TrackRequestBody.RequestTrackListener) null);
    }


    public static PostFormRequest upload(List<FileInfo> fileInfos, String url, TrackRequestBody.RequestTrackListener trackListener) {
        return upload(fileInfos, url, null, null, trackListener);
    }


    /**
     * 检测类型
     */
    public static String guessMimeType(String fileName) {
        // Looks the name up in the platform's default table that maps file names to content types.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = null;
        try {
            // The name is URL-encoded first. For example, "a b.txt" becomes "a+b.txt", which keeps
            // the extension, and non-ASCII characters turn into %XX escapes.
            contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(fileName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // did, contentTypeFor would stay null.
            ThrowableExtension.printStackTrace(e);
        }
        // Both an unrecognised name and the caught exception end here. For example, a name with no
        // known extension yields application/octet-stream, so the method never returns null.
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

}
