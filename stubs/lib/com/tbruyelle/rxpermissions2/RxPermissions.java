// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, over RxJava 2; not served): asks Android for runtime permissions and
// emits true when all of them are granted. The asking (already granted, revoked by policy, the headless fragment) is
// the RxJava 1 stand-in's, com.tbruyelle.rxpermissions.RxPermissions; this one only hands its answer to RxJava 2.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.tbruyelle.rxpermissions.PermissionAsker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private final com.tbruyelle.rxpermissions.RxPermissions asker;

    public RxPermissions(@NonNull Activity activity) {
        asker = new com.tbruyelle.rxpermissions.RxPermissions(activity);
    }

    public void setLogging(boolean logging) {
    }

    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                asker.ask(permissions, new PermissionAsker.Callback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(granted);
                            emitter.onComplete();
                        }
                    }
                });
            }
        });
    }

    public boolean isGranted(String permission) {
        return asker.isGranted(permission);
    }

    public boolean isRevoked(String permission) {
        return asker.isRevoked(permission);
    }
}
