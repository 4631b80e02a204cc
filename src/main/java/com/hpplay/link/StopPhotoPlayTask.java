package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;

/** Stops the picture on the TV; the picture cast is kept for the next one. */
final class StopPhotoPlayTask {

    StopPhotoPlayTask(HpplayLinkControl control, ExecuteResultCallBack callBack, int index) {
        control.isStartImage = false;
        if (control.mPhotoCast != null) {
            control.mPhotoCast.stopPhotoPlay(callBack, index);
        } else if (callBack != null) {
            callBack.onResult(index, false);
        }
    }
}
