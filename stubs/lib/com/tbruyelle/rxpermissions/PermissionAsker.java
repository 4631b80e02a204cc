// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, not served): asks for permissions and calls back with the answer.
package com.tbruyelle.rxpermissions;

interface PermissionAsker {
    void ask(String[] permissions, Callback callback);

    interface Callback {
        void onResult(boolean granted);
    }
}
