package com.lanvenix.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs image work (drawing, saving a file) off the main thread and hands its result to the main
 * thread.
 */
public final class ImageSaver {
    private ImageSaver() {
    }

    public static <R> void runAsync(String filePath, Func1<String, R> work, Action1<R> done) {
        Observable.just(filePath)
                .map(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        com.cydezo.lib.util.log.Logger.log("ImageSaver", "failed: " + throwable);
                    }
                });
    }
}
