package com.obrora.webview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.cydezo.biz_webview.UrlCallback;

/**
 * The web view of the older live and ad screens: the web module's QMBaseWebview under the names
 * these screens use (init, an {@link OnLoadListener}, onUrlLoad, the chrome clients).
 */
public abstract class QMBaseWebview extends com.cydezo.biz_webview.QMBaseWebview {

    /** The context the view was made in (the screen it shows in). */
    protected Context context;

    public QMBaseWebview(Context context) {
        super(context);
        this.context = context;
    }

    public QMBaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QMBaseWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /** Applies the settings again for the given context (the widgets call it on creation). */
    protected void init(Context context) {
        initSettings(context);
    }

    /**
     * The listener hears onSucces when a page finishes with the network up, onError when it
     * finishes offline.
     */
    public void setOnLoadListener(final OnLoadListener listener) {
        setOnLoadListener(listener == null ? null : new UrlCallback() {
            @Override
            public void onUrlChanged(@NonNull String url) {
                listener.onError();
            }

            @Override
            public void onCompleted() {
                listener.onSucces();
            }
        });
    }

    @Override
    public void onUrlChanged(String url) {
        onUrlLoad(url);
    }

    /** Called with each URL the view goes to. */
    public void onUrlLoad(String url) {
    }

    /** Chrome client of the ad and game pages (title and progress). */
    public static class BaseChromeClient extends ProgressChromeClient {
    }

    public static class QMWebChromeClient extends ProgressChromeClient {
    }
}
