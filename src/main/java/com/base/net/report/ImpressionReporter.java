package com.base.net.report;

import android.content.Context;
import android.text.TextUtils;

import com.base.protocal.http.HttpTool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Pings the impression and click urls of ads (a GET whose answer is not read), one after the other.
 * refresh drops the pings not sent yet, e.g. after the server environment was switched.
 */
public class ImpressionReporter {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final LinkedBlockingQueue<Future<?>> PENDING = new LinkedBlockingQueue<>();

    protected ImpressionReporter() {
    }

    public static void report(final String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        PENDING.add(EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                HttpTool.execute("GET", url, null, null, HttpTool.getCookieStore());
            }
        }));
        while (!PENDING.isEmpty() && PENDING.peek().isDone()) {
            PENDING.poll();
        }
    }

    public static void refresh(Context context) {
        Future<?> pending;
        while ((pending = PENDING.poll()) != null) {
            pending.cancel(false);
        }
    }
}
