package cn.com.norvarex.common.download;

import android.os.Handler;
import android.os.Looper;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.report.Report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files one after another off the main thread (reporting failures to the platform's
 * report, when there is a platform); the listener hears each step on the main thread.
 */
public class DownloadTaskRunner {
    private final Platform platform;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public DownloadTaskRunner(Platform platform) {
        this.platform = platform;
    }

    public void startTask(final DownloadTask task, final SingleDownloadListener<DownloadTask, Boolean> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onTaskStart(task);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task, listener);
                    if (!listener.isFinishing()) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTaskSuccess(task, Boolean.TRUE);
                            }
                        });
                    }
                } catch (final IOException e) {
                    if (platform != null) {
                        platform.getReport().report(Report.ReportLevel.w, "DownloadTaskRunner", task.getUrl() + " failed: " + e);
                    }
                    if (!listener.isFinishing()) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onTaskFailed(task, e);
                            }
                        });
                    }
                }
            }
        }, "norvarex-download").start();
    }

    private void download(final DownloadTask task, final SingleDownloadListener<DownloadTask, Boolean> listener) throws IOException {
        Request request;
        try {
            request = new Request.Builder().url(task.getUrl()).build();
        } catch (IllegalArgumentException e) {
            throw new IOException("bad url " + task.getUrl(), e);
        }
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            File file = new File(task.getDownloadCacheUrl());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onTaskProgress(task, percent);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }
}
