// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, not served): the headless fragment that asks Android for
// permissions (Fragment.requestPermissions) and hands each answer to its callback. A FragmentActivity gets this
// support fragment (its answers come back through FragmentActivity.onRequestPermissionsResult); any other activity
// gets the framework fragment Framework.
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment implements PermissionAsker {
    private final Requests requests = new Requests();

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void ask(String[] permissions, PermissionAsker.Callback callback) {
        requestPermissions(permissions, requests.add(callback));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        requests.done(requestCode, grantResults);
    }

    public static class Framework extends android.app.Fragment implements PermissionAsker {
        private final Requests requests = new Requests();

        public Framework() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void ask(String[] permissions, PermissionAsker.Callback callback) {
            requestPermissions(permissions, requests.add(callback));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            requests.done(requestCode, grantResults);
        }
    }

    /** The callbacks waiting for an answer, by request code. */
    private static final class Requests {
        private final Map<Integer, PermissionAsker.Callback> pending = new HashMap<>();
        private int nextRequestCode = 1;

        int add(PermissionAsker.Callback callback) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 200 + 1;
            pending.put(requestCode, callback);
            return requestCode;
        }

        void done(int requestCode, int[] grantResults) {
            PermissionAsker.Callback callback = pending.remove(requestCode);
            if (callback == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            callback.onResult(granted);
        }
    }
}
