package la.ixlevel.live.http;

import android.support.annotation.Nullable;

import com.cydezo.module.userpage.util.QiniuUploader;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * File upload to the storage host for the older screens, in RxJava 1: the upload itself is
 * {@link QiniuUploader}'s.
 */
public class UploadClient {

    public static Observable<String> upload(String token, @Nullable String key, File file) {
        return upload(token, key, file, false);
    }

    /**
     * Emits the stored key once the file is up. With retryOnFail a failed upload is kept in
     * {@link #getPendingKeys()} and counts as done, so a caller can try those keys again.
     */
    public static Observable<String> upload(final String token, @Nullable final String key, final File file,
                                            final boolean retryOnFail) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                QiniuUploader.enqueueUpload(token, key, file, new QiniuUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String storedKey) {
                        subscriber.onNext(storedKey);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int code) {
                        subscriber.onError(new RuntimeException("UploadCallback:" + code));
                    }
                }, retryOnFail);
            }
        });
    }

    /** The keys whose upload failed under retryOnFail, or null when none did. */
    public static List<String> getPendingKeys() {
        return QiniuUploader.getKeys();
    }

    public static void clear() {
        QiniuUploader.clearKeys();
    }
}
