/*
 * Process-wide queue that turns pending events into stored and uploaded analytics rows. enqueue
 * adds a PendingEvent and calls flushQueue, which runs at most one RxJava pipeline at a time on
 * the io scheduler. Each pipeline resolves the head event into a LogEventModel and stores it
 * through EventInfoDao. When enough time has passed since the last successful send, it hands up to
 * ten stored rows to the EventFilter or UploadCallback. Rows that were sent are deleted; on
 * completion the head is removed and the next event is processed, while errors may retry the same
 * head after a growing delay.
 */
package tv.fennevel.analytics.engine;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.db.EventInfoDao;
import tv.fennevel.analytics.events.EventIndex;
import tv.fennevel.analytics.model.EventInfo;

public class EventUploader {

    /**
     * Row count above which the rows from getFirstTen are deleted before a new insert.
     */
    private static final int MAX_STORED_EVENTS = 999;
    private static final int MAX_RETRIES = 2;
    /**
     * Base retry delay; the n-th retry waits n times this value, so 10 s and then 20 s.
     */
    private static final long RETRY_DELAY_MS = 10000L;
    private static volatile EventUploader instance;
    private LinkedBlockingDeque<PendingEvent> queue = new LinkedBlockingDeque<>();
    /**
     * Timestamp of the model that triggered the last successful send; each new timestamp is
     * compared with it to throttle sends.
     */
    private String lastEventTime = "0";
    /**
     * Makes offering to the queue and starting a flush one step for concurrent callers of enqueue.
     */
    private ReentrantLock queueLock = new ReentrantLock();
    /**
     * True while a pipeline runs; the compareAndSet in flushQueue lets only one caller start it.
     */
    private AtomicBoolean uploading = new AtomicBoolean();
    /**
     * Delay applied before the next pipeline reads the head; it is 0 except while retrying.
     */
    private AtomicLong retryDelay = new AtomicLong();
    private int retryCount;
    /**
     * While true, resolved events are still passed to recordEvent but are neither stored nor sent.
     */
    private boolean paused;
    private UploadCallback uploadCallback;
    private EventFilter eventFilter;
    private AssetManager assetManager;

    private EventUploader() {
    }

    public static EventUploader getInstance() {

        if (instance == null) {
            synchronized (EventUploader.class) {
                if (instance == null) {
                    instance = new EventUploader();
                }
            }
        }
        return instance;
    }

    public void setPaused(boolean pause) {

        this.paused = pause;
    }

    public void setEventFilter(EventFilter eventFilter) {

        this.eventFilter = eventFilter;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {

        this.uploadCallback = uploadCallback;
    }

    public void setAssetManager(AssetManager assetManager) {

        this.assetManager = assetManager;
    }

    public void enqueue(String assetFile, AnalyticsClient.EventCallback callback) {
        enqueue(assetFile, null, callback);
    }

    public void enqueue(String assetFile, String eventId, AnalyticsClient.EventCallback callback) {
        enqueue(new PendingEvent(assetFile, eventId, callback));
    }

    public void enqueue(String viewId, String eventName, boolean autoTracked, AnalyticsClient.EventCallback callback) {
        enqueue(new PendingEvent(viewId, eventName, autoTracked, callback));
    }

    public void enqueue(LogEventModel model, AnalyticsClient.EventCallback callback) {
        enqueue(new PendingEvent(model, callback));
    }

    public void enqueue(PendingEvent pendingEvent) {

        // While the client is disabled, events are dropped rather than queued.
        if (AnalyticsClient.getInstance().isEnabled()) {
            queueLock.lock();
            queue.offer(pendingEvent);
            flushQueue();
            queueLock.unlock();
        }
    }

    private void flushQueue() {
        if (queue.size() > 0 && uploading.compareAndSet(false, true)) {
            // The head is only peeked here and removed in onComplete, so an event whose pipeline
            // errors stays at the head and is processed again on the next flush until its retries
            // run out.
            Observable.just(queue)
                    .delay(retryDelay.get(), TimeUnit.MILLISECONDS)
                    .flatMap(queue -> ObservableUtils.justOrEmpty(queue.peek()))
                    .flatMap(event -> {// parse event model
                        // Model sources are tried in order: the model given at construction, a
                        // model parsed from assets, a bare app_start model, then an
                        // automatic-track model built from eventName and name.
                        LogEventModel resultModel = event.model;
                        if (resultModel == null) {
                            resultModel = loadStoredModel(event);
                        }
                        if (resultModel == null && "app_start".equals(event.name)) {
                            resultModel = new LogEventModel("app_start");
                        }
                        if (resultModel == null && event.autoTracked) {
                            resultModel = new LogEventModel(event.eventName);
                            resultModel.v1 = "automatic_track";
                            resultModel.v2 = event.name;
                        }
                        // The callback's result model and the resolved model are merged through
                        // EventModelUtils.copyFields.
                        if (resultModel != null && event.resultModel != null) {
                            EventModelUtils.copyFields(resultModel, event.resultModel);
                        }
                        if (resultModel != null) {
                            EventModelUtils.unifyNames(resultModel);
                            // eventName fills eventId only when the id is still empty after
                            // unifyNames.
                            if (TextUtils.isEmpty(resultModel.eventId) && !TextUtils.isEmpty(event.eventName)) {
                                resultModel.eventId = event.eventName;
                            }
                            AnalyticsClient.getInstance().recordEvent(resultModel);
                        }
                        // An unresolved event yields an empty stream, which still completes and so
                        // removes the event from the queue.
                        return ObservableUtils.justOrEmpty(resultModel);
                    })
                    .flatMap(model -> {// upload model
                        // app_start models are recorded above but never stored or uploaded.
                        if (TextUtils.equals(model.eventId, "app_start")) {
                            return Observable.empty();
                        }
                        log("onEvent: " + model.toString());
                        if (paused) {
                            return Observable.empty();
                        }
                        EventInfoDao eventInfoDao = AnalyticsClient.getInstance().getDao();
                        // Example: with 1000 rows stored, the ten rows from getFirstTen are
                        // deleted before the insert, keeping the table near the cap.
                        if (eventInfoDao.count2() > MAX_STORED_EVENTS) {
                            eventInfoDao.delete(eventInfoDao.getFirstTen());
                        }
                        log("insert row ids " + Arrays.toString(eventInfoDao.insert(new EventInfo(model))));
                        // A throttled row stays in the table and goes out with a later batch,
                        // because each send reads its rows back from the table.
                        long deltaTime = EventModelUtils.compareIds(model.timestamp, lastEventTime);
                        if (deltaTime < 300) {// 频繁离散事件不予发送
                            log("too much events produced...");
                            return Observable.empty();
                        }
                        EventInfo[] events = eventInfoDao.getFirstTen();
                        if (events == null || events.length <= 0) {
                            return Observable.empty();
                        }
                        // A single stored row goes through the EventFilter instead of the
                        // UploadCallback; two or more rows are uploaded as one batch.
                        if (events.length == 1) {
                            return filterEvents(events, model);
                        }
                        return uploadRemote(events, model);
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<EventInfo[]>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            uploading.set(true);
                        }

                        @Override
                        public void onNext(EventInfo[] eventInfos) {

                            deleteUploaded(eventInfos);
                        }

                        public void deleteUploaded(EventInfo[] eventInfos) {

                            // A successful send clears the retry state, so the next failure starts
                            // again at the 10 s step.
                            retryDelay.set(0L);
                            retryCount = 0;
                            EventInfoDao eventInfoDao = AnalyticsClient.getInstance().getDao();
                            int deleteCount = eventInfoDao.delete(eventInfos);
                            log("upload and deleted " + deleteCount + " rows");
                        }

                        @Override
                        public void onError(Throwable e) {

                            AnalyticsClient.getInstance().logThrowable(e);
                            // Connection, DNS and TLS handshake failures are not retried; other
                            // errors retry up to MAX_RETRIES. A non-retryable failure leaves the
                            // event at the head; once retries run out, the head is dropped.
                            if (isRetryable(e)) {
                                // Example: the first retryable error waits 10000 ms and the second
                                // 20000 ms; the third exceeds MAX_RETRIES and resets both
                                // counters.
                                retryCount++;
                                if (retryCount <= MAX_RETRIES) {
                                    log("retry " + retryCount + "次");
                                    retryDelay.set(retryCount * RETRY_DELAY_MS);
                                    // uploading is cleared before the nested flushQueue call so
                                    // that its compareAndSet can start the retried pipeline.
                                    uploading.set(false);
                                    flushQueue();
                                    return;
                                } else {
                                    retryDelay.set(0L);
                                    retryCount = 0;
                                    queue.poll();
                                }
                            }
                            // After a non-retryable error nothing restarts the queue here; the
                            // head is processed again on the next enqueue.
                            uploading.set(false);
                        }

                        @Override
                        public void onComplete() {

                            // The size check keeps remove from throwing on an empty queue.
                            if (queue.size() > 0) {
                                queue.remove();
                            }
                            uploading.set(false);
                            flushQueue();
                        }
                    });
        }
    }

    /**
     * Builds a JSON array of each stored row's field map and passes it with the model array to the
     * UploadCallback, skipping null rows. Without a callback, or when the callback returns false,
     * nothing is emitted and the rows stay stored.
     */
    private ObservableSource<EventInfo[]> uploadRemote(EventInfo[] events, LogEventModel model) {

        if (events != null) {
            JSONArray eventsJsonArray = new JSONArray();
            List<LogEventModel> modelList = new ArrayList<>();
            boolean uploaded = false;
            for (EventInfo info : events) {
                if (info != null) {
                    modelList.add(info.eventModel);
                    eventsJsonArray.put(new JSONObject(EventModelUtils.toFieldMap(info.eventModel)));
                }
            }
            if (uploadCallback != null) {
                LogEventModel[] requestEvents = modelList.toArray(new LogEventModel[0]);
                uploaded = uploadCallback.upload(requestEvents, eventsJsonArray);
            }
            if (uploaded) {
                // Only a reported upload moves the throttle baseline to the triggering model's
                // timestamp.
                lastEventTime = model.timestamp;
                return Observable.just(events);
            } else {
                return Observable.empty();
            }
        }
        return Observable.empty();
    }

    /**
     * Emits the rows the EventFilter accepts so they get deleted as sent; without a filter nothing
     * is accepted and the row stays stored.
     */
    private ObservableSource<EventInfo[]> filterEvents(EventInfo[] events, LogEventModel model) {

        List<EventInfo> filterEvents = new ArrayList<>();
        boolean filtered = false;
        for (EventInfo info : events) {
            if (info != null) {
                Map<String, String> maps = EventModelUtils.toFieldMap(info.eventModel);
                if (eventFilter != null) {
                    filtered = eventFilter.accept(info.eventModel, maps);
                }
                if (filtered) {
                    lastEventTime = model.timestamp;
                    filterEvents.add(info);
                }
            }
        }
        if (filterEvents.size() > 0) {
            return Observable.just(filterEvents.toArray(new EventInfo[0]));
        }
        return Observable.empty();
    }

    @Nullable
    private LogEventModel loadStoredModel(@NonNull PendingEvent event) throws IOException {

        String[] files = assetManager.list("");
        LogEventModel resultModel = null;
        // The EventIndex lookup runs first; only when it has no file for the name are root asset
        // files matching events*.json scanned, stopping at the first file that yields a model.
        // setAssetManager must have been called, and an IOException here reaches onError.
        String eventFile = EventIndex.getInstance().findEventFile(event.name);
        if (eventFile != null) {
            InputStream inputStream = assetManager.open(eventFile);
            resultModel = EventModelUtils.parseEventModel(inputStream, event.name);
        } else {
            for (String file : files) {
                if (file != null && isEventFile(file)) {
                    InputStream inputStream = assetManager.open(file);
                    resultModel = EventModelUtils.parseEventModel(inputStream, event.name);
                    if (resultModel != null) {
                        break;
                    }
                }
            }
        }
        return resultModel;
    }

    private boolean isEventFile(@NonNull String file) {
        // Example: events_home.json matches, while home_events.json and events.txt do not.
        return file.startsWith("events") && file.endsWith(".json");
    }

    private boolean isRetryable(Throwable t) {
        return !(t instanceof ConnectException || t instanceof UnknownHostException || t instanceof SSLHandshakeException);
    }

    private void log(String content) {
        AnalyticsClient.getInstance().log(content);
    }

    public interface UploadCallback {

        /**
         * Return true when the batch was delivered; the rows are then deleted.
         */
        boolean upload(LogEventModel[] modelsToUpload, JSONArray jsonArray);
    }

    public interface EventFilter {

        /**
         * Returning true marks the single stored row as sent and lets it be deleted.
         */
        boolean accept(LogEventModel eventModel, Map<String, String> fieldMap);
    }
}
