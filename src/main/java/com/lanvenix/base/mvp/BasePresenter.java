/*
 * Base presenter that holds its view between attachView and detachView and collects Rx
 * subscriptions so that detachView can cancel them together. getViewContext forwards to the view
 * while one is attached; otherwise it logs an error and returns null.
 */
package com.lanvenix.base.mvp;

import android.content.Intent;

import com.cydezo.core.ActivityHost;
import com.cydezo.lib.util.log.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    protected V view;
    /**
     * It is cleared on detach rather than disposed, so the same container keeps accepting
     * subscriptions after a later attach.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        if (disposables == null) { //保证disposable，消除各种极端情况
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * The activity bases pass the launch intent, merged with any saved state, and finish when this
     * returns false. The fragment bases pass an Intent built only from saved state and ignore the
     * result.
     */
    public abstract boolean initWithIntent(Intent intent);

    @Override
    public ActivityHost getViewContext() {
        if (isViewDetached()) {
            Logger.error("BaseMvpPresenter", "you must call attach first or ui has finish", new Object[0]);
            return null;
        }
        return view.getViewContext();
    }

    public boolean isViewDetached() {
        return view == null;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }
}
