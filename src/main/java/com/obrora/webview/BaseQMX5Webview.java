/*
 * Tencent X5 WebView subclass that reports to a listener, on the main thread, once the X5 core is
 * initialized. init creates the main-looper handler and must run before any message is sent. If
 * QbSdk already reports the core as inited, MSG_CORE_READY is posted at once and delivered to the
 * listener. Otherwise QbSdk.preInit is started with preInitCallback.
 */
package com.obrora.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

public class BaseQMX5Webview extends WebView {

    public static final int MSG_CORE_READY = 1;
    public static final int MSG_RETRY = 2;
    private Handler handler;

    public BaseQMX5Webview(Context context) {
        super(context);
    }


    public BaseQMX5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseQMX5Webview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context context) {
        // The handler is bound to the main looper, so onCoreInited runs on the UI thread whichever
        // thread calls init.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CORE_READY:
                        // The listener must be set before this message is handled, because the
                        // message may already be queued when init returns.
                        initCallback.onCoreInited();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        preInitCore(context);
    }


    private QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onViewInitFinished(boolean isX5Core) {
        }

        @Override
        public void onCoreInitFinished() {
        }
    };

    //预加载X5内核
    private void preInitCore(Context context) {
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(context, preInitCallback);
        } else {
            handler.sendEmptyMessage(MSG_CORE_READY);
        }

    }

    /**
     * Sends MSG_CORE_READY once the core reports inited. Otherwise it queues MSG_RETRY 500 ms
     * later.
     */
    private void retryInit() {
        if (QbSdk.isTbsCoreInited()) {
            handler.sendEmptyMessage(MSG_CORE_READY);
        } else {
            handler.sendEmptyMessageDelayed(MSG_RETRY, 500);
        }
    }

    private OnTbsCoreInitedListener initCallback;

    /**
     * Tbs动态加载完毕
     */
    public void setOnTbsCoreInitedListener(OnTbsCoreInitedListener listener) {
        initCallback = listener;
    }

    public interface OnTbsCoreInitedListener {
        void onCoreInited();
    }


}
