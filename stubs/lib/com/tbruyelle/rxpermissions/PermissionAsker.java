// Stand-in for RxPermissions (com.tbruyelle.rxpermissions, not served): asks for permissions and calls back with the answer.
// The RxJava 2 stand-in (com.tbruyelle.rxpermissions2) asks through it too.
package com.tbruyelle.rxpermissions;

public interface PermissionAsker {
    void ask(String[] permissions, Callback callback);

    interface Callback {
        void onResult(boolean granted);
    }
}
