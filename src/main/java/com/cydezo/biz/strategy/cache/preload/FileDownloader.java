/*
 * Downloads a URL to a local file through a shared OkHttp client, copying the body in 4096-byte
 * chunks and reporting start, progress, completion or error through a listener. A static,
 * synchronized list of output paths in progress makes a second request for the same path return at
 * once, and isDownloading reads that list. observeDownload wraps the same call in an Observable of
 * (downloaded, total) byte pairs, run on the io scheduler through DownloadOnSubscribe and
 * emitDownload.
 */
package com.cydezo.biz.strategy.cache.preload;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.upload.OkHttpClientHolder;
import com.cydezo.lib.util.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader {
    private static final String TAG = "Downloader";
    private static final int BUFFER_SIZE = 4096;
    private static volatile List<String> reservedList;
    // Output paths whose download is currently running.
    private static volatile List<String> downloadingPaths;
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isDownloading(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, patchRedirect, true, 4560, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The list is created by the first download, so null means no download has started yet.
        if (downloadingPaths == null || !downloadingPaths.contains(path)) {
            return false;
        }
        return true;
    }

    /**
     * Runs the whole transfer on the calling thread. A non-null listener gets onStart, one
     * onProgress per chunk read, then onComplete, or onError at the point of failure. A request
     * for an output path already in progress gets no callback at all.
     */
    public static void download(String url, String output, DownloadListener2 listener) {
        if (PatchProxy.proxy(new Object[]{url, output, listener}, null, patchRedirect, true, 4561, new Class[]{String.class, String.class, DownloadListener2.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log(TAG, "start download, url=" + url + " ,output=" + output, new Object[0]);
        // A blank url fails before the path is reserved, so there is nothing to release.
        if (UrlHelper.isBlank(url)) {
            if (listener != null) {
                listener.onError(new IllegalArgumentException("url empty"));
            }
            return;
        }
        // Check and add happen under the class lock, so two callers cannot both claim the same
        // output path. The finally block below releases the path.
        synchronized (FileDownloader.class) {
            if (downloadingPaths != null && downloadingPaths.contains(output)) {
                Logger.log(TAG, "pass, already downloading", new Object[0]);
                return;
            }
            if (downloadingPaths == null) {
                downloadingPaths = Collections.synchronizedList(new ArrayList<String>());
            }
            downloadingPaths.add(output);
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            file = new File(output);
            File parentFile = file.getParentFile();
            // Missing parent folders are created and any existing file is deleted, so each
            // download starts from an empty file.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            file.delete();
            file.createNewFile();
            fileOutputStream = new FileOutputStream(output);
            // execute() blocks until the response arrives.
            Response response = OkHttpClientHolder.getInstance().getClient().newCall(new Request.Builder().url(url).get().build()).execute();
            // A non-2xx status deletes the empty file and reports the status message. The finally
            // block still closes the stream and releases the path.
            if (!response.isSuccessful()) {
                response.close();
                file.delete();
                if (listener != null) {
                    listener.onError(new RuntimeException(response.message()));
                }
                return;
            }
            ResponseBody body = response.body();
            inputStream = body.byteStream();
            // OkHttp returns -1 when the length is unknown, and that value is passed to onProgress
            // unchanged as the total.
            long contentLength = body.contentLength();
            byte[] buffer = new byte[BUFFER_SIZE];
            long downloaded = 0;
            if (listener != null) {
                listener.onStart();
            }
            // Example: a 10000-byte body that arrives in full 4096-byte reads reports progress of
            // 4096, then 8192, then 10000.
            while (true) {
                int read = inputStream.read(buffer);
                if (-1 == read) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                downloaded += (long) read;
                if (listener != null) {
                    listener.onProgress(downloaded, contentLength);
                }
            }
            Logger.log(TAG, "finish download, url=" + url + " ,output=" + output, new Object[0]);
            inputStream.close();
            fileOutputStream.close();
            body.close();
            if (listener != null) {
                listener.onComplete();
            }
        } catch (IOException e) {
            file.delete();
            if (listener != null) {
                listener.onError(e);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
            if (downloadingPaths != null) {
                downloadingPaths.remove(output);
            }
        }
    }

    /**
     * Nothing is downloaded until the Observable is subscribed, and each subscription starts its
     * own download.
     */
    public static Observable<Pair<Long, Long>> observeDownload(String url, String output) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, output}, null, patchRedirect, true, 4562, new Class[]{String.class, String.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        return Observable.create(new DownloadOnSubscribe(url, output)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Bridges the listener to the emitter. Each progress step becomes a (downloaded, total) pair,
     * completion or error ends the stream, and onStart emits nothing.
     */
    static final void emitDownload(String url, String output, final ObservableEmitter<Pair<Long, Long>> emitter) throws Exception {
        download(url, output, new DownloadListener2() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long downloaded, long total) {
                if (!PatchProxy.proxy(new Object[]{new Long(downloaded), new Long(total)}, this, patchRedirect, false, 4564, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    emitter.onNext(new Pair<>(downloaded, total));
                }
            }

            @Override
            public void onComplete() {
                if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4565, new Class[0], Void.TYPE).isSupported) {
                    emitter.onComplete();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (!PatchProxy.proxy(new Object[]{throwable}, this, patchRedirect, false, 4566, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * A listener whose four callbacks do nothing, so a subclass can override only the ones it
     * needs.
     */
    public static class EmptyDownloadListener implements DownloadListener2 {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long downloaded, long total) {
        }

        @Override
        public void onError(Throwable throwable) {
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * The callback contract of download. Its methods are called on the thread that runs the
     * download.
     */
    public interface DownloadListener2 {
        void onComplete();

        void onError(Throwable throwable);

        void onProgress(long downloaded, long total);

        void onStart();
    }
}
