package cn.com.norvarex.common.utils;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs named background work: one task per name (a new one cancels the old), its result handed to
 * the callback on the main thread.
 */
public final class NorvarexAsyncTaskUtil {
    private static final Map<String, AsyncTask<?, ?, ?>> TASKS = new HashMap<>();

    private NorvarexAsyncTaskUtil() {
    }

    /**
     * The work: runs in the background with its parameter.
     */
    public interface IAsyncTask<P, R> {
        R doInBackground(P param) throws Exception;
    }

    /**
     * Hears the task: before it runs, its result, its failure, or its cancelling.
     */
    public interface IAsyncCallback<R> {
        void onPreExecute();

        void onPostExecute(R result);

        void onException(Exception e);

        void onCancelled();
    }

    public static synchronized <P, R> void doAsyncTask(final String name, final IAsyncTask<P, R> task,
                                                       final IAsyncCallback<R> callback, final P param) {
        cancel(name);
        AsyncTask<Void, Void, R> asyncTask = new AsyncTask<Void, Void, R>() {
            private Exception failure;

            @Override
            protected void onPreExecute() {
                callback.onPreExecute();
            }

            @Override
            protected R doInBackground(Void... voids) {
                try {
                    return task.doInBackground(param);
                } catch (Exception e) {
                    failure = e;
                    return null;
                }
            }

            @Override
            protected void onPostExecute(R result) {
                remove(name, this);
                if (failure != null) {
                    callback.onException(failure);
                } else {
                    callback.onPostExecute(result);
                }
            }

            @Override
            protected void onCancelled() {
                remove(name, this);
                callback.onCancelled();
            }
        };
        TASKS.put(name, asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static synchronized void remove(String name, AsyncTask<?, ?, ?> task) {
        if (TASKS.get(name) == task) {
            TASKS.remove(name);
        }
    }

    public static synchronized void cancel(String name) {
        AsyncTask<?, ?, ?> task = TASKS.remove(name);
        if (task != null) {
            task.cancel(true);
        }
    }
}
