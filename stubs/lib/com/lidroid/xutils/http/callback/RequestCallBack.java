// Stand-in for xUtils 2's RequestCallBack: hears the outcome of a send(), on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /** Called on the main thread before a download starts. */
    public void onStart() {
    }

    /** Progress of a download, on the main thread: current of total bytes (total -1 if unknown). */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
