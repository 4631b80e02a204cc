/*
 * Broadcast receiver that reacts when a DownloadManager download finishes. It looks the download
 * up by id, resolves its local file path and, on success, starts the package installer for that
 * file. A failed download gets a toast, and a notification click removes the clicked downloads.
 * The context from each broadcast is kept in a field so openApk can start the installer activity.
 */
package com.cydezo.biz.strategy.game;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.cydezo.lib.util.ToastUtils;

import java.io.File;

/**
 * 监听下载完成消息
 */

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Context of the latest broadcast, used by openApk and replaced on every onReceive call.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            DownloadManager.Query query = new DownloadManager.Query();
            // A missing id extra defaults to 0.
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
            Cursor c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                String filePath = "";
                // From Android 7.0 the local filename column can no longer be read, so the path is
                // taken from the local URI instead. An empty URI leaves the path empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //兼容android7.0
                    String downloadFileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(downloadFileUri)) {
                        filePath = Uri.parse(downloadFileUri).getPath();
                    }
                } else {
                    filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                }
                int cloumnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(cloumnIndex);
                // Rows with no local path or a paused status end here. The cursor is closed before
                // the early return because the close further down is skipped.
                if (TextUtils.isEmpty(filePath) || status == DownloadManager.STATUS_PAUSED) {
                    c.close();
                    return;
                }
                // Pending and running states do nothing; only success and failure produce a toast.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        ToastUtils.show(this.context, "下载完成");
                        openApk(filePath);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        ToastUtils.show(this.context, "下载失败");
                        break;
                }

            }
            if (c != null) {
                c.close();
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            // Removes every download whose notification was clicked; for unfinished downloads this
            // also cancels them.
            downloadManager.remove(intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS));
            ToastUtils.show(context, "已经取消下载");
        }
    }

    /**
     * Returns silently if the file is gone; any failure to start the installer is printed, not
     * rethrown.
     */
    private void openApk(String path) {
        try {
            File file = new File(path);
            if (!file.exists())
                return;

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the receiver's context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, "com.dalnolia.live.tv.fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
