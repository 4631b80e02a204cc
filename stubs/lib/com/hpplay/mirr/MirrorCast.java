// Stand-in for the Lebo cast SDK's screen mirror (com.hpplay.mirr.MirrorCast). The device it is given cannot be reached
// from here, so starting reports failure to the callback and mirroring never runs.
package com.hpplay.mirr;

import android.app.Activity;
import android.content.Intent;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.util.CastUtils;

public class MirrorCast {
    private final int width;
    private final int height;
    private final int bitrate;

    public MirrorCast() {
        this(1280, 720, 4 * 1024 * 1024);
    }

    public MirrorCast(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public void startMirror(Activity activity, CastDeviceInfo device, MirrorStateCallback callback) {
        CastUtils.isMirroring = false;
        if (callback != null) {
            callback.onMirrorFailed(-1);
        }
    }

    /** The screen-capture permission result; nothing was asked for, so there is nothing to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void stopMirror() {
        CastUtils.isMirroring = false;
    }
}
