// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, over RxJava 1; not served): asks Android for runtime permissions and
// emits true when all of them are granted. Permissions already granted (or any on a pre-M system) need no
// question; one revoked by policy answers false; the rest are asked through a headless fragment.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final Activity mActivity;

    public RxPermissions(@NonNull Activity activity) {
        mActivity = activity;
    }

    public void setLogging(boolean logging) {
    }

    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                ask(permissions, new PermissionAsker.Callback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(granted);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    /** Asks for the permissions and calls back once with whether all are granted (also used by rxpermissions2). */
    public void ask(String[] permissions, PermissionAsker.Callback callback) {
        List<String> unrequested = new ArrayList<>();
        for (String permission : permissions) {
            if (isRevoked(permission)) {
                callback.onResult(false);
                return;
            }
            if (!isGranted(permission)) {
                unrequested.add(permission);
            }
        }
        if (unrequested.isEmpty()) {
            callback.onResult(true);
            return;
        }
        fragment().ask(unrequested.toArray(new String[0]), callback);
    }

    private PermissionAsker fragment() {
        if (mActivity instanceof FragmentActivity) {
            android.support.v4.app.FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RxPermissionsFragment();
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            return fragment;
        }
        FragmentManager manager = mActivity.getFragmentManager();
        RxPermissionsFragment.Framework fragment = (RxPermissionsFragment.Framework) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment.Framework();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mActivity.getPackageManager().isPermissionRevokedByPolicy(permission, mActivity.getPackageName());
    }
}
