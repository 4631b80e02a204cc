package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;

/** Stops the picture on the TV and drops the picture cast. */
final class QuitPhotoPlayTask {

    QuitPhotoPlayTask(HpplayLinkControl control, ExecuteResultCallBack callBack, int index) {
        new StopPhotoPlayTask(control, callBack, index);
        control.mPhotoCast = null;
    }
}
