package com.cydezo.lib.rxdownload;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;

import com.cydezo.lib.rxdownload.entity.DownloadEvent;
import com.cydezo.lib.rxdownload.entity.DownloadFlag;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;
import com.cydezo.lib.rxdownload.entity.DownloadStatus;
import com.cydezo.lib.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The app's download manager (one instance, {@link #getInstance()}). Files are fetched with OkHttp
 * straight into their target file; a paused or failed download resumes where it stopped (HTTP
 * Range). Records (url, target, game id, package, state, sizes) are kept in SharedPreferences, so
 * the download list survives restarts; a download that was running when the app stopped comes back
 * paused. Every call that changes a download returns an RxJava 1 Observable that does the change
 * when subscribed. {@link #observeStatus(String)} reports each download's events: the current one
 * at once, then every change (progress at most every 300 ms).
 */
public class RxDownloadManager implements DownloadClient, RxDownloader, RxDownload {

    private static final String PREFS = "cydezo_rxdownload_records";
    private static final long PROGRESS_INTERVAL_MS = 300;
    private static final RxDownloadManager INSTANCE = new RxDownloadManager();

    private final Gson gson = new Gson();
    private final Map<String, DownloadRecord> records = new LinkedHashMap<>();
    private final Map<String, BehaviorSubject<DownloadEvent>> subjects = new HashMap<>();
    private final Map<String, Task> tasks = new HashMap<>();

    private Context context;
    private String defaultSavePath;
    private int maxThread = 1;
    private int maxRetryCount;
    private int maxDownloadNumber = 2;
    private boolean autoInstall;
    private boolean loaded;
    private ExecutorService executor;
    private OkHttpClient client;

    protected RxDownloadManager() {
    }

    public static RxDownloadManager getInstance() {
        return INSTANCE;
    }

    // ---- configuration ----

    @Override
    public synchronized RxDownloadManager context(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        return this;
    }

    public RxDownloadManager init(Context context) {
        return context(context);
    }

    public RxDownloadManager withContext(Context context) {
        return context(context);
    }

    public synchronized RxDownloadManager defaultSavePath(String path) {
        this.defaultSavePath = path;
        return this;
    }

    /** Connections a download may use; each download is fetched over one connection. */
    public synchronized RxDownloadManager maxThread(int maxThread) {
        this.maxThread = Math.max(1, maxThread);
        return this;
    }

    /** How often a failed transfer is tried again before the download counts as failed. */
    public synchronized RxDownloadManager maxRetryCount(int count) {
        this.maxRetryCount = Math.max(0, count);
        return this;
    }

    /** How many downloads run at once; the rest wait. Takes effect before the first download. */
    public synchronized RxDownloadManager maxDownloadNumber(int number) {
        this.maxDownloadNumber = Math.max(1, number);
        return this;
    }

    /** Whether a finished .apk is handed to the package installer. */
    public synchronized RxDownloadManager autoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    private synchronized Context ctx() {
        if (context == null) {
            context = AppUtils.getContext();
        }
        return context;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(maxDownloadNumber);
        }
        return executor;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    // ---- records ----

    private SharedPreferences prefs() {
        return ctx().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        List<DownloadRecord> list = new ArrayList<>();
        for (Object json : prefs().getAll().values()) {
            try {
                DownloadRecord r = gson.fromJson(String.valueOf(json), DownloadRecord.class);
                if (r != null && r.getUrl() != null) {
                    if (r.getFlag() == DownloadFlag.STARTED || r.getFlag() == DownloadFlag.WAITING) {
                        r.setFlag(DownloadFlag.PAUSED);
                    }
                    list.add(r);
                }
            } catch (JsonParseException ignored) {
                // an unreadable record is dropped
            }
        }
        java.util.Collections.sort(list, (a, b) -> Long.compare(a.getDate(), b.getDate()));
        for (DownloadRecord r : list) {
            records.put(r.getUrl(), r);
        }
    }

    private synchronized void save(DownloadRecord record) {
        prefs().edit().putString(record.getUrl(), gson.toJson(record)).apply();
    }

    private synchronized List<DownloadRecord> recordList() {
        load();
        return new ArrayList<>(records.values());
    }

    public Observable<List<DownloadRecord>> getDownloadRecords() {
        return Observable.fromCallable(this::recordList);
    }

    public Observable<List<DownloadRecord>> getRecords() {
        return getDownloadRecords();
    }

    public Observable<List<DownloadRecord>> observeRecords() {
        return getDownloadRecords();
    }

    @Override
    public Observable<List<DownloadRecord>> getTotalDownloadRecords() {
        return getDownloadRecords();
    }

    // ---- events ----

    private synchronized BehaviorSubject<DownloadEvent> subject(String url) {
        load();
        BehaviorSubject<DownloadEvent> s = subjects.get(url);
        if (s == null) {
            DownloadRecord r = records.get(url);
            DownloadEvent first = r == null
                    ? new DownloadEvent()
                    : new DownloadEvent(r.getFlag(), new DownloadStatus(r.getDownloadSize(), r.getTotalSize()), null);
            s = BehaviorSubject.create(first);
            subjects.put(url, s);
        }
        return s;
    }

    private synchronized void emit(DownloadRecord record, Throwable error) {
        DownloadEvent event = new DownloadEvent(record.getFlag(),
                new DownloadStatus(record.getDownloadSize(), record.getTotalSize()), error);
        subject(record.getUrl()).onNext(event);
    }

    @Override
    public Observable<DownloadEvent> observeStatus(String url) {
        return subject(url).asObservable();
    }

    @Override
    public Observable<DownloadEvent> receiveDownloadStatus(String url) {
        return observeStatus(url);
    }

    public Observable<DownloadEvent> observeDownloadEvents(String url) {
        return observeStatus(url);
    }

    // ---- starting ----

    /** Adds (or restarts) the download and emits its record once it is queued. */
    public Observable<Object> startDownload(final String url, final String saveName, final String savePath,
            final String imageUrl, final String packageName, final int id) {
        return Observable.fromCallable(() -> (Object) enqueue(url, saveName, savePath, imageUrl, packageName, id));
    }

    public <T> Observable.Transformer<T, Object> download(final String url, final String saveName,
            final String savePath, final String imageUrl, final String packageName, final int id) {
        return upstream -> upstream.flatMap(ignored -> startDownload(url, saveName, savePath, imageUrl, packageName, id));
    }

    @Override
    public <T> Observable.Transformer<T, Object> downloadTransformer(String url, String saveName, String savePath,
            String imageUrl, String packageName, int id) {
        return download(url, saveName, savePath, imageUrl, packageName, id);
    }

    private synchronized DownloadRecord enqueue(String url, String saveName, String savePath, String imageUrl,
            String packageName, int id) {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("no download url");
        }
        load();
        DownloadRecord r = records.get(url);
        if (r == null) {
            r = new DownloadRecord();
            r.setUrl(url);
            r.setDate(System.currentTimeMillis());
            records.put(url, r);
        }
        String path = savePath != null ? savePath : defaultSavePath;
        if (path == null) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        }
        String name = saveName != null ? saveName : Uri.parse(url).getLastPathSegment();
        r.setSavePath(path);
        r.setSaveName(name);
        if (imageUrl != null) {
            r.setImageUrl(imageUrl);
        }
        if (packageName != null) {
            r.setPackageName(packageName);
        }
        r.setId(id);
        start(r);
        return r;
    }

    private synchronized void start(DownloadRecord r) {
        Task running = tasks.get(r.getUrl());
        if (running != null && !running.stopped) {
            return;
        }
        if (r.getFlag() == DownloadFlag.COMPLETED && new File(r.getSavePath(), r.getSaveName()).isFile()) {
            emit(r, null);
            return;
        }
        if (r.getFlag() == DownloadFlag.CANCELED || r.getFlag() == DownloadFlag.FAILED && r.getDownloadSize() == 0) {
            r.setDownloadSize(0);
        }
        r.setFlag(DownloadFlag.WAITING);
        save(r);
        emit(r, null);
        Task task = new Task(r);
        tasks.put(r.getUrl(), task);
        executor().execute(task);
    }

    // ---- pause, resume, cancel, delete ----

    private synchronized DownloadRecord stop(String url, int flag) {
        load();
        Task task = tasks.remove(url);
        if (task != null) {
            task.stopped = true;
        }
        DownloadRecord r = records.get(url);
        if (r != null && (flag != DownloadFlag.PAUSED || r.getFlag() != DownloadFlag.COMPLETED)) {
            r.setFlag(flag);
            if (flag == DownloadFlag.CANCELED) {
                r.setDownloadSize(0);
                new File(r.getSavePath(), r.getSaveName()).delete();
            }
            save(r);
            emit(r, null);
        }
        return r;
    }

    public Observable<Object> pauseDownload(String url) {
        return Observable.fromCallable(() -> {
            stop(url, DownloadFlag.PAUSED);
            return (Object) url;
        });
    }

    @Override
    public Observable<Object> pause(String url) {
        return pauseDownload(url);
    }

    @Override
    public Observable<Object> resume(String url) {
        return Observable.fromCallable(() -> {
            synchronized (RxDownloadManager.this) {
                load();
                DownloadRecord r = records.get(url);
                if (r != null) {
                    start(r);
                }
            }
            return (Object) url;
        });
    }

    public Observable<Object> resumeDownload(String url) {
        return resume(url);
    }

    /** Stops the download and removes what was fetched; the record stays, marked cancelled. */
    @Override
    public Observable<Object> cancelDownload(String url) {
        return Observable.fromCallable(() -> {
            stop(url, DownloadFlag.CANCELED);
            return (Object) url;
        });
    }

    public Observable<Object> cancel(String url) {
        return cancelDownload(url);
    }

    /** Stops the download and forgets it, deleting its file; emits whether there was one. */
    @Override
    public Observable<Boolean> deleteDownload(String url) {
        return Observable.fromCallable(() -> {
            synchronized (RxDownloadManager.this) {
                load();
                Task task = tasks.remove(url);
                if (task != null) {
                    task.stopped = true;
                }
                DownloadRecord r = records.remove(url);
                prefs().edit().remove(url).apply();
                if (r == null) {
                    return false;
                }
                new File(r.getSavePath(), r.getSaveName()).delete();
                r.setFlag(DownloadFlag.DELETED);
                r.setDownloadSize(0);
                emit(r, null);
                subjects.remove(url);
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> delete(String url) {
        return deleteDownload(url);
    }

    // ---- files ----

    /** The downloaded file, as a one-element array, or null when there is no such file. */
    public File[] getFiles(String saveName, String savePath) {
        if (saveName == null) {
            return null;
        }
        String path = savePath != null ? savePath : defaultSavePath;
        if (path == null) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        }
        File file = new File(path, saveName);
        return file.isFile() ? new File[]{file} : null;
    }

    @Override
    public File[] findFiles(String saveName, String savePath) {
        return getFiles(saveName, savePath);
    }

    public File[] getRealFiles(String saveName, String savePath) {
        return getFiles(saveName, savePath);
    }

    private void install(File apk) {
        Context c = ctx();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(c, c.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            c.startActivity(intent);
        } catch (ActivityNotFoundException | IllegalArgumentException ignored) {
            // no installer: the file stays in the download list
        }
    }

    // ---- the transfer ----

    private final class Task implements Runnable {
        final DownloadRecord record;
        volatile boolean stopped;

        Task(DownloadRecord record) {
            this.record = record;
        }

        @Override
        public void run() {
            synchronized (RxDownloadManager.this) {
                if (stopped) {
                    return;
                }
                record.setFlag(DownloadFlag.STARTED);
                save(record);
            }
            emit(record, null);
            IOException last = null;
            for (int attempt = 0; attempt <= maxRetryCount && !stopped; attempt++) {
                try {
                    transfer();
                    last = null;
                    break;
                } catch (IOException e) {
                    last = e;
                }
            }
            synchronized (RxDownloadManager.this) {
                if (stopped) {
                    return;
                }
                tasks.remove(record.getUrl());
                record.setFlag(last == null ? DownloadFlag.COMPLETED : DownloadFlag.FAILED);
                save(record);
            }
            emit(record, last);
            if (last == null && autoInstall && record.getSaveName() != null && record.getSaveName().endsWith(".apk")) {
                install(new File(record.getSavePath(), record.getSaveName()));
            }
        }

        private void transfer() throws IOException {
            File dir = new File(record.getSavePath());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, record.getSaveName());
            long from = file.isFile() ? Math.min(record.getDownloadSize(), file.length()) : 0;
            Request.Builder rb = new Request.Builder().url(record.getUrl());
            if (from > 0) {
                rb.header("Range", "bytes=" + from + "-");
            }
            try (Response response = client().newCall(rb.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                if (body == null) {
                    throw new IOException("empty response");
                }
                if (response.code() != 206) {
                    from = 0;
                }
                long length = body.contentLength();
                record.setTotalSize(length < 0 ? -1 : from + length);
                record.setDownloadSize(from);
                try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    out.setLength(from);
                    out.seek(from);
                    byte[] buf = new byte[16 * 1024];
                    long lastEmit = 0;
                    int n;
                    while (!stopped && (n = in.read(buf)) != -1) {
                        synchronized (RxDownloadManager.this) {
                            if (stopped) {
                                break;
                            }
                            out.write(buf, 0, n);
                            record.setDownloadSize(record.getDownloadSize() + n);
                        }
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastEmit >= PROGRESS_INTERVAL_MS) {
                            lastEmit = now;
                            emit(record, null);
                        }
                    }
                }
                if (record.getTotalSize() < 0) {
                    record.setTotalSize(record.getDownloadSize());
                }
            } finally {
                synchronized (RxDownloadManager.this) {
                    save(record);
                }
            }
        }
    }
}
