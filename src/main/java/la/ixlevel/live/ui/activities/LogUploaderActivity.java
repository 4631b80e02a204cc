/*
 * Uploads every file in the logging directory and then closes itself, showing a non-cancelable
 * progress dialog meanwhile. onCreate validates the directory, and buildUploadMap gives each file
 * a storage key. uploadWithRetry asks the API for tokens for those keys and uploads each file with
 * its token. On completion it repeats for any keys UploadClient still reports as pending. Any
 * stream error stops the process with a toast and closes the screen.
 */
package la.ixlevel.live.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cydezo.lib.util.log.LogConfig;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.UploadClient;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.ToastUtils;

import rx.Observable;

public class LogUploaderActivity extends BaseActivity {

    private ProgressDialog progressDialog;

    public static Intent createIntent(Context context) {
        return new Intent(context, LogUploaderActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each of these cases ends the activity with a toast before anything is uploaded: an empty
        // path, a path that is not a directory, or a directory with no files. A listing that
        // returns null counts as no files.
        final String path = LogConfig.logDir;
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(this, "无法获取到日志");
            finish();
            return;
        }

        final File logFile = new File(path);
        if (!logFile.isDirectory()) {
            ToastUtils.show(this, "无法获取到日志");
            finish();
            return;
        }

        final File[] files = logFile.listFiles();
        if (files == null || files.length == 0) {
            ToastUtils.show(this, "");
            finish();
            return;
        }

        // Catches only failures thrown while starting the upload; errors emitted by the request
        // stream reach the error handler in uploadWithRetry.
        try {
            uploadFiles(files);
        } catch (Exception e) {
            dismissProgress();
            Logger.w(className, "upload.p" + e);
            ToastUtils.show(this, "");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void uploadFiles(File[] files) {
        Logger.d(className, "upload.1");

        if (files == null) {
            throw new NullPointerException();
        } else {
            showProgress();
        }

        final Map<String, File> map = buildUploadMap(files);
        // Starting with 2 means at most one initial round plus two rounds for pending keys.
        uploadWithRetry(map.keySet(), map, 2);
    }

    /**
     * Each round fetches tokens for needUploads and flattens the returned list. For each token it
     * uploads the file that uploadMap holds under the token's key, passing whether more rounds
     * remain.
     */
    private void uploadWithRetry(final Collection<String> needUploads,
                                 final Map<String, File> uploadMap,
                                 final int retry) {
        Logger.d(className, "upload.2");
        subscribe(
                ApiClient.getInstance().fetchUploadTokens(needUploads)
                        .flatMap(response -> {
                            response.assertSuccessful();
                            response.getData().assertEmpty();
                            return Observable.from(response.getData().list);
                        })
                        .flatMap(data -> UploadClient.upload(data.token, data.key, uploadMap.get(data.key), retry > 0)),
                results -> Logger.d(className, "upload.s" + results),
                error -> {
                    Logger.d(className, "upload.e" + error);
                    ToastUtils.showLong(LogUploaderActivity.this, "发生错误, 请重试");
                    dismissProgress();
                    finish();
                },
                () -> {
                    Logger.d(className, "upload.c");

                    // Trace from 2: pending keys lead to a round with 1, then a round with 0. That
                    // last round reports success whatever is still pending.
                    if (retry > 0 && UploadClient.getPendingKeys() != null) {
                        uploadWithRetry(UploadClient.getPendingKeys(), uploadMap, retry - 1);
                    } else {
                        ToastUtils.show(LogUploaderActivity.this, "上传成功, 请截图反馈客服");
                        setResult(RESULT_OK);
                        dismissProgress();
                        finish();
                    }

                    // Runs after the next round has been started with the pending keys, so they
                    // are read before the client state is cleared.
                    UploadClient.clear();
                }
        );

    }

    /**
     * For user 42, the file "a.log" is stored under "app_logs/42/a.log"; the map's key set is what
     * gets sent for tokens.
     */
    private Map<String, File> buildUploadMap(File[] files) {

        Map<String, File> map;

        if (files == null) {
            map = null;
        } else {
            map = new HashMap<>();
            for (File file : files) {
                map.put("app_logs/" + UserInfoCache.getUserId() + "/" + file.getName(), file);
            }
        }

        return map;
    }

    private void showProgress() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Dismisses the dialog so it does not outlive the window, for example if the activity is
     * destroyed mid-upload.
     */
    @Override
    public void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

}
