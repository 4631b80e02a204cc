/*
 * Uploads every file in the app's log directory and reports the result to the user. onCreate
 * checks that the directory exists and has entries, then uploadFiles maps each file to a per-user
 * key and asks the server for one upload token per key. Each token is matched back to its file by
 * key and handed to QiniuUploader. When a round completes, onUploadComplete may start another
 * round for the keys the uploader still caches, counting a retry budget down to zero. A
 * non-cancelable progress dialog stays up until success, error or destroy removes it.
 */
package com.cydezo.module.setting.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.LogConfig;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.setting.ApiServiceSY;
import com.cydezo.module.login.model.UploadTokenData;
import com.cydezo.module.setting.upload.QiniuUploader;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;
import tv.fennevel.api.migration.ApiMigrater;

@Route(path = "/setting/log/upload")
public class LogUploaderActivity extends BaseActivity {

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each of the three checks below shows a toast and finishes the activity before any upload
        // starts: the directory is unset, the path is not a directory, or the directory has no
        // entries.
        String filePath = LogConfig.logDirectory;
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show(this, "无法获取到日志");
            finish();
            return;
        }

        File logDir = new File(filePath);
        if (!logDir.isDirectory()) {
            ToastUtils.show(this, "无法获取到日志");
            finish();
            return;
        }

        // listFiles returns null when the directory cannot be read, so null is treated the same as
        // an empty directory.
        File[] fileArray = logDir.listFiles();
        if (fileArray == null || fileArray.length == 0) {
            ToastUtils.show(this, "日志不存在");
            finish();
            return;
        }

        // This only catches exceptions thrown while the upload is being set up and started. Errors
        // in the request chain go to the onUploadError callback passed to subscribe2.
        try {
            uploadFiles(fileArray);
        } catch (Exception e) {
            dismissProgressDialog();
            Logger.logException(activityName, "upload.p" + e);
            ToastUtils.show(this, "发送错误");
            finish();
        }
    }

    private void uploadFiles(File[] fileArray) {
        Logger.e(activityName, "upload.1");
        if (fileArray == null) {
            throw new NullPointerException();
        }

        showProgressDialog();

        final Map<String, File> uploadFileMap = buildFileMap(fileArray);
        // A starting count of 2 allows at most three rounds: 2, then 1, then 0. onUploadComplete
        // retries only while the count is above zero.
        requestUploadTokens(uploadFileMap.keySet(), uploadFileMap, 2);
    }

    /**
     * Requests tokens for the given keys and splits the token list into single tokens. It then
     * uploads the file mapped to each token's key. The step, error and completion callbacks all
     * carry the same fileMap and kRetryCount.
     */
    private void requestUploadTokens(final Collection<String> keys, final Map<String, File> fileMap, final int kRetryCount) {
        Logger.e(activityName, "upload.2");

        ApiMigrater migrater = new ApiMigrater(this);
        migrater.subscribe2(
                ApiFactory.create(ApiServiceSY.class).getUploadTokens(keys)
                    .flatMap(LogUploaderActivity::flattenListData)
                    .flatMap(data -> uploadFile(fileMap, kRetryCount, data)),
                this::logUploadStep,
                this::onUploadError,
                () -> onUploadComplete(kRetryCount, fileMap)
        );
    }

    /**
     * Validates the response, then emits each token on its own so that every file gets a separate
     * upload.
     */
    final static ObservableSource<UploadTokenData> flattenListData(GeneralResponse<ListData<UploadTokenData>> res) throws Exception {
        ApiMigrater.checkResponse(res);
        res.data.assertEmpty();
        return Observable.fromIterable(res.data.list);
    }

    /**
     * Finds the file by the token's key, so the keys returned with the tokens must match the ones
     * built in buildFileMap. The last argument is true only while retries remain.
     */
    final static ObservableSource<String> uploadFile(Map fileMap, int kRetryCount, UploadTokenData data) throws Exception {
        return QiniuUploader.upload(
                data.token,
                data.key,
                (File) fileMap.get(data.key),
                kRetryCount > 0
        );
    }

    final void logUploadStep(String action) throws Exception {
        Logger.e(activityName, "upload.s" + action);
    }

    final void onUploadError(Throwable err) throws Exception {
        Logger.e(activityName, "upload.e" + err);

        ToastUtils.showError(this, "发生错误, 请重试");
        dismissProgressDialog();
        finish();
    }

    /**
     * successUploadCount receives the remaining retry count from requestUploadTokens.
     */
    final void onUploadComplete(int successUploadCount,
                                           Map<String, File> fileMap) throws Exception {
        Logger.e(activityName, "upload.c");

        // A retry happens only when retries remain and the uploader still holds cached keys, and
        // it re-requests just those keys with one fewer retry. For example, a round at count 1
        // with cached keys starts a round at count 0. When that round completes, it always takes
        // the success branch.
        if (successUploadCount > 0 && QiniuUploader.peekCachedKeys() != null) {
            requestUploadTokens(QiniuUploader.peekCachedKeys(), fileMap, successUploadCount - 1);
        } else {
            ToastUtils.show(this, "上传成功, 请截图反馈客服");
            setResult(RESULT_OK);
            dismissProgressDialog();
            finish();
        }
        // The cache is cleared in both branches, after its keys have been handed to the next
        // round.
        QiniuUploader.clearKeyCache();
    }

    private Map<String, File> buildFileMap(File[] fileArray) {
        if (fileArray == null) return null;

        Map<String, File> fileMap = new HashMap<String, File>();
        for (File file : fileArray) {
            // Keys take the form app_logs/ + user number + / + file name, for example
            // app_logs/123/main.log. Names within one directory differ, so no entry is
            // overwritten.
            fileMap.put("app_logs/" + UserInfoCache.getNo() + "/" + file.getName(), file);
        }
        return fileMap;
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("上传中...");
        // The user cannot cancel the dialog, so it stays until the error, success or destroy path
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Setting the field to null makes any later call, such as onDestroy after onUploadError, do
     * nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();

        super.onDestroy();
    }
}
