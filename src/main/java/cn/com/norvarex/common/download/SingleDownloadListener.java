package cn.com.norvarex.common.download;

import android.support.annotation.Nullable;

/**
 * Follows one download on the main thread: start, progress (percent), failure or success with its
 * result; while isFinishing answers true the download's end is not reported.
 */
public interface SingleDownloadListener<T, R> {
    void onTaskStart(T task);

    void onTaskFailed(T task, @Nullable Throwable throwable);

    void onTaskProgress(T task, int percent);

    boolean isFinishing();

    void onTaskSuccess(T task, R endData);
}
