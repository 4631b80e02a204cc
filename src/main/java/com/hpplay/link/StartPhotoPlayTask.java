package com.hpplay.link;

import com.hpplay.airplay.PhotoCast;
import com.hpplay.callback.ExecuteResultCallBack;

/** Sends a picture to the connected TV; with none connected the callback hears a failure. */
final class StartPhotoPlayTask {

    StartPhotoPlayTask(HpplayLinkControl control, ExecuteResultCallBack callBack, int index, String photoUrl) {
        if (control.mCastDeviceInfo == null) {
            if (callBack != null) {
                callBack.onResult(index, false);
            }
            return;
        }
        if (control.mPhotoCast == null) {
            control.mPhotoCast = new PhotoCast(control.mCastDeviceInfo);
        }
        control.isStartImage = true;
        control.mPhotoCast.startPhotoPlay(photoUrl, callBack, index);
    }
}
