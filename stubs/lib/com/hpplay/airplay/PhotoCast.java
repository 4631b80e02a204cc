// Stand-in for the Lebo cast SDK's picture cast (com.hpplay.airplay.PhotoCast). The TV it is given cannot be reached from
// here, so every command reports failure to its callback.
package com.hpplay.airplay;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.ExecuteResultCallBack;

public class PhotoCast {
    private final CastDeviceInfo device;

    public PhotoCast(CastDeviceInfo device) {
        this.device = device;
    }

    public void startPhotoPlay(String photoUrl, ExecuteResultCallBack callBack, int requestId) {
        if (callBack != null) {
            callBack.onResult(requestId, false);
        }
    }

    public void stopPhotoPlay(ExecuteResultCallBack callBack, int requestId) {
        if (callBack != null) {
            callBack.onResult(requestId, false);
        }
    }
}
