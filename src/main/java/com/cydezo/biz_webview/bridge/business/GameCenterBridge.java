/*
 * Handles game-download requests that a web page sends over a JS bridge. The constructor registers
 * a payload type for each action name, and each @HandlerRegister method checks its envelope, then
 * queries or drives RxDownloadManager. Each handler answers through the envelope callback as data,
 * status and message. Download and install changes are pushed back to the page as bridge
 * invocations such as onDownloadCompleted, onDownloadFail, onInstalled and updateProgress, sent
 * from download-event subscriptions and from a package broadcast receiver. Rx 1 work is collected
 * in one CompositeSubscription and permission requests in an RxJava 2 CompositeDisposable, and
 * release() tears both down together with the receiver and the EventBus registration.
 */
package com.cydezo.biz_webview.bridge.business;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.cydezo.biz_webview.WebViewLifeCycle;
import com.cydezo.biz_webview.bridge.business.event.DownloadStartedEvent;
import com.cydezo.biz_webview.bridge.business.model.UrlStr;
import com.cydezo.bridge.callback.Responder;
import com.cydezo.bridge.dispatch.Dispatcher;
import com.cydezo.bridge.dispatch.Envelope;
import com.cydezo.lib.rxdownload.RxDownloadManager;
import com.cydezo.lib.rxdownload.entity.DownloadEvent;
import com.cydezo.lib.rxdownload.entity.DownloadRecord;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.msg_data_annotation.HandlerRegister;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 游戏中心交互桥
 */

public class GameCenterBridge implements WebViewLifeCycle {
    /**
     * Registered in the constructor and unregistered only in release(), so release() must run once
     * per instance.
     */
    private final ApkInstallReceiver installReceiver;
    private       RxDownloadManager           downloader;
    private       Context                    context;
    private UninstallListener        uninstallListener;
    private Dispatcher               jsBridge;
    private final BridgeDispatcher   delegate;
    /**
     * Record whose APK was last handed to the system installer; the receiver compares the next
     * added or replaced package against it, notifies once and clears it.
     */
    private DownloadRecord           pendingRecord;
    /**
     * Holds every Rx 1 subscription made here so that clearSubscriptions() can stop them all at
     * once.
     */
    private CompositeSubscription    subscriptions = new CompositeSubscription();
    private io.reactivex.disposables.CompositeDisposable disposables   = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Set by onResumed/onPaused; updateProgress pushes are sent only while this is true.
     */
    private boolean                  resumed;
    /**
     * Ids whose download this instance started itself, so that its own DownloadStartedEvent is
     * skipped once instead of subscribing to the same events twice; it is a synchronized set
     * because it is touched from Rx callbacks and from EventBus delivery.
     */
    private final Set<Integer>       selfStartedIds = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * Called for every PACKAGE_REMOVED broadcast, whichever package was removed.
     */
    public interface UninstallListener {
        void onUninstalled();
    }

    /**
     * The context is later cast to FragmentActivity for permission requests, so it must be one;
     * the bridge, receiver, lifecycle observer and EventBus registration all start here and end in
     * release().
     */
    public GameCenterBridge(Context context, Dispatcher bridge, @NonNull Lifecycle lifecycle, UninstallListener listener) {
        this.context = context;
        this.jsBridge = bridge;
        this.uninstallListener = listener;
        this.downloader = RxDownloadManager.getInstance();
        // Each name is paired with the type its JSON payload is parsed into and must match the
        // value of one @HandlerRegister method.
        jsBridge.registerType("startDownloadGame", GameDownload.class);
        jsBridge.registerType("pauseDownloadGame", GameDownload.class);
        jsBridge.registerType("cancelDownloadGame", GameDownload.class);
        // A TypeToken keeps the List element type, which a plain class literal would lose to
        // erasure.
        jsBridge.registerType("deleteDownload", new TypeToken<List<GameDownload>>() {
        }.getType());
        jsBridge.registerType("installApk", GameDownload.class);
        jsBridge.registerType("playGame", GameDownload.class);
        jsBridge.registerType("getDownloadRecord", GameDownload.class);
        jsBridge.registerType("getDownloadProgress", GameDownload.class);
        jsBridge.registerType("playH5Game", UrlStr.class);
        jsBridge.registerType("getDownloadHistory", new TypeToken<List<GameDownload>>() {
        }.getType());
        // Built only after every type is registered, and released together with this bridge.
        this.delegate = new BridgeDispatcher(jsBridge, this);
        installReceiver = new ApkInstallReceiver();
        IntentFilter filter = new IntentFilter();
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        context.registerReceiver(installReceiver, filter);
        lifecycle.addObserver(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Answers 300 for a missing payload or link, and 500 with data 600 when offline; otherwise it
     * hands off to startGameDownload, which answers asynchronously.
     */
    @HandlerRegister(value = "startDownloadGame")
    public void startDownload(Envelope<GameDownload> envelope) {
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        if (TextUtils.isEmpty(envelope.value.link)) {
            envelope.callback.respond(null, 300, "empty url");
            return;
        }
        // Checked before any permission prompt, so an offline user gets a toast instead of a
        // permission dialog.
        if (!NetworkUtils.isActiveNetworkConnected()) {
            ToastUtils.showToast("当前网络不可用，请检查网络是否正常");
            envelope.callback.respond(600, 500, "no connected network");
            return;
        }
        startGameDownload(envelope.value, envelope.callback);
    }


    @HandlerRegister(value = "pauseDownloadGame")
    public void pauseDownload(Envelope<GameDownload> envelope) {
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        // An unknown id makes observeDownloadTask throw inside flatMap, which Rx turns into
        // onError, so the reply is 300 instead of 200.
        addSubscription(findRecordById(envelope.value.id).flatMap(record -> observeDownloadTask(record)).subscribe(result -> replySuccess(envelope, result), throwable -> replyPauseError(envelope, (Throwable) throwable)));
    }

    private static final String NO_SUCH_DOWNLOAD_MESSAGE = "no such download";

    /**
     * Throws rather than returning an error Observable, and the reply handlers tell this case
     * apart by its exact message.
     */
    final Observable observeDownloadTask(DownloadRecord record) {
        if (record == null) {
            throw new IllegalArgumentException(NO_SUCH_DOWNLOAD_MESSAGE);
        }
        return downloader.pauseDownload(record.getUrl());
    }

    final static void replySuccess(Envelope envelope, Object ignored) {
        envelope.callback.respond(null, 200, null);
    }

    /**
     * A missing record answers 300; any other failure, including errors from pauseDownload,
     * answers 500.
     */
    final static void replyPauseError(Envelope envelope, Throwable throwable) {
        if (throwable instanceof IllegalArgumentException && NO_SUCH_DOWNLOAD_MESSAGE.equals(throwable.getMessage())) {
            envelope.callback.respond(null, 300, null);
        } else {
            envelope.callback.respond(null, 500, null);
        }
    }

    /**
     * Loads every record and scans it, emitting null when the id is absent, so every subscriber
     * must accept a null record.
     */
    private Observable<DownloadRecord> findRecordById(final int id) {
        return downloader.withContext(context).getDownloadRecords().flatMap(list -> findRecordInList(id, list));
    }

    /**
     * Returns the first record with a matching id; a null or empty list also yields null.
     */
    final static Observable findRecordInList(final int id, List<DownloadRecord> list) {
        if (list == null || list.isEmpty()) {
            return Observable.just(null);
        }
        for (DownloadRecord record : list) {
            if (record.getId() == id) {
                return Observable.just(record);
            }
        }
        return Observable.just(null);
    }

    /**
     * Like pause: an unknown id answers 300 with data 701, and other failures are logged and
     * answer 500 with data 900.
     */
    @HandlerRegister(value = "cancelDownloadGame")
    public void cancelDownload(Envelope<GameDownload> envelope) {
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        addSubscription(findRecordById(envelope.value.id).flatMap(record -> cancelDownloadTask(envelope, record)).subscribe(result -> replyCancelSuccess(envelope, result), throwable -> replyCancelError(envelope, (Throwable) throwable)));
    }

    /**
     * The record only proves that the id exists; the cancel itself uses the link sent in the
     * request payload.
     */
    final Observable cancelDownloadTask(Envelope envelope, DownloadRecord record) {
        if (record == null) {
            throw new IllegalArgumentException(NO_SUCH_DOWNLOAD_MESSAGE);
        }
        return downloader.withContext(context).cancelDownload(((GameDownload) envelope.value).link);
    }

    final static void replyCancelSuccess(Envelope envelope, Object ignored) {
        envelope.callback.respond(null, 200, null);
    }

    final static void replyCancelError(Envelope envelope, Throwable throwable) {
        if (throwable instanceof IllegalArgumentException && NO_SUCH_DOWNLOAD_MESSAGE.equals(throwable.getMessage())) {
            envelope.callback.respond(701, 300, null);
        } else {
            Logger.logThrowable(throwable);
            envelope.callback.respond(900, 500, "取消失败");
        }
    }

    /**
     * Each item is looked up on its own, and ids without a record turn into a no-op. toList waits
     * for every delete, so one success reply covers the whole batch. Any error fails the request,
     * but deletes that already ran stay done.
     */
    @HandlerRegister(value = "deleteDownload")
    public void deleteDownloads(Envelope<List<GameDownload>> envelope) {
        if (envelope.value == null || envelope.value.isEmpty()) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        addSubscription(Observable.from(envelope.value).flatMap(download -> findRecordOf(download)).flatMap(record -> removeRecordTask((DownloadRecord) record)).toList().subscribe(result -> replyDeleteSuccess(envelope, result), throwable -> replyDeleteError(envelope, (Throwable) throwable)));
    }

    final Observable findRecordOf(GameDownload gameDownload) {
        return findRecordById(gameDownload.id);
    }

    /**
     * A null record (unknown id) emits null so that the batch continues.
     */
    final Observable removeRecordTask(DownloadRecord record) {
        if (record == null) {
            return Observable.just(null);
        }
        return downloader.withContext(context).deleteDownload(record.getUrl());
    }

    final static void replyDeleteSuccess(Envelope diposable, Object ignored) {
        diposable.callback.respond(null, 200, null);
    }

    /**
     * The stack trace is printed through the desugar runtime helper instead of
     * Throwable.printStackTrace directly.
     */
    final static void replyDeleteError(Envelope diposable, Throwable throwable) {
        diposable.callback.respond(900, 500, "删除失败");
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
    }

    /**
     * Fire-and-forget removal of a download entry by URL; an empty URL is ignored.
     */
    private void deleteDownloadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.addSubscription(downloader.withContext(context).deleteDownload(url).subscribe());
    }

    /**
     * Any lookup error answers 702; a found or missing record is handled in installDownloadedApk.
     */
    @HandlerRegister(value = "installApk")
    public void installApk(Envelope<GameDownload> envelope) {
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        addSubscription(findRecordById(envelope.value.id).subscribe(record -> installDownloadedApk(envelope, record), throwable -> replyInstallError(envelope, throwable)));
    }

    /**
     * Answers 701 when the id has no record or its APK file is gone, and in the second case also
     * removes the stale download entry. Otherwise it answers 200 and opens the system installer
     * for the first real file.
     */
    final void installDownloadedApk(Envelope envelope, DownloadRecord record) {
        if (record == null) {
            envelope.callback.respond(701, 500, "安装包不存在");
            return;
        }
        File[] apks = downloader.withContext(context).getRealFiles(record.getSaveName(), record.getSavePath());
        if (apks == null || apks[0] == null || !apks[0].exists()) {
            deleteDownloadFile(record.getUrl());
            envelope.callback.respond(701, 500, "安装包不存在");
            return;
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileprovider", apks[0]);
        } else {
            uri = Uri.fromFile(apks[0]);
        }
        // Stored before the installer starts so that the receiver can link the coming package
        // broadcast to this record's id.
        pendingRecord = record;
        // Success here means only that the installer was launched, not that installation finished.
        envelope.callback.respond(null, 200, null);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Required when startActivity is called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    final static void replyInstallError(Envelope envelope, Throwable ignored) {
        envelope.callback.respond(702, 500, "安装失败");
    }

    /**
     * Checks the payload, then the package name, then whether the package is installed (801 if
     * not) before launching it.
     */
    @HandlerRegister(value = "playGame")
    public void playGame(Envelope<GameDownload> envelope) {
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        if (TextUtils.isEmpty(envelope.value.packageX)) {
            envelope.callback.respond(null, 300, "package cannot be empty");
            return;
        }
        if (!isPackageInstalled(envelope.value.packageX)) {
            envelope.callback.respond(801, 500, "游戏未安装");
            return;
        }
        // Any exception from looking up the launch intent or starting it is reported as 500
        // instead of crashing the bridge call.
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(envelope.value.packageX);
            context.startActivity(intent);
            envelope.callback.respond(null, 200, null);
        } catch (Exception e) {
            envelope.callback.respond(null, 500, "打开失败");
        }
    }

    /**
     * Opens the URL in the in-app route "/game/h5/detail" and answers 200 right away.
     */
    @HandlerRegister(value = "playH5Game")
    public void playH5Game(Envelope<UrlStr> envelope) {

        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        if (TextUtils.isEmpty(envelope.value.url)) {
            envelope.callback.respond(null, 300, "empty url");
            return;
        }
        ARouter.getInstance().build("/game/h5/detail").withString("web", envelope.value.url).withInt("logger_type", 7).navigation();
        envelope.callback.respond(null, 200, null);
    }

    /**
     * The page sends the games it knows, as id and package pairs, and gets back the stored
     * download records merged with any installed games that have no record.
     */
    @HandlerRegister(value = "getDownloadHistory")
    public void getDownloadHistory(Envelope<List<GameDownload>> envelope) {
        // Keyed by game id; with duplicate ids the later package name wins.
        final SparseArray<String> map = new SparseArray<>();
        if (envelope.value != null && !envelope.value.isEmpty()) {
            for (GameDownload game : envelope.value) {
                map.put(game.id, game.packageX);
            }
        }
        // merge current installed
        addSubscription(downloader.withContext(context).getDownloadRecords().flatMap(list -> mergeHistory(map, list)).subscribe(records -> replyHistory(envelope, (List<DownloadRecord>) records), throwable -> replyHistoryError(envelope, (Throwable) throwable)));
    }

    /**
     * Normalizes stored records and appends installed games the page sent that have no record.
     * Example: the page sends ids 5 and 7; record 5 has flag 9995, its package is not installed
     * and its file is gone, so the file entry is deleted and record 5 is dropped. Id 7 has no
     * record, so if its package is installed a new record with flag 10000 is appended.
     */
    final Observable mergeHistory(SparseArray<String> map, List<DownloadRecord> records) {
        if (records != null && !records.isEmpty()) {
            for (Iterator<DownloadRecord> it = records.iterator(); it.hasNext(); ) {
                DownloadRecord record = it.next();
                // Removed from the map before any drop, so a dropped record is never replaced by a
                // new entry.
                map.remove(record.getId());
                // Flag 9995 or above becomes 9998 if the package is installed, is reset to 9995 if
                // the APK is still on disk, and is otherwise deleted and removed.
                if (9995 <= record.getFlag()) {
                    if (isPackageInstalled(record.getPackageName())) {
                        record.setFlag(9998);
                    } else if (isApkDownloaded(record.getSaveName(), record.getSavePath())) {
                        record.setFlag(9995);
                    } else {
                        deleteDownloadFile(record.getUrl());
                        it.remove();
                    }
                } else if (9992 <= record.getFlag()) {
                    if (!isApkDownloaded(record.getSaveName(), record.getSavePath())) {
                        deleteDownloadFile(record.getUrl());
                        it.remove();
                    }
                }
            }
        }
        // What is left in the map are ids with no stored record; only those whose package is
        // installed are added.
        for (int index = 0; index < map.size(); index++) {
            String key = map.valueAt(index);
            int value = map.keyAt(index);
            if (isPackageInstalled(key)) {
                DownloadRecord record = new DownloadRecord();
                record.setId(value);
                record.setPackageName(key);
                record.setFlag(10000);
                // The manager may emit null, so the list is created lazily when the first entry
                // must be added.
                if (records == null) {
                    records = new ArrayList<>();
                }
                records.add(record);
            }
        }
        return Observable.just(records);
    }

    final static void replyHistory(Envelope envelope, List<DownloadRecord> records) {
        envelope.callback.respond(records, 200, null);
    }

    final static void replyHistoryError(Envelope envelope, Throwable throwable) {
        Logger.logThrowable(throwable);
        envelope.callback.respond(900, 500, "下载纪录读取失败");
    }

    /**
     * An installed package short-cuts to a new record with flag 9998 without touching the download
     * manager; otherwise the stored record is looked up and checked against the disk.
     */
    @HandlerRegister(value = "getDownloadRecord")
    public void getDownloadRecord(Envelope<GameDownload> envelope) {
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        // check installed
        if (!TextUtils.isEmpty(envelope.value.packageX) && isPackageInstalled(envelope.value.packageX)) {
            DownloadRecord record = new DownloadRecord();
            record.setId(envelope.value.id);
            record.setPackageName(envelope.value.packageX);
            record.setFlag(9998);
            envelope.callback.respond(record, 200, null);
            return;
        }

        // check download
        addSubscription(downloader.withContext(context).getDownloadRecords().flatMap(list -> findRecordForDownload(envelope, list)).flatMap(record -> checkRecordFile((DownloadRecord) record)).subscribe(record -> replyProgress(envelope, (DownloadRecord) record), throwable -> replyProgressError(envelope, (Throwable) throwable)));
    }

    /**
     * Same first-match scan as findRecordInList, taking the id from the envelope payload.
     */
    final static Observable findRecordForDownload(Envelope envelope, List<DownloadRecord> records) {
        if (records == null || records.isEmpty()) {
            return Observable.just(null);
        }
        for (DownloadRecord record : records) {
            if (record.getId() == ((GameDownload) envelope.value).id) {
                return Observable.just(record);
            }
        }
        return Observable.just(null);
    }

    /**
     * Applies the history disk rules without an install check. Example: a record stored with flag
     * 9998 whose package was not found installed reaches here and is reset to 9995 if its APK
     * still exists, or deleted and answered as null if not.
     */
    final Observable checkRecordFile(DownloadRecord record) {
        if (record == null) {
            return Observable.just(null);
        }
        if (record.getFlag() >= 9995) {
            if (!isApkDownloaded(record.getSaveName(), record.getSavePath())) {
                deleteDownloadFile(record.getUrl());
                return Observable.just(null);
            }
            record.setFlag(9995);
        } else if (9992 <= record.getFlag()) {
            if (!isApkDownloaded(record.getSaveName(), record.getSavePath())) {
                deleteDownloadFile(record.getUrl());
                return Observable.just(null);
            }
        }
        return Observable.just(record);
    }

    /**
     * A null record still answers 200, with null data.
     */
    final void replyProgress(Envelope envelope, DownloadRecord record) {
        envelope.callback.respond(record, 200, null);
        if (record != null && record.getFlag() == 9998) {
            notifyInstalled(record.getId());
        }
    }

    final static void replyProgressError(Envelope envelope, Throwable ignored) {
        envelope.callback.respond(900, 500, "下载纪录读取失败");
    }

    /**
     * An installed package answers "apk installed" and pushes onInstalled; otherwise storage
     * permissions are requested and the download starts only after they are granted.
     */
    private void startGameDownload(final GameDownload game, final Responder responder) {
        if (isPackageInstalled(game.packageX)) {
            responder.respond("apk installed", 200, null);
            notifyInstalled(game.id);
            return;
        }
        // RxPermissions emits one boolean for the combined request, true only if both are granted;
        // doOnNext throws on denial, so a refusal goes to onDownloadFailure.
        Disposable disposable = new RxPermissions((FragmentActivity) context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).doOnNext(granted -> checkStoragePermission(granted)).subscribe(granted -> onPermissionResult(responder, game, granted), throwable -> onDownloadFailure(responder, game, throwable));
        disposables.add(disposable);
    }

    /**
     * Shows a toast and throws so that the permission stream ends in its error handler.
     */
    final void checkStoragePermission(Boolean granted) throws Exception {
        if (!granted) {
            ToastUtils.showToastIn(context, "没有读写外部存储权限, 请在设置中打开");
            throw new RuntimeException("no permission");
        }
    }

    /**
     * The APK is saved in the public Downloads directory, named from the game title plus ".apk".
     */
    final void onPermissionResult(Responder responder, GameDownload game, Boolean granted) throws Exception {
        if (!granted) {
            responder.respond(900, 500, "下载失败");
            notifyFailed(game.id);
            return;
        }
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String saveName = game.title + ".apk";
        // The title comes from the page, so a name that resolves outside Downloads is refused with
        // the same 500 reply.
        if (!isInsideDirectory(downloadDir, saveName)) {
            responder.respond(900, 500, "下载失败");
            notifyFailed(game.id);
            return;
        }
        addSubscription(downloader.withContext(context).startDownload(game.link, saveName, downloadDir.getPath(), game.logo, game.packageX, game.id).subscribe(result -> onDownloadSuccess(responder, game, result), throwable -> onDownloadError(responder, game, throwable)));
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * keeps a sibling such as "/sdcard/Download2/x" from passing for base "/sdcard/Download".
     * Example: the title "../x" resolves to "/sdcard/x" and returns false.
     */
    private static boolean isInsideDirectory(File dir, String name) throws java.io.IOException {
        String base = dir.getCanonicalPath();
        String target = new File(dir, name).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Subscribes to events through a minimal record that has only id, URL and package. The id is
     * added before posting because EventBus delivers at once to MAIN subscribers when posting from
     * the main thread, and the handler must already see it.
     */
    final void onDownloadSuccess(Responder responder, GameDownload game, Object ignored) {
        responder.respond(null, 200, null);
        DownloadRecord fake = new DownloadRecord();
        fake.setId(game.id);
        fake.setUrl(game.link);
        fake.setPackageName(game.packageX);
        resumeRecordDownload(fake);
        selfStartedIds.add(game.id);
        EventBus.getDefault().post(new DownloadStartedEvent(game.id));
    }

    final void onDownloadError(Responder responder, GameDownload game, Throwable throwable) {
        responder.respond(900, 500, "下载失败");
        notifyFailed(game.id);
        Logger.logThrowable(throwable);
    }

    /**
     * Error path of the permission request, including the "no permission" error thrown by
     * checkStoragePermission.
     */
    final void onDownloadFailure(Responder responder, GameDownload game, Throwable throwable) throws Exception {
        responder.respond(900, 500, "下载失败");
        notifyFailed(game.id);
        Logger.logThrowable(throwable);
    }

    /**
     * A found record gets no direct reply; its state arrives later through the pushed bridge
     * events, and only a missing record or an IO error is answered.
     */
    @HandlerRegister(value = "getDownloadProgress")
    public void getDownloadProgress(Envelope<GameDownload> envelope) {
        if (envelope.value == null) {
            envelope.callback.respond(null, 300, "empty data");
            return;
        }
        queryProgress(envelope.value.id, envelope.callback);
    }

    /**
     * The responder is null when this is triggered by an EventBus event rather than a page
     * request.
     */
    private void queryProgress(int id, @Nullable Responder responder) {
        addSubscription(findRecordById(id).subscribe(record -> onRecordReady(responder, record), throwable -> onRecordError(responder, throwable)));
    }

    final void onRecordReady(@Nullable Responder responder, DownloadRecord record) {
        if (record == null) {
            if (responder != null) {
                responder.respond(701, 300, "no such download record");
            }
            return;
        }
        resumeRecordDownload(record);
    }

    final static void onRecordError(@Nullable Responder responder, Throwable ignored) {
        if (responder != null) {
            responder.respond(null, 500, "io error");
        }
    }

    /**
     * The default EventBus is shared, so downloads started by other instances make this one
     * subscribe to their events too; remove() returns true only once, which skips this instance's
     * own event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStarted(DownloadStartedEvent event) {
        if (selfStartedIds.remove(event.id)) {
            return;
        }
        queryProgress(event.id, null);
    }

    /**
     * If the package is already installed, the downloaded file is deleted and no events are
     * observed.
     */
    private void resumeRecordDownload(DownloadRecord record) {
        if (isPackageInstalled(record.getPackageName())) {
            // delete file if already installed
            try {
                addSubscription(downloader.withContext(context).deleteDownload(record.getUrl()).subscribe());
            } catch (Exception ignored) {
            }
            return;
        }
        // Events are observed on the main thread so that bridge invocations run there.
        Subscription subscription = downloader.withContext(context).observeDownloadEvents(record.getUrl()).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> onDownloadEvent(record, event), throwable -> onDownloadEventError(record, throwable));
        addSubscription(subscription);
    }

    /**
     * Maps event flags to bridge calls: 9996 to onDownloadFail, 9994 to onDownloadCancelled, 9995
     * or 9997 to onDownloadCompleted, 9998 to onInstalled, and 9992 to updateProgress. Any other
     * flag is ignored.
     */
    final void onDownloadEvent(DownloadRecord record, DownloadEvent event) {

        if (event.getFlag() == 9996) {
            Logger.logError("Error", event.getError());
            notifyFailed(record.getId());
        } else if (9994 == event.getFlag()) {
            notifyCancelled(record.getId());
        } else if (9995 == event.getFlag() || 9997 == event.getFlag()) {
            notifyCompleted(record.getId());
        } else if (9998 == event.getFlag()) {
            notifyInstalled(record.getId());
        } else if (resumed && 9992 == event.getFlag()) {
            notifyProgress(record.getId(), event.getDownloadStatus().getPercent(), event.getDownloadStatus().update());
        }
    }

    final void onDownloadEventError(DownloadRecord record, Throwable throwable) {
        notifyFailed(record.getId());
        Logger.logThrowable(throwable);
    }

    private void notifyCompleted(int id) {
        jsBridge.invoke("onDownloadCompleted", id);
    }

    private void notifyCancelled(int id) {
        jsBridge.invoke("onDownloadCancelled", id);
    }

    private void notifyFailed(int id) {
        jsBridge.invoke("onDownloadFail", id);
    }

    private void notifyInstalled(int id) {
        jsBridge.invoke("onInstalled", id);
    }

    /**
     * Progress and speed are sent as one DownloadProgress object so that the page receives all
     * three values together.
     */
    private void notifyProgress(int id, @NonNull String progress, @NonNull String speed) {
        DownloadProgress p = new DownloadProgress(id, progress, speed);
        jsBridge.invoke("updateProgress", p);
    }

    @Keep
    public static class GameDownload {
        public int id;
        public String link;
        @SerializedName("package")
        public String packageX;
        public String title;
        public String logo;
    }

    /**
     * The no-argument constructor lets reflection-based deserializers build it.
     */
    @Keep
    public static class DownloadProgress {
        public int    id;
        public String progress;
        public String speed;

        public DownloadProgress(int id, String progress, String speed) {
            this.id = id;
            this.progress = progress;
            this.speed = speed;
        }

        public DownloadProgress() {
        }
    }

    /**
     * An inner class, so it reads and clears the outer bridge's pendingRecord and can reach its
     * subscriptions.
     */
    @Keep
    class ApkInstallReceiver extends BroadcastReceiver {
        private ApkInstallReceiver() {
        }

        @Override
        public void onReceive(Context receiver, Intent intent) {
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            // Removal is handled first and never checks pendingRecord or the records.
            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                if (uninstallListener != null) uninstallListener.onUninstalled();
                return;
            }
            // Fast path for the APK just opened by installDownloadedApk.
            if (pendingRecord != null && packageName.equals(pendingRecord.getPackageName())) {
                notifyInstalled(pendingRecord.getId());
                pendingRecord = null;
                return;
            }
            // Otherwise any download record with the same package name is notified as installed.
            addSubscription(downloader.withContext(context).getDownloadRecords().flatMap(list -> findPackageRecord(packageName, list)).subscribe(record -> onRecordResolved((DownloadRecord) record), throwable -> logReceiveError((Throwable) throwable)));
        }

        /**
         * Sets flag 9998 on the first record whose package name matches, or emits null when none
         * match.
         */
        final Observable findPackageRecord(String packageName, List<DownloadRecord> records) {
            if (records != null) {
                for (DownloadRecord record : records) {
                    if (packageName.equals(record.getPackageName())) {
                        record.setFlag(9998);
                        return Observable.just(record);
                    }
                }
            }
            return Observable.just(null);
        }

        final void onRecordResolved(DownloadRecord record) {
            if (record != null) {
                notifyInstalled(record.getId());
            }
        }

        static void logReceiveError(Throwable throwable) {
            Logger.logThrowable(throwable);
        }
    }

    private void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * A NameNotFoundException means the package is not installed, and false is returned.
     */
    private boolean isPackageInstalled(String pkg) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return pi != null;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * The EventBus registration and subscriptions are dropped before the receiver is unregistered
     * and the bridge reference cleared; the delegate is released last.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        clearSubscriptions();
        context.unregisterReceiver(installReceiver);
        jsBridge = null;
        delegate.release();
    }

    /**
     * CompositeSubscription.clear() unsubscribes everything while keeping the composite usable for
     * later additions.
     */
    public void clearSubscriptions() {
        subscriptions.clear();
        disposables.clear();
    }

    /**
     * Null or empty input gives ""; otherwise the string is form-encoded as UTF-8, so a space
     * becomes "+", and any encoding error also gives "".
     */
    public static String encodeUrl(String str) {
        if (str == null || str.equals("")) {
            return "";
        }
        try {
            return URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onResumed() {
        resumed = true;
    }

    @Override
    public void onPaused() {
        resumed = false;
    }

    /**
     * Counts as downloaded only when the first real file exists on disk.
     */
    private boolean isApkDownloaded(@NonNull String name, @NonNull String path) {
        File[] apks = downloader.withContext(context).getRealFiles(name, path);
        return apks != null && apks[0] != null && apks[0].exists();
    }
}
