// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.MirrorStateCallback: hears that screen mirroring could not start.
package com.hpplay.callback;

public interface MirrorStateCallback {
    void onMirrorFailed(int code);
}
